/*
 * Builds and runs the main window of a browser-history tool: tabbed option pages above a scrolling
 * message area. Every option control is kept in a public static field so code outside the class
 * can read and change it. main applies a look and feel taken from a saved XML properties file,
 * then creates the window on the event thread and may load the saved settings. The start button
 * runs whichever task radio button is selected, either inline on the event thread or by starting a
 * worker; the stop button only clears a shared flag.
 */
package jp.garvafen.shimarisu.his;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

//WEBブラウザ履歴管理ソフトJavaのメイン画面
public class NewJFrame extends javax.swing.JFrame {

    //メインループのフラグ(停止でfalse)
    public static boolean main_roop_flag = false;
    //処理が終わっているか
    public static boolean end_flag = true;

    /**
     * All control fields are assigned during construction, so the static fields stay null until
     * the first window is built. Building a second window would point them at the new window's
     * controls.
     */
    public NewJFrame() {
        initComponents();
    }

    /**
     * Builds six tabs in order: main tasks, history, full-text search table, export and web fetch,
     * file paths, and settings. Each row() call creates controls inline and stores them in the
     * static fields as it passes them in. Java evaluates arguments left to right before the call,
     * so the fields are set by the time the following group() call reads them.
     */
    private void initComponents() {
        setTitle("WEBブラウザ履歴管理ソフトJava");
        // EXIT_ON_CLOSE ends the program only after the window listeners added below have run, so
        // the save-on-close check still takes place.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JTabbedPane tab = new JTabbedPane();

        //基本機能
        JPanel p = page(tab, "基本機能");
        row(p, new JLabel("基本機能"), jRadioButton17 = new JRadioButton("履歴検索"),
                jRadioButton18 = new JRadioButton("チェックした履歴を削除"),
                jRadioButton22 = new JRadioButton("DBバックアップ"), jRadioButton20 = new JRadioButton("DB復元"));
        row(p, jRadioButton21 = new JRadioButton("クッキー削除"), jRadioButton26 = new JRadioButton("IEキャッシュ保存"),
                jRadioButton19 = new JRadioButton("全文検索"), jRadioButton27 = new JRadioButton("書き出しとWEB取得"));
        // All eight task buttons share one group, so at most one branch of jButton1ActionPerformed
        // runs. The first button, history search, starts selected.
        group(true, jRadioButton17, jRadioButton18, jRadioButton22, jRadioButton20, jRadioButton21,
                jRadioButton26, jRadioButton19, jRadioButton27);
        JButton jButton1 = new JButton("開始");
        JButton jButton2 = new JButton("停止");
        JButton jButton3 = new JButton("設定保存");
        JButton jButton4 = new JButton("設定読込");
        row(p, jButton1, jButton2, jButton3, jButton4);
        row(p, new JLabel("キーワード"), jTextField15 = new JTextField(20),
                jComboBox2 = new JComboBox<>(new String[]{"Firefox", "Chrome", "Opera"}));
        row(p, jCheckBox32 = new JCheckBox("検索を別スレッドで取得する"), jCheckBox36 = new JCheckBox("スレッド無効"));
        row(p, new JLabel("総数"), jTextField9 = new JTextField(6), new JLabel("処理数"), jTextField4 = new JTextField(6),
                jProgressBar1 = new JProgressBar());
        row(p, new JLabel("検索総数"), jTextField10 = new JTextField(6), new JLabel("検索処理数"),
                jTextField11 = new JTextField(6), jProgressBar2 = new JProgressBar());
        row(p, new JLabel("行数"), jTextField31 = new JTextField(6), new JLabel("処理行"), jTextField33 = new JTextField(6),
                jProgressBar3 = new JProgressBar());
        row(p, new JLabel("画像数"), jTextField28 = new JTextField(6), new JLabel("処理画像"),
                jTextField27 = new JTextField(6), jProgressBar4 = new JProgressBar());
        row(p, new JLabel("全文検索総数"), jTextField41 = new JTextField(6), new JLabel("全文検索処理数"),
                jTextField42 = new JTextField(6), jProgressBar5 = new JProgressBar());

        //履歴
        p = page(tab, "履歴");
        row(p, new JLabel("desc"), jRadioButton1 = new JRadioButton("昇順"), jRadioButton2 = new JRadioButton("降順"));
        group(true, jRadioButton1, jRadioButton2);
        row(p, new JLabel("履歴のソート"), jRadioButton3 = new JRadioButton("visit_count"),
                jRadioButton4 = new JRadioButton("id"), jRadioButton5 = new JRadioButton("url"),
                jRadioButton15 = new JRadioButton("title"), jRadioButton16 = new JRadioButton("最終訪問日時"));
        group(true, jRadioButton3, jRadioButton4, jRadioButton5, jRadioButton15, jRadioButton16);
        row(p, new JLabel("履歴のブラウザ"), jRadioButton23 = new JRadioButton("Firefox"),
                jRadioButton24 = new JRadioButton("Chrome"), jRadioButton25 = new JRadioButton("Opera"));
        group(true, jRadioButton23, jRadioButton24, jRadioButton25);
        row(p, jCheckBox8 = new JCheckBox("url名で検索_テーブル"), jCheckBox21 = new JCheckBox("url名で検索"),
                jCheckBox11 = new JCheckBox("url書き出しブラックリスト"), new JLabel("ブラックリスト"),
                jTextField20 = new JTextField(15));
        row(p, new JLabel("table2クリック時の動作"), jRadioButton88 = new JRadioButton("0"),
                jRadioButton89 = new JRadioButton("1"), jCheckBox25 = new JCheckBox("クリック時の動作をチェックにする"));
        group(true, jRadioButton88, jRadioButton89);
        // Column 0 reports Boolean, so the table draws and edits it as a check box; the title and
        // url columns are read-only text. The model starts with no rows.
        jTable1 = new JTable(new DefaultTableModel(new Object[]{"check", "title", "url"}, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        });
        p.add(new JScrollPane(jTable1));
        // The plain DefaultTableModel leaves all four columns editable. This table gets its own
        // tab rather than a place on a page panel.
        jTable2 = new JTable(new DefaultTableModel(new Object[]{"url", "title", "honbun", "date"}, 0));
        tab.addTab("全文検索", new JScrollPane(jTable2));

        //書き出しとWEB取得
        p = page(tab, "書き出し");
        row(p, jCheckBox1 = new JCheckBox("http以外は除去"), jCheckBox12 = new JCheckBox("指定した行数から始める"),
                new JLabel("開始行数"), jTextField21 = new JTextField("1", 6),
                jCheckBox4 = new JCheckBox("指定した行数で終了"), new JLabel("終了行数"), jTextField1 = new JTextField("100", 6));
        row(p, jCheckBox13 = new JCheckBox("target_blank"), jCheckBox14 = new JCheckBox("テキスト出力でタイトルを書く"),
                jCheckBox33 = new JCheckBox("csv"), new JLabel("文字コード"), jTextField39 = new JTextField("UTF-8", 10));
        row(p, jCheckBox23 = new JCheckBox("デッドリンクチェックで404"), jCheckBox62 = new JCheckBox("サイトを全文検索DBに追加する"),
                jCheckBox37 = new JCheckBox("履歴をWEB取得でファイルを落とさない"));
        row(p, jCheckBox20 = new JCheckBox("相対パスを落とす"), jCheckBox34 = new JCheckBox("exif"),
                jCheckBox35 = new JCheckBox("タイムスタンプ"), jCheckBox2 = new JCheckBox("重複をスルー"));
        row(p, jCheckBox15 = new JCheckBox("ゴミファイル自動削除機能"), new JLabel("削除サイズ"), jTextField22 = new JTextField("10", 6),
                jCheckBox18 = new JCheckBox("重複でランダムなファイル名"), new JLabel("ランダムな文字列の桁数"),
                jTextField24 = new JTextField("6", 4));
        row(p, jCheckBox17 = new JCheckBox("正規表現でヒットしたファイルのみ保存する"), new JLabel("ファイル保存の正規表現"),
                jTextField2 = new JTextField("\\.(jpg|jpeg|png|gif)$", 15));
        row(p, jCheckBox26 = new JCheckBox("重複ハッシュDB機能"), jCheckBox27 = new JCheckBox("開始時にDBを初期化"),
                new JLabel("DBのフルパス"), jTextField23 = new JTextField(25));
        row(p, new JLabel("web取得方法"), jRadioButton36 = new JRadioButton("java"),
                jRadioButton37 = new JRadioButton("wget"), jRadioButton38 = new JRadioButton("curl"));
        group(true, jRadioButton36, jRadioButton37, jRadioButton38);
        row(p, new JLabel("ConnectTimeout"), jTextField25 = new JTextField("60000", 8), new JLabel("ReadTimeout"),
                jTextField26 = new JTextField("60000", 8), jCheckBox19 = new JCheckBox("ブラウザ情報"));
        row(p, jCheckBox24 = new JCheckBox("wait有効"), new JLabel("wait数値"), jTextField32 = new JTextField("1000", 6),
                jCheckBox22 = new JCheckBox("wait有効_正規表現"), new JLabel("wait数値_2ch"),
                jTextField30 = new JTextField("1000", 6));
        row(p, new JLabel("waitを適用する正規表現"), jTextField38 = new JTextField("(5ch.net|bbspink.com)", 20));
        row(p, new JLabel("wgetのパス"), jTextField34 = new JTextField("wget", 15), new JLabel("curlのパス"),
                jTextField35 = new JTextField("curl", 15), new JLabel("wget_timeout"), jTextField37 = new JTextField("60", 4));
        row(p, jCheckBox31 = new JCheckBox("wget_cookies"), new JLabel("cookies.txtのパス"), jTextField36 = new JTextField(25));

        //ファイル
        p = page(tab, "ファイル");
        row(p, new JLabel("places_sqlite"), jTextField3 = new JTextField(40));
        row(p, new JLabel("formhistory_sqlite"), jTextField5 = new JTextField(30), jCheckBox9 = new JCheckBox("formhistory_sqlite_del"));
        row(p, new JLabel("cleanup_sqlite"), jTextField6 = new JTextField(30), jCheckBox10 = new JCheckBox("cleanup_sqlite_del"));
        row(p, new JLabel("History_chrome"), jTextField7 = new JTextField(40));
        row(p, new JLabel("History_opera"), jTextField8 = new JTextField(40));
        row(p, new JLabel("cookies_sqlite"), jTextField13 = new JTextField(40));
        row(p, new JLabel("chorme_cookies"), jTextField17 = new JTextField(40));
        row(p, new JLabel("opera_cookies"), jTextField18 = new JTextField(40));
        row(p, new JLabel("クッキー削除"), jCheckBox3 = new JCheckBox("firefox"), jCheckBox5 = new JCheckBox("chrome"),
                jCheckBox6 = new JCheckBox("opera"), new JLabel("クッキー削除で除外する正規表現"), jTextField16 = new JTextField("^$", 15));
        row(p, new JLabel("backup_folder"), jTextField14 = new JTextField(40));
        row(p, new JLabel("DBの選択"), jRadioButton29 = new JRadioButton("Firefox"),
                jRadioButton28 = new JRadioButton("Chrome"), jRadioButton30 = new JRadioButton("Opera"));
        group(true, jRadioButton29, jRadioButton28, jRadioButton30);
        row(p, new JLabel("復元"), jRadioButton31 = new JRadioButton("Firefox"),
                jRadioButton32 = new JRadioButton("Chrome"), jRadioButton33 = new JRadioButton("Opera"),
                new JLabel("復元するDB"), jTextField19 = new JTextField(25));
        group(true, jRadioButton31, jRadioButton32, jRadioButton33);
        row(p, new JLabel("hisdbのパス"), jTextField44 = new JTextField(40));

        //その他の設定
        p = page(tab, "設定");
        row(p, jCheckBox7 = new JCheckBox("起動時xml自動読み込み"), jCheckBox16 = new JCheckBox("閉じる時に設定保存"));
        row(p, jCheckBox28 = new JCheckBox("ダブルクリック"), jCheckBox29 = new JCheckBox("ショートカットキー"),
                jCheckBox30 = new JCheckBox("マウスホイール"));
        row(p, new JLabel("look_feel"), jRadioButton7 = new JRadioButton("System"), jRadioButton8 = new JRadioButton("Motif"),
                jRadioButton9 = new JRadioButton("Windows"), jRadioButton10 = new JRadioButton("WindowsClassic"));
        row(p, jRadioButton11 = new JRadioButton("Metal"), jRadioButton12 = new JRadioButton("GTK"),
                jRadioButton13 = new JRadioButton("Mac"), jRadioButton14 = new JRadioButton("カスタム"),
                new JLabel("カスタムlook_feel_name"), jTextField12 = new JTextField(25));
        //どれも選ばない場合はNimbus
        group(false, jRadioButton7, jRadioButton8, jRadioButton9, jRadioButton10, jRadioButton11,
                jRadioButton12, jRadioButton13, jRadioButton14);

        jTextArea1 = new JTextArea(10, 80);
        // The vertical split puts the tabs above the message area. jTextArea1 is public static, so
        // other code can append to it.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tab, new JScrollPane(jTextArea1));
        getContentPane().add(split, BorderLayout.CENTER);

        //ドラッグアンドドロップ
        jTextField3.setTransferHandler(new d_and_d_class());
        // Each path field gets its own TransferHandler instance, each from a separate class.
        jTextField5.setTransferHandler(new d_and_d_class2());
        jTextField6.setTransferHandler(new d_and_d_class3());
        jTextField7.setTransferHandler(new d_and_d_class4());
        jTextField8.setTransferHandler(new d_and_d_class5());
        jTextField17.setTransferHandler(new d_and_d_class6());
        jTextField18.setTransferHandler(new d_and_d_class7());
        jTextField13.setTransferHandler(new d_and_d_class8());
        jTextField14.setTransferHandler(new d_and_d_class9());
        jTextField23.setTransferHandler(new d_and_d_class10());
        jTextField34.setTransferHandler(new d_and_d_class11());
        jTextField35.setTransferHandler(new d_and_d_class12());
        jTextField36.setTransferHandler(new d_and_d_class13());
        jTextField44.setTransferHandler(new d_and_d_class14());

        //コンボボックスと履歴のブラウザのラジオボタンを連動させる
        JRadioButton[] bro = {jRadioButton23, jRadioButton24, jRadioButton25};
        // Choosing an entry in the combo box selects the browser radio button at the same index on
        // the history tab.
        jComboBox2.addActionListener(evt -> bro[jComboBox2.getSelectedIndex()].setSelected(true));
        for (int i = 0; i < bro.length; i++) {
            // The loop index is copied into a final local because a lambda can capture only
            // effectively final variables.
            final int index = i;
            bro[i].addItemListener(evt -> {
                // The item listener also fires for the button being deselected, so this check
                // limits the update to the newly selected one. The two listeners cannot loop
                // forever, because selecting a radio button that is already selected fires no item
                // event.
                if (bro[index].isSelected()) {
                    jComboBox2.setSelectedIndex(index);
                }
            });
        }

        jButton1.addActionListener(evt -> jButton1ActionPerformed());
        // Stop only clears main_roop_flag. Nothing in this class sets the flag back to true, and
        // no running task is interrupted here.
        jButton2.addActionListener(evt -> main_roop_flag = false);
        jButton3.addActionListener(evt -> new write_xml_class().write_xml());
        // read_xml is called statically, whereas write_xml is called on a new instance.
        jButton4.addActionListener(evt -> read_xml_class.read_xml());
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                //閉じる時に設定保存
                if (jCheckBox16.isSelected()) {
                    new write_xml_class().write_xml();
                }
            }
        });
        // pack sizes the window to the preferred sizes of the rows built above.
        pack();
    }

    //開始ボタン:選んだ基本機能を実行する
    private void jButton1ActionPerformed() {
        // The task checks are independent ifs, but the shared button group lets only one be true.
        // With jCheckBox32 ticked, history search and full-text search are started as separate
        // workers. Otherwise their main() runs on the event thread, and the window does not
        // respond until it returns.
        if (jRadioButton17.isSelected()) {
            //履歴検索
            if (jCheckBox32.isSelected()) {
                sql_search_th_class ins = new sql_search_th_class();
                ins.start();
            } else {
                sql_search_class ins = new sql_search_class();
                ins.main();
            }
        }
        if (jRadioButton18.isSelected()) {
            //チェックした履歴を削除
            sql_search_del ins = new sql_search_del();
            // Deletion runs synchronously, so the finished message is appended only after sql_del
            // returns.
            ins.sql_del();
            mes_class ins2 = new mes_class();
            ins2.mes_sub("終わりました。");
        }
        if (jRadioButton22.isSelected()) {
            //DBバックアップ
            copy_db ins = new copy_db();
            // Backup, restore, cookie deletion and cache saving always use start() and never run
            // inline.
            ins.start();
        }
        if (jRadioButton20.isSelected()) {
            //DB復元
            restore_db_class ins = new restore_db_class();
            ins.start();
        }
        if (jRadioButton21.isSelected()) {
            //クッキー削除
            cookie_del_class ins = new cookie_del_class();
            ins.start();
        }
        if (jRadioButton26.isSelected()) {
            //IEキャッシュ保存
            ie_cache_class ins = new ie_cache_class();
            ins.start();
        }
        if (jRadioButton19.isSelected()) {
            //全文検索
            if (jCheckBox32.isSelected()) {
                zenbun_ken_th ins = new zenbun_ken_th();
                ins.start();
            } else {
                zenbun_ken ins = new zenbun_ken();
                ins.main();
            }
        }
        if (jRadioButton27.isSelected()) {
            //書き出しとWEB取得(スレッド無効ならこの場で実行)
            th_main_class ins = new th_main_class();
            // With jCheckBox36 ticked, run() is called directly on the event thread instead of
            // through start().
            if (jCheckBox36.isSelected()) {
                ins.run();
            } else {
                ins.start();
            }
        }
    }

    //タブにページを足す
    private static JPanel page(JTabbedPane tab, String title) {
        JPanel p = new JPanel();
        // A Y-axis BoxLayout stacks each row panel under the previous one. Wrapping the page in a
        // scroll pane lets a long page scroll inside its tab.
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        tab.addTab(title, new JScrollPane(p));
        return p;
    }

    //1行に部品を並べる
    private static void row(JPanel p, JComponent... cs) {
        // A left-aligned FlowLayout places a row's controls side by side in the order they were
        // passed.
        JPanel r = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JComponent c : cs) {
            r.add(c);
        }
        p.add(r);
    }

    //ラジオボタンをグループにする(select_first:最初を選ぶ)
    private static void group(boolean select_first, JRadioButton... bs) {
        ButtonGroup g = new ButtonGroup();
        for (JRadioButton b : bs) {
            g.add(b);
        }
        // With select_first true, the first button becomes the group's selection. bs[0] requires
        // at least one button.
        bs[0].setSelected(select_first);
    }

    public static void main(String args[]) {
        //保存されたlook and feelを起動前に適用する
        Properties prop = new Properties();
        // Settings are kept in an XML properties file in a hidden folder of the user's home
        // directory. If the file is missing, the properties stay empty.
        File file = new File(System.getProperty("user.home") + "/.melon_koukou/bro_tool.xml");
        if (file.exists()) {
            try (InputStream is = new FileInputStream(file)) {
                // A read or parse error is printed, and start-up continues with whatever was
                // loaded.
                prop.loadFromXML(is);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        try {
            // The look and feel is set before any component exists so that the window uses it.
            // With no saved look_feel_name the Nimbus class is used; if the class cannot be
            // loaded, the error is printed and the current look and feel stays.
            UIManager.setLookAndFeel(prop.getProperty("look_feel_name", "javax.swing.plaf.nimbus.NimbusLookAndFeel"));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // The window is built on the event thread. Saved settings are loaded afterwards only when
        // the start-up auto-load key holds exactly "1"; any other value, or no file, skips the
        // load.
        SwingUtilities.invokeLater(() -> {
            new NewJFrame().setVisible(true);
            if ("1".equals(prop.getProperty("起動時xml自動読み込み"))) {
                read_xml_class.read_xml();
            }
        });
    }

    /**
     * Public static control fields, filled in by initComponents. Their numbers have gaps and do
     * not give a control's place on screen.
     */
    public static JCheckBox jCheckBox1, jCheckBox2, jCheckBox3, jCheckBox4, jCheckBox5, jCheckBox6, jCheckBox7,
            jCheckBox8, jCheckBox9, jCheckBox10, jCheckBox11, jCheckBox12, jCheckBox13, jCheckBox14, jCheckBox15,
            jCheckBox16, jCheckBox17, jCheckBox18, jCheckBox19, jCheckBox20, jCheckBox21, jCheckBox22, jCheckBox23,
            jCheckBox24, jCheckBox25, jCheckBox26, jCheckBox27, jCheckBox28, jCheckBox29, jCheckBox30, jCheckBox31,
            jCheckBox32, jCheckBox33, jCheckBox34, jCheckBox35, jCheckBox36, jCheckBox37, jCheckBox62;
    public static JComboBox<String> jComboBox2;
    public static JProgressBar jProgressBar1, jProgressBar2, jProgressBar3, jProgressBar4, jProgressBar5;
    public static JRadioButton jRadioButton1, jRadioButton2, jRadioButton3, jRadioButton4, jRadioButton5,
            jRadioButton7, jRadioButton8, jRadioButton9, jRadioButton10, jRadioButton11, jRadioButton12,
            jRadioButton13, jRadioButton14, jRadioButton15, jRadioButton16, jRadioButton17, jRadioButton18,
            jRadioButton19, jRadioButton20, jRadioButton21, jRadioButton22, jRadioButton23, jRadioButton24,
            jRadioButton25, jRadioButton26, jRadioButton27, jRadioButton28, jRadioButton29, jRadioButton30,
            jRadioButton31, jRadioButton32, jRadioButton33, jRadioButton36, jRadioButton37, jRadioButton38,
            jRadioButton88, jRadioButton89;
    public static JTable jTable1, jTable2;
    /**
     * jTextArea1 is the message area shown below the tabs.
     */
    public static JTextArea jTextArea1;
    public static JTextField jTextField1, jTextField2, jTextField3, jTextField4, jTextField5, jTextField6,
            jTextField7, jTextField8, jTextField9, jTextField10, jTextField11, jTextField12, jTextField13,
            jTextField14, jTextField15, jTextField16, jTextField17, jTextField18, jTextField19, jTextField20,
            jTextField21, jTextField22, jTextField23, jTextField24, jTextField25, jTextField26, jTextField27,
            jTextField28, jTextField30, jTextField31, jTextField32, jTextField33, jTextField34, jTextField35,
            jTextField36, jTextField37, jTextField38, jTextField39, jTextField41, jTextField42, jTextField44;
}
