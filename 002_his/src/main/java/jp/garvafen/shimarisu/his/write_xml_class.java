/*
 * Copies the current settings of the main Swing form into a Properties object and saves it as an
 * XML file named bro_tool.xml in the .melon_koukou folder of the user's home directory. It reads
 * static components on NewJFrame directly. Text fields are stored verbatim. Each check box becomes
 * "0" or "1". Each group of radio buttons becomes a digit string, where "0" means none of the
 * checked buttons is selected. The folder is created before the file is opened, and any failure to
 * write is passed as text to mes_class.mes_sub rather than thrown to the caller.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.UIManager;

/**
 * Holds no fields, so each call to write_xml builds a fresh Properties from the form's state at
 * that moment and overwrites the previous file.
 */
public class write_xml_class {




    /**
     * Must run after NewJFrame's static components exist, since every read below goes through
     * them. It returns nothing and reports write errors itself, so a caller cannot tell whether
     * the save succeeded.
     */
    public void write_xml() {

        //フォルダ作成
        File dirs = new File(System.getProperty("user.home") + "/.melon_koukou" + "/");

        // mkdirs also creates any missing parent folders. If creation fails here, the
        // FileOutputStream below raises FileNotFoundException, which is reported by the first
        // catch.
        if (dirs.exists() == false) {
            dirs.mkdirs();
        }

        String pro_path = "";
        // Built with "/" as the separator, which java.io accepts on Windows too. For a home of
        // /home/u the result is /home/u/.melon_koukou/bro_tool.xml.
        pro_path += System.getProperty("user.home") + "/.melon_koukou" + "/bro_tool.xml";

        Properties prop = new Properties();

        //look feel
        String look_feel_select = "0";
        // Defaults used when none of the look-and-feel buttons checked below is selected: index
        // "0" with the Nimbus class name.
        String look_feel_name = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
        // Each check overwrites both values, so if more than one button were selected the last one
        // in this sequence would win. For example, jRadioButton8 alone gives "2" and the Motif
        // class name.
        if (NewJFrame.jRadioButton7.isSelected() == true) {
            look_feel_select = "1";
            // Stores the class name the platform reports at save time rather than a fixed name, so
            // the saved value depends on the machine that saved it.
            look_feel_name = UIManager.getSystemLookAndFeelClassName();
        }
        if (NewJFrame.jRadioButton8.isSelected() == true) {
            look_feel_select = "2";
            look_feel_name = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
        }
        if (NewJFrame.jRadioButton9.isSelected() == true) {
            look_feel_select = "3";
            look_feel_name = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
        }
        if (NewJFrame.jRadioButton10.isSelected() == true) {
            look_feel_select = "4";
            look_feel_name = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
        }
        if (NewJFrame.jRadioButton11.isSelected() == true) {
            look_feel_select = "5";
            look_feel_name = "javax.swing.plaf.metal.MetalLookAndFeel";
        }
        if (NewJFrame.jRadioButton12.isSelected() == true) {
            look_feel_select = "6";
            look_feel_name = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
        }
        if (NewJFrame.jRadioButton13.isSelected() == true) {
            look_feel_select = "7";
            look_feel_name = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
        }
        if (NewJFrame.jRadioButton14.isSelected() == true) {
            look_feel_select = "8";
            // Option "8" takes the class name typed into jTextField12, so an empty field stores an
            // empty name.
            look_feel_name = NewJFrame.jTextField12.getText();
        }




        // Both the index and the resolved class name are saved, so a reader can restore the radio
        // selection and apply the look and feel without repeating the mapping above.
        prop.setProperty("look_feel", look_feel_select);
        prop.setProperty("look_feel_name", look_feel_name);
        // Saves the custom text separately so it survives even when another look-and-feel option
        // is chosen and look_feel_name holds a different class.
        prop.setProperty("カスタムlook_feel_name", NewJFrame.jTextField12.getText());
        // Text fields are copied as typed with no trimming or checks, so numeric entries such as
        // the timeouts or row numbers are stored as strings and must be parsed by whatever reads
        // them back.
        prop.setProperty("backup_folder", NewJFrame.jTextField14.getText());
        prop.setProperty("クッキー削除で除外する正規表現", NewJFrame.jTextField16.getText());
        prop.setProperty("開始行数", NewJFrame.jTextField21.getText());
        prop.setProperty("終了行数", NewJFrame.jTextField1.getText());
        prop.setProperty("ファイル保存の正規表現", NewJFrame.jTextField2.getText());
        prop.setProperty("ブラックリスト", NewJFrame.jTextField20.getText());
        prop.setProperty("places_sqlite", NewJFrame.jTextField3.getText());
        prop.setProperty("formhistory_sqlite", NewJFrame.jTextField5.getText());
        prop.setProperty("cleanup_sqlite", NewJFrame.jTextField6.getText());
        prop.setProperty("History_chrome", NewJFrame.jTextField7.getText());
        prop.setProperty("History_opera", NewJFrame.jTextField8.getText());
        prop.setProperty("cookies_sqlite", NewJFrame.jTextField13.getText());
        prop.setProperty("chorme_cookies", NewJFrame.jTextField17.getText());
        prop.setProperty("opera_cookies", NewJFrame.jTextField18.getText());
        prop.setProperty("削除サイズ", NewJFrame.jTextField22.getText());
        prop.setProperty("ランダムな文字列の桁数", NewJFrame.jTextField24.getText());
        prop.setProperty("ConnectTimeout", NewJFrame.jTextField25.getText());
        prop.setProperty("ReadTimeout", NewJFrame.jTextField26.getText());
        prop.setProperty("DBのフルパス", NewJFrame.jTextField23.getText());
        prop.setProperty("wait数値", NewJFrame.jTextField32.getText());
        prop.setProperty("wait数値_2ch", NewJFrame.jTextField30.getText());
        prop.setProperty("wgetのパス", NewJFrame.jTextField34.getText());
        prop.setProperty("curlのパス", NewJFrame.jTextField35.getText());
        prop.setProperty("cookies.txtのパス", NewJFrame.jTextField36.getText());
        prop.setProperty("wget_timeout", NewJFrame.jTextField37.getText());


        prop.setProperty("waitを適用する正規表現", NewJFrame.jTextField38.getText());
        prop.setProperty("文字コード", NewJFrame.jTextField39.getText());
        prop.setProperty("hisdbのパス", NewJFrame.jTextField44.getText());
        //チェックボックス
        //起動時xml自動読み込み yes1
        String start_xml_read = "0";
        // Every check box from here on follows the same pattern: the default is "0", and it
        // becomes "1" only when the box is ticked, because Properties holds only strings.
        if (NewJFrame.jCheckBox7.isSelected() == true) {
            start_xml_read = "1";
        }
        prop.setProperty("起動時xml自動読み込み", start_xml_read);

        String url_blacklist = "0";
        if (NewJFrame.jCheckBox11.isSelected() == true) {
            url_blacklist = "1";
        }
        prop.setProperty("url書き出しブラックリスト", url_blacklist);

        //http以外は除去
        String http_block = "0";
        if (NewJFrame.jCheckBox1.isSelected() == true) {
            http_block = "1";
        }
        prop.setProperty("http以外は除去", http_block);

        //重複チェック
        String dup = "0";
        if (NewJFrame.jCheckBox2.isSelected() == true) {
            dup = "1";
        }
        prop.setProperty("重複をスルー", dup);

        //テキスト抜き出しで見出しがつく
        String write_title = "0";
        if (NewJFrame.jCheckBox14.isSelected() == true) {
            write_title = "1";
        }
        prop.setProperty("テキスト出力でタイトルを書く", write_title);

        String start_rec = "0";
        if (NewJFrame.jCheckBox12.isSelected() == true) {
            start_rec = "1";
        }
        prop.setProperty("指定した行数から始める", start_rec);
        //指定した行数で終了
        String end_rec = "0";
        if (NewJFrame.jCheckBox4.isSelected() == true) {
            end_rec = "1";
        }
        prop.setProperty("指定した行数で終了", end_rec);

        String url_se = "0";
        if (NewJFrame.jCheckBox21.isSelected() == true) {
            url_se = "1";
        }
        prop.setProperty("url名で検索", url_se);

        String url_table = "0";
        if (NewJFrame.jCheckBox8.isSelected() == true) {
            url_table = "1";
        }
        prop.setProperty("url名で検索_テーブル", url_table);

        String formhistory_del = "0";
        if (NewJFrame.jCheckBox9.isSelected() == true) {
            formhistory_del = "1";
        }
        prop.setProperty("formhistory_sqlite_del", formhistory_del);

        String cleanup_del = "0";
        if (NewJFrame.jCheckBox10.isSelected() == true) {
            cleanup_del = "1";
        }
        prop.setProperty("cleanup_sqlite_del", cleanup_del);

        String firefox = "0";
        if (NewJFrame.jCheckBox3.isSelected() == true) {
            firefox = "1";
        }
        prop.setProperty("firefox", firefox);



        String chrome = "0";
        if (NewJFrame.jCheckBox5.isSelected() == true) {
            chrome = "1";
        }
        prop.setProperty("chrome", chrome);



        String opera = "0";
        if (NewJFrame.jCheckBox6.isSelected() == true) {
            opera = "1";
        }
        prop.setProperty("opera", opera);


        String close_save = "0";
        if (NewJFrame.jCheckBox16.isSelected() == true) {
            close_save = "1";
        }
        prop.setProperty("閉じる時に設定保存", close_save);



        String gomi = "0";
        if (NewJFrame.jCheckBox15.isSelected() == true) {
            gomi = "1";
        }
        prop.setProperty("ゴミファイル自動削除機能", gomi);


        String reg_save = "0";
        if (NewJFrame.jCheckBox17.isSelected() == true) {
            reg_save = "1";
        }
        prop.setProperty("正規表現でヒットしたファイルのみ保存する", reg_save);



        String target_blank = "0";
        if (NewJFrame.jCheckBox13.isSelected() == true) {
            target_blank = "1";
        }
        prop.setProperty("target_blank", target_blank);

        //履歴のソート

        String sort = "0";
        if (NewJFrame.jRadioButton4.isSelected() == true) {
            sort = "1";
        }
        if (NewJFrame.jRadioButton5.isSelected() == true) {
            sort = "2";
        }
        if (NewJFrame.jRadioButton15.isSelected() == true) {
            sort = "3";
        }
        if (NewJFrame.jRadioButton16.isSelected() == true) {
            sort = "4";
        }

        prop.setProperty("履歴のソート", sort);




        //復元

        String fukugen = "0";
        // Only two buttons are checked, giving "1" or "2", and "0" otherwise.
        if (NewJFrame.jRadioButton32.isSelected() == true) {
            fukugen = "1";
        }
        if (NewJFrame.jRadioButton33.isSelected() == true) {
            fukugen = "2";
        }

        prop.setProperty("復元", fukugen);
        //履歴のブラウザ

        String bro_his = "0";
        if (NewJFrame.jRadioButton24.isSelected() == true) {
            bro_his = "1";
        }
        if (NewJFrame.jRadioButton25.isSelected() == true) {
            bro_his = "2";
        }

        prop.setProperty("履歴のブラウザ", bro_his);

//DBの選択

        String db_select = "0";
        // jRadioButton28 maps to "1" and jRadioButton30 to "2". No other button in this group is
        // examined.
        if (NewJFrame.jRadioButton28.isSelected() == true) {
            db_select = "1";
        }
        if (NewJFrame.jRadioButton30.isSelected() == true) {
            db_select = "2";
        }

        prop.setProperty("DBの選択", db_select);
        //基本機能


        String kinou = "0";
        // The digits do not follow button numbers: 18→"1", 22→"2", 20→"3", 21→"4", 26→"5", 19→"6",
        // 27→"7". Any code that reads "基本機能" back must use this same mapping.
        if (NewJFrame.jRadioButton18.isSelected() == true) {
            kinou = "1";
        }
        if (NewJFrame.jRadioButton22.isSelected() == true) {
            kinou = "2";
        }
        if (NewJFrame.jRadioButton20.isSelected() == true) {
            kinou = "3";
        }
        if (NewJFrame.jRadioButton21.isSelected() == true) {
            kinou = "4";
        }
        if (NewJFrame.jRadioButton26.isSelected() == true) {
            kinou = "5";
        }
        if (NewJFrame.jRadioButton19.isSelected() == true) {
            kinou = "6";
        }
        if (NewJFrame.jRadioButton27.isSelected() == true) {
            kinou = "7";
        }


        prop.setProperty("基本機能", kinou);



        //descendingで並び替え


        String desc = "0";
        // Only jRadioButton2 is checked, so any other selection in its group saves "0".
        if (NewJFrame.jRadioButton2.isSelected() == true) {
            desc = "1";
        }

        prop.setProperty("desc", desc);

        //重複ハッシュDB

        String hash_db = "0";
        if (NewJFrame.jCheckBox26.isSelected() == true) {
            hash_db = "1";
        }

        prop.setProperty("重複ハッシュDB機能", hash_db);

        String ua = "0";
        if (NewJFrame.jCheckBox19.isSelected() == true) {
            ua = "1";
        }

        prop.setProperty("ブラウザ情報", ua);


        //相対パスを落とす

           String soutai = "0";
        if (NewJFrame.jCheckBox20.isSelected() == true) {
            soutai = "1";
        }

        prop.setProperty("相対パスを落とす", soutai);

        //開始時にDBを初期化

           String db_del = "0";
        if (NewJFrame.jCheckBox27.isSelected() == true) {
            db_del = "1";
        }

        prop.setProperty("開始時にDBを初期化", db_del);




        //重複でランダムなファイル名

           String dup_ran_file = "0";
        if (NewJFrame.jCheckBox18.isSelected() == true) {
            dup_ran_file = "1";
        }

        prop.setProperty("重複でランダムなファイル名", dup_ran_file);


        //wait有効

       String wait_enable = "0";
        if (NewJFrame.jCheckBox24.isSelected() == true) {
            wait_enable = "1";
        }

        prop.setProperty("wait有効", wait_enable);

           String wait_enable_seiki = "0";
        if (NewJFrame.jCheckBox22.isSelected() == true) {
            wait_enable_seiki = "1";
        }

        prop.setProperty("wait有効_正規表現", wait_enable_seiki);

               //デッドリンクチェックで404
           String dead_c_404 = "0";
        if (NewJFrame.jCheckBox23.isSelected() == true) {
            dead_c_404 = "1";
        }

        prop.setProperty("デッドリンクチェックで404", dead_c_404);

        //クリック時の動作をチェックにする

        String click_check = "0";
        if (NewJFrame.jCheckBox25.isSelected() == true) {
            click_check = "1";
        }
        prop.setProperty("クリック時の動作をチェックにする", click_check);



        //web取得方法

        String down_select = "0";
        // jRadioButton37 saves "1" and jRadioButton38 saves "2". Any other state saves "0".
        if (NewJFrame.jRadioButton37.isSelected() == true) {
            down_select = "1";
        }
        if (NewJFrame.jRadioButton38.isSelected() == true) {
            down_select = "2";
        }


        prop.setProperty("web取得方法", down_select);



         //ダブルクリック

        String d_click = "0";
        if (NewJFrame.jCheckBox28.isSelected() == true) {
            d_click = "1";
        }

        prop.setProperty("ダブルクリック", d_click);


                 //ショートカットキー

        String key_enable = "0";
        if (NewJFrame.jCheckBox29.isSelected() == true) {
            key_enable = "1";
        }

        prop.setProperty("ショートカットキー", key_enable);


        String mouse = "0";
        if (NewJFrame.jCheckBox30.isSelected() == true) {
            mouse = "1";
        }

        prop.setProperty("マウスホイール", mouse);


                     //wget_cookies

        String wget_cookies = "0";
        if (NewJFrame.jCheckBox31.isSelected() == true) {
            wget_cookies = "1";
        }

        prop.setProperty("wget_cookies", wget_cookies);


                             //検索を別スレッドで取得する

        String search_thread = "0";
        if (NewJFrame.jCheckBox32.isSelected() == true) {
            search_thread = "1";
        }

        prop.setProperty("検索を別スレッドで取得する", search_thread);

               String csv = "0";
        if (NewJFrame.jCheckBox33.isSelected() == true) {
            csv = "1";
        }

        prop.setProperty("csv", csv);

                String exif = "0";
        if (NewJFrame.jCheckBox34.isSelected() == true) {
            exif = "1";
        }
        prop.setProperty("exif", exif);

        String timestamp = "0";
        if (NewJFrame.jCheckBox35.isSelected() == true) {
            timestamp = "1";
        }
        prop.setProperty("タイムスタンプ", timestamp);

                                     //スレッド無効

        String thread = "0";
        if (NewJFrame.jCheckBox36.isSelected() == true) {
            thread = "1";
        }

        prop.setProperty("スレッド無効", thread);

        //サイトを全文検索DBに追加する

        String site_db = "0";
        // jCheckBox62 sits between the check boxes numbered in the thirties, so the numbering here
        // does not reflect the order of the keys.
        if (NewJFrame.jCheckBox62.isSelected() == true) {
            site_db = "1";
        }

        prop.setProperty("サイトを全文検索DBに追加する", site_db);

                                                 //履歴をWEB取得でファイルを落とさない

        String file_down = "0";
        if (NewJFrame.jCheckBox37.isSelected() == true) {
            file_down = "1";
        }
        prop.setProperty("履歴をWEB取得でファイルを落とさない", file_down);


         //table2クリック時の動作

        String table2_click_dousa = "0";
        // Only jRadioButton89 is examined, so this key can only be "0" or "1".
        if (NewJFrame.jRadioButton89.isSelected() == true) {
            table2_click_dousa = "1";
        }

        prop.setProperty("table2クリック時の動作", table2_click_dousa);




        //設定save
        try {
            // FileOutputStream truncates an existing file, so the previous settings are fully
            // replaced. Try-with-resources closes the stream even when storeToXML throws.
            // storeToXML writes UTF-8 XML and puts the given string in its comment element, which
            // keeps the Japanese keys and values intact.
            try (OutputStream os = new FileOutputStream(pro_path)) {
                prop.storeToXML(os, "WEBブラウザ履歴管理ソフトJava設定");
            }
        } catch (FileNotFoundException e) {
            mes_class ins2 = new mes_class();

            ins2.mes_sub(e.toString());
        } catch (IOException e) {
            mes_class ins2 = new mes_class();

            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();

            ins2.mes_sub(e.toString());
        }
    }
}
