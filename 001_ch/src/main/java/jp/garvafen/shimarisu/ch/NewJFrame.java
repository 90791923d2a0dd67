/*
 * Builds the downloader's main Swing window: five tabs of settings plus a log area. Every control
 * is stored in a public static field, so job classes elsewhere read the settings directly instead
 * of being passed them. The start button launches the thread class for the chosen basic function.
 * The stop button only clears main_roop_flag and sets youtube.cancel, leaving running jobs to
 * notice the flag themselves. main applies the look and feel saved in 2ch_down.xml before any
 * component exists, then builds the frame on the event thread, and can load the saved settings and
 * press start automatically.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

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

//2ch自動巡回画像ダウンローダJavaのメイン画面
public class NewJFrame extends javax.swing.JFrame {

    //メインループのフラグ(停止でfalse)
    public static boolean main_roop_flag = false;
    //処理が終わっているか
    public static boolean end_flag = true;
    //掲示板(2ch, sc, open)
    public static String site_name = "2ch";
    //開いたURL
    public static String open_url = "";
    //ドロップされたファイルのリスト
    public static List list;
    //処理中にドロップされたスレURLのキュー
    public static Queue<String> queue = new ConcurrentLinkedQueue<String>();

    /**
     * Kept as an instance field, unlike the other buttons, so main can call doClick on it for the
     * auto-start setting.
     */
    private JButton jButton1;

    /**
     * All components are created and wired in initComponents; constructing a second frame would
     * reassign every static control field to the new frame's components.
     */
    public NewJFrame() {
        initComponents();
    }

    /**
     * Builds each tab top to bottom: page adds a scrolled vertical panel, each row call adds one
     * left-aligned line, and group ties radio buttons together. The static fields are assigned
     * inline inside these calls, so the listeners added further down can rely on every field being
     * non-null.
     */
    private void initComponents() {
        setTitle("2ch自動巡回画像ダウンローダJava");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JTabbedPane tab = new JTabbedPane();

        //基本機能
        JPanel p = page(tab, "基本機能");
        row(p, new JLabel("基本機能"), jRadioButton1 = new JRadioButton("スレ画"),
                jRadioButton2 = new JRadioButton("板一括"), jRadioButton3 = new JRadioButton("検索"));
        // With true the first button starts selected, so a fresh window always has a function
        // chosen; the site, search-site, download-method and click-action groups start the same
        // way.
        group(true, jRadioButton1, jRadioButton2, jRadioButton3);
        jButton1 = new JButton("開始");
        JButton jButton2 = new JButton("停止");
        JButton jButton3 = new JButton("設定保存");
        JButton jButton4 = new JButton("設定読込");
        row(p, jButton1, jButton2, jButton3, jButton4);
        row(p, new JLabel("スレURL"), jTextField1 = new JTextField(40));
        JButton jButton5 = new JButton("スレ一覧");
        row(p, new JLabel("板URL"), jTextField14 = new JTextField(30), jButton5, new JLabel("板名"),
                jTextField23 = new JTextField(15));
        row(p, jComboBox3 = new JComboBox<>());
        row(p, new JLabel("down_folder"), jTextField2 = new JTextField(40));
        row(p, new JLabel("スレタイ"), jTextField18 = new JTextField(40));
        row(p, new JLabel("バッチ"), jTextField10 = new JTextField(5), jTextField11 = new JTextField(5),
                jProgressBar2 = new JProgressBar(), new JLabel("スレ"), jTextField8 = new JTextField(5),
                jTextField21 = new JTextField(5), jProgressBar1 = new JProgressBar());
        row(p, new JLabel("画像"), jTextField19 = new JTextField(5), jTextField16 = new JTextField(5),
                jTextField17 = new JTextField(5), jTextField20 = new JTextField(5), jProgressBar3 = new JProgressBar());
        row(p, new JLabel("記事"), jTextField31 = new JTextField(5), jTextField30 = new JTextField(5),
                jTextField32 = new JTextField(5), jTextField12 = new JTextField(5), jProgressBar4 = new JProgressBar());
        row(p, new JLabel("youtube"), jTextField39 = new JTextField(5), jTextField40 = new JTextField(5),
                jProgressBar5 = new JProgressBar());

        //バッチと検索
        p = page(tab, "バッチ・検索");
        JButton jButton6 = new JButton("板URL一覧");
        row(p, jCheckBox9 = new JCheckBox("バッチダウンロード"), jButton6);
        jTextArea2 = new JTextArea(8, 60);
        p.add(new JScrollPane(jTextArea2));
        row(p, new JLabel("site_select"), jRadioButton4 = new JRadioButton("5ch"),
                jRadioButton5 = new JRadioButton("open2ch"), jRadioButton15 = new JRadioButton("2ch.sc"));
        group(true, jRadioButton4, jRadioButton5, jRadioButton15);
        row(p, new JLabel("キーワード"), jTextField29 = new JTextField(20), new JLabel("検索サイト"),
                jRadioButton16 = new JRadioButton("find.2ch.sc"), jRadioButton17 = new JRadioButton("find.5ch.net"),
                jRadioButton18 = new JRadioButton("ff2ch"), jRadioButton19 = new JRadioButton("mirror"),
                jRadioButton20 = new JRadioButton("dig.2ch"), jRadioButton22 = new JRadioButton("google"));
        group(true, jRadioButton16, jRadioButton17, jRadioButton18, jRadioButton19, jRadioButton20, jRadioButton22);
        row(p, jCheckBox3 = new JCheckBox("途中のページから開始"), new JLabel("開始ページ数"), jTextField6 = new JTextField("0", 5),
                jCheckBox4 = new JCheckBox("指定したページ数で終了"), new JLabel("終了ページ数"), jTextField7 = new JTextField("100", 5));
        row(p, new JLabel("検索ページ"), jTextField25 = new JTextField(5), new JLabel("検索スレ"), jTextField9 = new JTextField(5),
                jTextField15 = new JTextField(5), jTextField4 = new JTextField(5));
        // The pause field defaults to 90000, the same number ita_class falls back to when the
        // field does not parse.
        row(p, jCheckBox29 = new JCheckBox("タイマー機能"), new JLabel("停止時間"), jTextField36 = new JTextField("90000", 8),
                jCheckBox37 = new JCheckBox("永久ループ"), jCheckBox52 = new JCheckBox("自動終了機能"));
        // Each site has its own wait switch and wait value, defaulting to 1000; ita_class picks
        // one pair using site_name.
        row(p, jCheckBox1 = new JCheckBox("wait有効_2ch"), jTextField5 = new JTextField("1000", 6),
                jCheckBox12 = new JCheckBox("wait有効_open"), jTextField13 = new JTextField("1000", 6),
                jCheckBox14 = new JCheckBox("wait有効_sc"), jTextField22 = new JTextField("1000", 6));

        //ダウンロード
        p = page(tab, "ダウンロード");
        row(p, jCheckBox5 = new JCheckBox("フォルタを作成する"), jCheckBox18 = new JCheckBox("記事を保存"),
                jCheckBox17 = new JCheckBox("zip作成"), jCheckBox20 = new JCheckBox("空フォルダを自動削除"),
                jCheckBox13 = new JCheckBox("progressbar"));
        row(p, jCheckBox2 = new JCheckBox("重複をスルー"), jCheckBox8 = new JCheckBox("重複でランダムなファイル名"),
                new JLabel("ランダムな文字列の桁数"), jTextField24 = new JTextField("6", 4));
        row(p, jCheckBox15 = new JCheckBox("ゴミファイル自動削除機能"), new JLabel("削除サイズ"), jTextField28 = new JTextField("10", 5),
                jCheckBox33 = new JCheckBox("指定サイズ以下の画像をスルーする"), new JLabel("through_size"),
                jTextField44 = new JTextField("10", 5));
        row(p, jCheckBox34 = new JCheckBox("指定解像度以下自動削除機能"), new JLabel("width"), jTextField45 = new JTextField("100", 5),
                new JLabel("height"), jTextField46 = new JTextField("100", 5));
        row(p, jCheckBox35 = new JCheckBox("拡張子指定"), new JLabel("拡張子"), jTextField47 = new JTextField("jpg|jpeg|png|gif", 15),
                jCheckBox32 = new JCheckBox("h抜かしを取得"));
        row(p, jCheckBox24 = new JCheckBox("スレ上の外部記事を取得し画像を落とす"),
                jCheckBox23 = new JCheckBox("外部記事上の相対パスの画像を落とす"));
        row(p, jCheckBox22 = new JCheckBox("スレタイNGワードスルー機能"), new JLabel("スレタイNGワード"),
                jTextField33 = new JTextField(25));
        row(p, jCheckBox25 = new JCheckBox("exifタグ"), jCheckBox27 = new JCheckBox("タイムスタンプ"),
                jCheckBox26 = new JCheckBox("重複ハッシュDB機能"), jCheckBox21 = new JCheckBox("DBを開始時に初期化"));
        JButton jButton7 = new JButton("ハッシュDB削除");
        row(p, new JLabel("DBフルパス"), jTextField27 = new JTextField(35), jButton7);
        row(p, new JLabel("ダウンロード方法"), jRadioButton21 = new JRadioButton("java"),
                jRadioButton23 = new JRadioButton("wget"), jRadioButton24 = new JRadioButton("curl"));
        group(true, jRadioButton21, jRadioButton23, jRadioButton24);
        row(p, new JLabel("wgetのパス"), jTextField34 = new JTextField("wget", 15), new JLabel("curlのパス"),
                jTextField35 = new JTextField("curl", 15));
        row(p, new JLabel("ConnectTimeout"), jTextField3 = new JTextField("60000", 8), new JLabel("ReadTimeout"),
                jTextField26 = new JTextField("60000", 8), jCheckBox19 = new JCheckBox("ブラウザ情報"));
        row(p, jCheckBox6 = new JCheckBox("WEB取得でステータスコードを取得"),
                jCheckBox10 = new JCheckBox("ダウンロードでステータスコードを取得"));
        row(p, jCheckBox11 = new JCheckBox("youtube"), new JLabel("youtube-dlのパス"), jTextField38 = new JTextField("youtube-dl", 20),
                jCheckBox30 = new JCheckBox("タイムスタンプ修正"), jCheckBox31 = new JCheckBox("thum"));

        //全文検索DB
        p = page(tab, "DB検索");
        JButton jButton8 = new JButton("DB検索");
        JButton jButton9 = new JButton("DB削除");
        row(p, jCheckBox61 = new JCheckBox("スレを全文検索DBに追加する"), new JLabel("2chdbのパス"),
                jTextField43 = new JTextField(35), jButton9);
        row(p, new JLabel("キーワード"), jTextField37 = new JTextField(20), jButton8,
                jCheckBox65 = new JCheckBox("検索を別スレッドで取得する"), jTextField41 = new JTextField(5),
                jTextField42 = new JTextField(5), jProgressBar6 = new JProgressBar());
        // The model starts with zero rows and six named columns; the URL sits in column 0, which
        // the DB search test reads back.
        jTable1 = new JTable(new DefaultTableModel(
                new Object[]{"url", "site_name", "ita_name", "title", "honbun", "date_st"}, 0));
        p.add(new JScrollPane(jTable1));

        //設定
        p = page(tab, "設定");
        row(p, jCheckBox7 = new JCheckBox("起動時xml自動読み込み"), jCheckBox16 = new JCheckBox("閉じる時に設定保存"),
                jCheckBox28 = new JCheckBox("xml_path"));
        row(p, jCheckBox50 = new JCheckBox("起動時に最小化"), jCheckBox51 = new JCheckBox("自動開始機能"),
                jCheckBox48 = new JCheckBox("魚拓に追加"), jCheckBox49 = new JCheckBox("タスクトレイに常駐"));
        row(p, jCheckBox62 = new JCheckBox("マウスホイール"), jCheckBox63 = new JCheckBox("ダブルクリック"),
                jCheckBox64 = new JCheckBox("ショートカットキー"), new JLabel("クリック時の動作"),
                jRadioButton30 = new JRadioButton("0"), jRadioButton31 = new JRadioButton("1"));
        group(true, jRadioButton30, jRadioButton31);
        row(p, new JLabel("look_feel"), jRadioButton7 = new JRadioButton("System"), jRadioButton8 = new JRadioButton("Motif"),
                jRadioButton9 = new JRadioButton("Windows"), jRadioButton10 = new JRadioButton("WindowsClassic"),
                jRadioButton11 = new JRadioButton("Metal"), jRadioButton12 = new JRadioButton("GTK"),
                jRadioButton13 = new JRadioButton("Mac"));
        row(p, jRadioButton41 = new JRadioButton("Squareness"), jRadioButton43 = new JRadioButton("Luna"),
                jRadioButton44 = new JRadioButton("Smart"), jRadioButton45 = new JRadioButton("Graphite"),
                jRadioButton46 = new JRadioButton("Aero"), jRadioButton47 = new JRadioButton("Acryl"),
                jRadioButton48 = new JRadioButton("Aluminium"));
        row(p, jRadioButton49 = new JRadioButton("Bernstein"), jRadioButton50 = new JRadioButton("Fast"),
                jRadioButton51 = new JRadioButton("HiFi"), jRadioButton52 = new JRadioButton("McWin"),
                jRadioButton53 = new JRadioButton("Noire"), jRadioButton54 = new JRadioButton("Texture"),
                jRadioButton14 = new JRadioButton("Pgs"));
        //どれも選ばない場合はNimbus
        group(false, jRadioButton7, jRadioButton8, jRadioButton9, jRadioButton10, jRadioButton11, jRadioButton12,
                jRadioButton13, jRadioButton41, jRadioButton43, jRadioButton44, jRadioButton45, jRadioButton46,
                jRadioButton47, jRadioButton48, jRadioButton49, jRadioButton50, jRadioButton51, jRadioButton52,
                jRadioButton53, jRadioButton54, jRadioButton14);

        // The log area shares a vertical split with the tabs, so messages stay visible whichever
        // tab is open.
        jTextArea1 = new JTextArea(10, 80);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tab, new JScrollPane(jTextArea1));
        getContentPane().add(split, BorderLayout.CENTER);

        //ドラッグアンドドロップ
        jTextField2.setTransferHandler(new d_and_d_class());
        jTextField27.setTransferHandler(new d_and_d_class2());
        jTextField34.setTransferHandler(new d_and_d_class3());
        jTextField35.setTransferHandler(new d_and_d_class4());
        // The thread URL field gets its own drop handler; the drop test shows that a dropped
        // Internet shortcut file starts a thread download by itself.
        jTextField1.setTransferHandler(new d_and_d_class5());
        jTextField38.setTransferHandler(new d_and_d_class6());
        jTextField43.setTransferHandler(new d_and_d_class7());

        //スレ一覧で選んだスレのURLをスレURLにセット
        jComboBox3.addActionListener(evt -> {
            // The selection can be null when the list is empty, so only a real item builds a URL.
            if (jComboBox3.getSelectedItem() != null) {
                jTextField1.setText(ita_class.th_url(jTextField14.getText(), jComboBox3.getSelectedItem().toString()));
            }
        });

        jButton1.addActionListener(evt -> jButton1ActionPerformed());
        // Stop does not interrupt any thread. Jobs end when their loops next check main_roop_flag,
        // and the cancel flag is set on the youtube class.
        jButton2.addActionListener(evt -> {
            main_roop_flag = false;
            youtube.cancel = true;
        });
        // Save and load go through write_xml_class and read_xml_class; the settings test relies on
        // a load restoring text fields, check boxes and the chosen radio button.
        jButton3.addActionListener(evt -> new write_xml_class().write_xml());
        jButton4.addActionListener(evt -> read_xml_class.read_xml());
        // Board thread listing and board URL listing are started with start() rather than run
        // inside this handler, like the main jobs.
        jButton5.addActionListener(evt -> new th_get_class().start());
        jButton6.addActionListener(evt -> new batch_url_get_class().start());
        jButton7.addActionListener(evt -> new sql_del_class().sqlite_sub());
        // jCheckBox65 chooses between a search started as a separate thread and
        // sql_search_class.main run directly inside this event handler.
        jButton8.addActionListener(evt -> {
            if (jCheckBox65.isSelected()) {
                new sql_search_th_class().start();
            } else {
                new sql_search_class().main();
            }
        });
        jButton9.addActionListener(evt -> new sql_del_class().ch_db_del());
        // Settings are saved on close only when jCheckBox16 is ticked. Window listeners run before
        // the default close operation, so EXIT_ON_CLOSE ends the program only after this save.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                //閉じる時に設定保存
                if (jCheckBox16.isSelected()) {
                    new write_xml_class().write_xml();
                }
            }
        });
        // pack sizes the frame to the preferred sizes of all rows before main makes it visible.
        pack();
    }

    //開始ボタン:基本機能のラジオボタンで処理を選ぶ
    private void jButton1ActionPerformed() {
        if (jRadioButton1.isSelected()) {
            //スレ画
            th_main_class t = new th_main_class();
            t.start();
        }
        if (jRadioButton2.isSelected()) {
            //板一括
            ita_class t = new ita_class();
            t.start();
        }
        if (jRadioButton3.isSelected()) {
            //検索
            search_class t = new search_class();
            t.start();
        }
    }

    //タブにページを足す
    private static JPanel page(JTabbedPane tab, String title) {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        tab.addTab(title, new JScrollPane(p));
        return p;
    }

    //1行に部品を並べる
    private static void row(JPanel p, JComponent... cs) {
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
        bs[0].setSelected(select_first);
    }

    public static void main(String args[]) {
        //保存されたlook and feelを起動前に適用する(カレントの設定ファイルを優先)
        Properties prop = new Properties();
        // A settings file in the working directory wins over the one under the user's home folder.
        File file = new File("2ch_down.xml");
        if (!file.exists()) {
            file = new File(System.getProperty("user.home") + "/.melon_koukou/2ch_down.xml");
        }
        // With no file, or an unreadable one, prop stays empty and the Nimbus class name below is
        // used.
        if (file.exists()) {
            try (InputStream is = new FileInputStream(file)) {
                prop.loadFromXML(is);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        try {
            // This is set before any component exists, because Swing components take the look and
            // feel active when they are created. A class name that cannot be loaded only prints
            // the exception and keeps the current look and feel.
            UIManager.setLookAndFeel(prop.getProperty("look_feel_name", "javax.swing.plaf.nimbus.NimbusLookAndFeel"));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            NewJFrame frame = new NewJFrame();
            frame.setVisible(true);
            // The load runs only when the key 起動時xml自動読み込み equals "1". The minimize and auto-start
            // boxes are checked only after read_xml has run.
            if ("1".equals(prop.getProperty("起動時xml自動読み込み"))) {
                read_xml_class.read_xml();
                //起動時に最小化
                if (jCheckBox50.isSelected()) {
                    frame.setExtendedState(ICONIFIED);
                }
                //自動開始機能
                if (jCheckBox51.isSelected()) {
                    // doClick goes through the same listener as a user press, so the chosen basic
                    // function starts on its own thread.
                    frame.jButton1.doClick();
                }
            }
        });
    }

    /**
     * Every control is public static and shared, and assigned only in initComponents. Other
     * classes import these fields directly, so they are null until a NewJFrame is constructed.
     */
    public static JCheckBox jCheckBox1, jCheckBox2, jCheckBox3, jCheckBox4, jCheckBox5, jCheckBox6, jCheckBox7,
            jCheckBox8, jCheckBox9, jCheckBox10, jCheckBox11, jCheckBox12, jCheckBox13, jCheckBox14, jCheckBox15,
            jCheckBox16, jCheckBox17, jCheckBox18, jCheckBox19, jCheckBox20, jCheckBox21, jCheckBox22, jCheckBox23,
            jCheckBox24, jCheckBox25, jCheckBox26, jCheckBox27, jCheckBox28, jCheckBox29, jCheckBox30, jCheckBox31,
            jCheckBox32, jCheckBox33, jCheckBox34, jCheckBox35, jCheckBox37, jCheckBox48, jCheckBox49, jCheckBox50,
            jCheckBox51, jCheckBox52, jCheckBox61, jCheckBox62, jCheckBox63, jCheckBox64, jCheckBox65;
    public static JComboBox<String> jComboBox3;
    public static JProgressBar jProgressBar1, jProgressBar2, jProgressBar3, jProgressBar4, jProgressBar5,
            jProgressBar6;
    public static JRadioButton jRadioButton1, jRadioButton2, jRadioButton3, jRadioButton4, jRadioButton5,
            jRadioButton7, jRadioButton8, jRadioButton9, jRadioButton10, jRadioButton11, jRadioButton12,
            jRadioButton13, jRadioButton14, jRadioButton15, jRadioButton16, jRadioButton17, jRadioButton18,
            jRadioButton19, jRadioButton20, jRadioButton21, jRadioButton22, jRadioButton23, jRadioButton24,
            jRadioButton30, jRadioButton31, jRadioButton41, jRadioButton43, jRadioButton44, jRadioButton45,
            jRadioButton46, jRadioButton47, jRadioButton48, jRadioButton49, jRadioButton50, jRadioButton51,
            jRadioButton52, jRadioButton53, jRadioButton54;
    public static JTable jTable1;
    public static JTextArea jTextArea1, jTextArea2;
    public static JTextField jTextField1, jTextField2, jTextField3, jTextField4, jTextField5, jTextField6,
            jTextField7, jTextField8, jTextField9, jTextField10, jTextField11, jTextField12, jTextField13,
            jTextField14, jTextField15, jTextField16, jTextField17, jTextField18, jTextField19, jTextField20, jTextField21,
            jTextField22, jTextField23, jTextField24, jTextField25, jTextField26, jTextField27, jTextField28,
            jTextField29, jTextField30, jTextField31, jTextField32, jTextField33, jTextField34, jTextField35,
            jTextField36, jTextField37, jTextField38, jTextField39, jTextField40, jTextField41, jTextField42,
            jTextField43, jTextField44, jTextField45, jTextField46, jTextField47;
}
