/*
 * Fills the main window's settings controls from a settings file in Java properties XML format.
 * read_xml picks the file, loads it into a Properties object and copies each value into static
 * components held by NewJFrame. It prefers 2ch_down.xml in the working directory over the copy
 * under the user's home folder. Text values go straight into text fields and the text area, while
 * numeric flags are parsed with Integer.parseInt and mapped to checkbox states or to one radio
 * button per value. The NewJFrame components must already exist before the call, and the first
 * exception stops loading and is passed as text to mes_sub.
 */
package jp.garvafen.shimarisu.ch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds only the static loader and no instance state, so read_xml can be called without creating
 * an object.
 */
public class read_xml_class {

    /**
     * Returns nothing; its whole effect is the change to NewJFrame components. When no file is
     * found it does nothing, so the controls keep whatever values they had. Calling it again
     * overwrites every text field, but a checkbox or radio button changes only when the stored
     * number matches one of the values handled below.
     */
    public static void read_xml() {

        //設定ファイルを読み込む

        // ホームディレクトリ下にXMLファイルを置く
        String pro_path = System.getProperty("user.home") + "/.melon_koukou/2ch_down.xml";

        //カレントにあるかどうか
        File file2 = new File("2ch_down.xml");
        // The relative name resolves against the JVM's working directory, so a 2ch_down.xml there
        // wins over the one under user.home. The home path is used only when this check fails.
        if(file2.exists() == true){
            pro_path = "2ch_down.xml";
        }

        // Built from pro_path after the override, so the existence check below tests the same file
        // that will be opened.
        File file = new File(pro_path);



        // A missing file in both locations is not treated as an error: no message is shown and
        // every control stays as it was.
        if(file.exists()){

            // One try covers parsing and every control update, so the first failure ends the whole
            // load. Controls set before the failure keep their new values, and those after it are
            // left untouched.
            try {
                // A fresh Properties object on each call means keys from an earlier load cannot
                // carry over into this one.
                Properties prop = new Properties();
                // try-with-resources closes the stream right after parsing, before any control is
                // touched, and also when loadFromXML throws.
                try (InputStream is = new FileInputStream(pro_path)) {
                    // loadFromXML expects the Java properties XML format. A malformed file raises
                    // InvalidPropertiesFormatException, a subclass of IOException, which lands in
                    // the IOException handler below.
                    prop.loadFromXML(is);
                }

                // getProperty returns null for an absent key. Text keys are copied without any
                // check, trimming or validation, so whatever string the file holds is what the
                // field receives.
                NewJFrame.jTextField2.setText(prop.getProperty("down_folder"));
                NewJFrame.jTextField7.setText(prop.getProperty("終了ページ数"));
                NewJFrame.jTextField6.setText(prop.getProperty("開始ページ数"));
                NewJFrame.jTextField24.setText(prop.getProperty("ランダムな文字列の桁数"));
                NewJFrame.jTextField28.setText(prop.getProperty("削除サイズ"));
                NewJFrame.jTextField27.setText(prop.getProperty("DBフルパス"));
                // Timeout and wait values are kept as raw strings here. Nothing in this method
                // checks that they are numbers, so a bad value is not reported at load time.
                NewJFrame.jTextField3.setText(prop.getProperty("ConnectTimeout"));
                NewJFrame.jTextField26.setText(prop.getProperty("ReadTimeout"));
                NewJFrame.jTextField5.setText(prop.getProperty("wait数値_2ch"));
                NewJFrame.jTextField13.setText(prop.getProperty("wait数値_open"));
                NewJFrame.jTextField22.setText(prop.getProperty("wait数値_sc"));

                NewJFrame.jTextField33.setText(prop.getProperty("スレタイNGワード"));
                NewJFrame.jTextField34.setText(prop.getProperty("wgetのパス"));
                NewJFrame.jTextField35.setText(prop.getProperty("curlのパス"));
                NewJFrame.jTextField36.setText(prop.getProperty("停止時間"));



                NewJFrame.jTextField29.setText(prop.getProperty("キーワード"));
                NewJFrame.jTextField1.setText(prop.getProperty("スレURL"));
                NewJFrame.jTextField14.setText(prop.getProperty("板URL"));

                // This value goes into a text area rather than a one-line field, so a stored value
                // containing line breaks is shown across several lines. The XML format keeps those
                // breaks intact.
                NewJFrame.jTextArea2.setText(prop.getProperty("バッチリスト"));
                NewJFrame.jTextField38.setText(prop.getProperty("youtube-dlのパス"));

                NewJFrame.jTextField43.setText(prop.getProperty("2chdbのパス"));


                //window
                NewJFrame.jTextField45.setText(prop.getProperty("width"));
                // Width and height are only copied into fields as text; this method does not
                // resize any window with them.
                NewJFrame.jTextField46.setText(prop.getProperty("height"));
                //サイズ以下の画像をスルーする
                NewJFrame.jTextField44.setText(prop.getProperty("through_size"));
                // This is the last plain-text key. From here on every key is read as an integer,
                // and a missing or non-numeric value stops the load.
                NewJFrame.jTextField47.setText(prop.getProperty("拡張子"));
                
                // Integer.parseInt throws NumberFormatException for null, an empty string or a
                // value with surrounding spaces. A file missing "look_feel", or holding " 3",
                // aborts here, and none of the later checkboxes or buttons are set.
                int look_feel_select = Integer.parseInt(prop.getProperty("look_feel"));
                // Each value maps to one radio button through separate if tests rather than
                // else-if. Since the value is fixed, at most one test can match, so the order of
                // the tests does not matter.
                if(look_feel_select == 1){
                    NewJFrame.jRadioButton7.setSelected(true);
                }
                if(look_feel_select == 2){
                    NewJFrame.jRadioButton8.setSelected(true);
                }
                if(look_feel_select == 3){
                    NewJFrame.jRadioButton9.setSelected(true);
                }
                if(look_feel_select == 4){
                    NewJFrame.jRadioButton10.setSelected(true);
                }
                if(look_feel_select == 5){
                    NewJFrame.jRadioButton11.setSelected(true);
                }
                if(look_feel_select == 6){
                    NewJFrame.jRadioButton12.setSelected(true);
                }
                if(look_feel_select == 7){
                    NewJFrame.jRadioButton13.setSelected(true);
                }
                if(look_feel_select == 8){
                    NewJFrame.jRadioButton41.setSelected(true);
                }

                // No branch handles 9. A stored 9, like 0, 23 or a negative number, changes no
                // radio button, and the current selection among these buttons stays.
                if(look_feel_select == 10){
                    NewJFrame.jRadioButton43.setSelected(true);
                }
                if(look_feel_select == 11){
                    NewJFrame.jRadioButton44.setSelected(true);
                }
                if(look_feel_select == 12){
                    NewJFrame.jRadioButton45.setSelected(true);
                }
                if(look_feel_select == 13){
                    NewJFrame.jRadioButton46.setSelected(true);
                }
                if(look_feel_select == 14){
                    NewJFrame.jRadioButton47.setSelected(true);
                }
                if(look_feel_select == 15){
                    NewJFrame.jRadioButton48.setSelected(true);
                }
                if(look_feel_select == 16){
                    NewJFrame.jRadioButton49.setSelected(true);
                }
                if(look_feel_select == 17){
                    NewJFrame.jRadioButton50.setSelected(true);
                }
                if(look_feel_select == 18){
                    NewJFrame.jRadioButton51.setSelected(true);
                }
                if(look_feel_select == 19){
                    NewJFrame.jRadioButton52.setSelected(true);
                }
                if(look_feel_select == 20){
                    NewJFrame.jRadioButton53.setSelected(true);
                }
                if(look_feel_select == 21){
                    NewJFrame.jRadioButton54.setSelected(true);
                }
                if(look_feel_select == 22){
                    NewJFrame.jRadioButton14.setSelected(true);
                }
                
                
                // Flags from here on follow one pattern: 1 selects the checkbox and 0 clears it.
                // Any other number, for example 2, matches neither test, so the checkbox keeps its
                // previous state instead of being cleared.
                int down_ex = Integer.parseInt(prop.getProperty("拡張子指定"));
                if(down_ex == 1){
                    NewJFrame.jCheckBox35.setSelected(true);
                }
                if(down_ex == 0){
                    NewJFrame.jCheckBox35.setSelected(false);
                }

                int size_through_enable = Integer.parseInt(prop.getProperty("指定サイズ以下の画像をスルーする"));
                if(size_through_enable == 1){
                    NewJFrame.jCheckBox33.setSelected(true);
                }
                if(size_through_enable == 0){
                    NewJFrame.jCheckBox33.setSelected(false);
                }
                
                int pix_del = Integer.parseInt(prop.getProperty("指定解像度以下自動削除機能"));
                if(pix_del == 1){
                    NewJFrame.jCheckBox34.setSelected(true);
                }
                if(pix_del == 0){
                    NewJFrame.jCheckBox34.setSelected(false);
                }

                // Some flags test 0 before 1, others 1 before 0. The two cases are exclusive, so
                // the result is the same either way.
                int chofuku_check = Integer.parseInt(prop.getProperty("重複をスルー"));
                if(chofuku_check ==0){
                    NewJFrame.jCheckBox2.setSelected(false);
                }
                if(chofuku_check == 1){
                    NewJFrame.jCheckBox2.setSelected(true);
                }
                
                
                //wait
                int wait_check = Integer.parseInt(prop.getProperty("wait有効_2ch"));
                if(wait_check == 1){
                    NewJFrame.jCheckBox1.setSelected(true);
                }
                if(wait_check == 0){
                    NewJFrame.jCheckBox1.setSelected(false);
                }

                int wait_open = Integer.parseInt(prop.getProperty("wait有効_open"));
                if(wait_open == 1){
                    NewJFrame.jCheckBox12.setSelected(true);
                }
                if(wait_open == 0){
                    NewJFrame.jCheckBox12.setSelected(false);
                }

                int wait_sc = Integer.parseInt(prop.getProperty("wait有効_sc"));
                if(wait_sc == 1){
                    NewJFrame.jCheckBox14.setSelected(true);
                }
                if(wait_sc == 0){
                    NewJFrame.jCheckBox14.setSelected(false);
                }
                
                
                int tochu_enable = Integer.parseInt(prop.getProperty("途中のページから開始"));
                if(tochu_enable == 1){
                    NewJFrame.jCheckBox3.setSelected(true);
                }
                if(tochu_enable == 0){
                    NewJFrame.jCheckBox3.setSelected(false);
                }

                int page_end_enable = Integer.parseInt(prop.getProperty("指定したページ数で終了"));
                if(page_end_enable == 1){
                    NewJFrame.jCheckBox4.setSelected(true);
                }
                if(page_end_enable == 0){
                    NewJFrame.jCheckBox4.setSelected(false);
                }

                // The value only sets the checkbox. read_xml does not consult it before reading,
                // so this call runs the same way whatever the flag holds.
                int xml_read_enable = Integer.parseInt(prop.getProperty("起動時xml自動読み込み"));
                if(xml_read_enable == 1){
                    NewJFrame.jCheckBox7.setSelected(true);
                }
                if(xml_read_enable == 0){
                    NewJFrame.jCheckBox7.setSelected(false);
                }

                int mugen_loop = Integer.parseInt(prop.getProperty("永久ループ"));
                if(mugen_loop == 1){
                    NewJFrame.jCheckBox37.setSelected(true);
                }
                if(mugen_loop == 0){
                    NewJFrame.jCheckBox37.setSelected(false);
                }



                int batch_down = Integer.parseInt(prop.getProperty("バッチダウンロード"));
                if(batch_down == 1){
                    NewJFrame.jCheckBox9.setSelected(true);
                }
                if(batch_down == 0){
                    NewJFrame.jCheckBox9.setSelected(false);
                }


                int web_status = Integer.parseInt(prop.getProperty("WEB取得でステータスコードを取得"));
                if(web_status == 1){
                    NewJFrame.jCheckBox6.setSelected(true);
                }
                if(web_status == 0){
                    NewJFrame.jCheckBox6.setSelected(false);
                }
                
                int down_status = Integer.parseInt(prop.getProperty("ダウンロードでステータスコードを取得"));
                if(down_status == 1){
                    NewJFrame.jCheckBox10.setSelected(true);
                }
                if(down_status == 0){
                    NewJFrame.jCheckBox10.setSelected(false);
                }
                
                
                // The site choice uses 0, 1 and 2 for three radio buttons. A value such as 3
                // selects none of them and leaves the earlier selection.
                int site_select = Integer.parseInt(prop.getProperty("site_select"));
                if(site_select == 0){
                    NewJFrame.jRadioButton4.setSelected(true);
                }
                if(site_select == 1){
                    NewJFrame.jRadioButton5.setSelected(true);
                }
                
                
                if(site_select == 2){
                    NewJFrame.jRadioButton15.setSelected(true);
                }
                
                // Same scheme as the site choice: 0 to 2 each pick one of three buttons, and any
                // other number changes nothing.
                int kinou = Integer.parseInt(prop.getProperty("基本機能"));
                if(kinou == 0){
                    NewJFrame.jRadioButton1.setSelected(true);
                }

                if(kinou == 1){
                    NewJFrame.jRadioButton2.setSelected(true);
                }
                if(kinou == 2){
                    NewJFrame.jRadioButton3.setSelected(true);
                }

                // Values 0 through 4, and 6, map to buttons. No branch handles 5, so a stored 5
                // leaves the selection unchanged, as does any number above 6 or below 0.
                int ken_site = Integer.parseInt(prop.getProperty("検索サイト"));
                if(ken_site == 0){
                    NewJFrame.jRadioButton16.setSelected(true);
                }

                if(ken_site == 1){
                    NewJFrame.jRadioButton17.setSelected(true);
                }
                if(ken_site == 2){
                    NewJFrame.jRadioButton18.setSelected(true);
                }
                if(ken_site == 3){
                    NewJFrame.jRadioButton19.setSelected(true);
                }
                if(ken_site == 4){
                    NewJFrame.jRadioButton20.setSelected(true);
                }

                if(ken_site == 6){
                    NewJFrame.jRadioButton22.setSelected(true);
                }


                int close_save = Integer.parseInt(prop.getProperty("閉じる時に設定保存"));
                if(close_save == 1){
                    NewJFrame.jCheckBox16.setSelected(true);
                }
                if(close_save == 0){
                    NewJFrame.jCheckBox16.setSelected(false);
                }


                int kiji_down = Integer.parseInt(prop.getProperty("記事を保存"));
                if(kiji_down == 1){
                    NewJFrame.jCheckBox18.setSelected(true);
                }
                if(kiji_down == 0){
                    NewJFrame.jCheckBox18.setSelected(false);
                }


                int progressbar_int = Integer.parseInt(prop.getProperty("progressbar"));
                if(progressbar_int == 1){
                    NewJFrame.jCheckBox13.setSelected(true);
                }
                if(progressbar_int == 0){
                    NewJFrame.jCheckBox13.setSelected(false);
                }

                
                
                int gomi_del = Integer.parseInt(prop.getProperty("ゴミファイル自動削除機能"));
                if(gomi_del == 1){
                    NewJFrame.jCheckBox15.setSelected(true);
                }
                if(gomi_del == 0){
                    NewJFrame.jCheckBox15.setSelected(false);
                }


                int zip_make = Integer.parseInt(prop.getProperty("zip作成"));
                if(zip_make == 1){
                    NewJFrame.jCheckBox17.setSelected(true);
                }
                if(zip_make == 0){
                    NewJFrame.jCheckBox17.setSelected(false);
                }

                int hash_db = Integer.parseInt(prop.getProperty("重複ハッシュDB機能"));
                if(hash_db == 1){
                    NewJFrame.jCheckBox26.setSelected(true);
                }
                if(hash_db == 0){
                    NewJFrame.jCheckBox26.setSelected(false);
                }

                int ua = Integer.parseInt(prop.getProperty("ブラウザ情報"));
                if(ua == 1){
                    NewJFrame.jCheckBox19.setSelected(true);
                }
                if(ua == 0){
                    NewJFrame.jCheckBox19.setSelected(false);
                }

                int db_del = Integer.parseInt(prop.getProperty("DBを開始時に初期化"));
                if(db_del == 1){
                    NewJFrame.jCheckBox21.setSelected(true);
                }
                if(db_del == 0){
                    NewJFrame.jCheckBox21.setSelected(false);
                }

                
                int folder_del = Integer.parseInt(prop.getProperty("空フォルダを自動削除"));
                if(folder_del == 1){
                    NewJFrame.jCheckBox20.setSelected(true);
                }
                if(folder_del == 0){
                    NewJFrame.jCheckBox20.setSelected(false);
                }


                int dup_ran = Integer.parseInt(prop.getProperty("重複でランダムなファイル名"));
                if(dup_ran == 1){
                    NewJFrame.jCheckBox8.setSelected(true);
                }
                if(dup_ran == 0){
                    NewJFrame.jCheckBox8.setSelected(false);
                }


                int folder_make = Integer.parseInt(prop.getProperty("フォルタを作成する"));
                if(folder_make == 1){
                    NewJFrame.jCheckBox5.setSelected(true);
                }
                if(folder_make == 0){
                    NewJFrame.jCheckBox5.setSelected(false);
                }
                
                
                int soutai = Integer.parseInt(prop.getProperty("外部記事上の相対パスの画像を落とす"));
                if(soutai == 1){
                    NewJFrame.jCheckBox23.setSelected(true);
                }
                if(soutai == 0){
                    NewJFrame.jCheckBox23.setSelected(false);
                }

                int kiji_gazo_down = Integer.parseInt(prop.getProperty("スレ上の外部記事を取得し画像を落とす"));
                if(kiji_gazo_down == 1){
                    NewJFrame.jCheckBox24.setSelected(true);
                }
                if(kiji_gazo_down == 0){
                    NewJFrame.jCheckBox24.setSelected(false);
                }

                int youtube = Integer.parseInt(prop.getProperty("youtube"));
                if(youtube == 1){
                    NewJFrame.jCheckBox11.setSelected(true);
                }
                if(youtube == 0){
                    NewJFrame.jCheckBox11.setSelected(false);
                }


                int th_ng = Integer.parseInt(prop.getProperty("スレタイNGワードスルー機能"));
                if(th_ng == 1){
                    NewJFrame.jCheckBox22.setSelected(true);
                }
                if(th_ng == 0){
                    NewJFrame.jCheckBox22.setSelected(false);
                }


                // Same three-way scheme: 0, 1 or 2 select one of three buttons, and anything else
                // leaves them as they were.
                int down_select = Integer.parseInt(prop.getProperty("ダウンロード方法"));
                if(down_select == 0){
                    NewJFrame.jRadioButton21.setSelected(true);
                }
                if(down_select == 1){
                    NewJFrame.jRadioButton23.setSelected(true);
                }

                if(down_select == 2){
                    NewJFrame.jRadioButton24.setSelected(true);
                }


                int exif = Integer.parseInt(prop.getProperty("exifタグ"));
                if(exif == 1){
                    NewJFrame.jCheckBox25.setSelected(true);
                }
                if(exif == 0){
                    NewJFrame.jCheckBox25.setSelected(false);
                }


                int timestamp = Integer.parseInt(prop.getProperty("タイムスタンプ"));
                if(timestamp == 1){
                    NewJFrame.jCheckBox27.setSelected(true);
                }
                if(timestamp == 0){
                    NewJFrame.jCheckBox27.setSelected(false);
                }

                // Another 0/1 flag. It is read after the file path was already chosen, so it has
                // no effect on which file this call loads.
                int xml_path = Integer.parseInt(prop.getProperty("xml_path"));
                if(xml_path ==0){
                    NewJFrame.jCheckBox28.setSelected(false);
                }
                if(xml_path == 1){
                    NewJFrame.jCheckBox28.setSelected(true);
                }

                int timer = Integer.parseInt(prop.getProperty("タイマー機能"));
                if(timer ==0){
                    NewJFrame.jCheckBox29.setSelected(false);
                }
                if(timer == 1){
                    NewJFrame.jCheckBox29.setSelected(true);
                }


                int gyotaku = Integer.parseInt(prop.getProperty("魚拓に追加"));
                if(gyotaku ==0){
                    NewJFrame.jCheckBox48.setSelected(false);
                }
                if(gyotaku == 1){
                    NewJFrame.jCheckBox48.setSelected(true);
                }
                
                int task_tray = Integer.parseInt(prop.getProperty("タスクトレイに常駐"));
                if(task_tray ==0){
                    NewJFrame.jCheckBox49.setSelected(false);
                }
                if(task_tray == 1){
                    NewJFrame.jCheckBox49.setSelected(true);
                }
                
                int start_mini = Integer.parseInt(prop.getProperty("起動時に最小化"));
                if(start_mini ==0){
                    NewJFrame.jCheckBox50.setSelected(false);
                }
                if(start_mini == 1){
                    NewJFrame.jCheckBox50.setSelected(true);
                }
                
                int auto_start = Integer.parseInt(prop.getProperty("自動開始機能"));
                if(auto_start ==0){
                    NewJFrame.jCheckBox51.setSelected(false);
                }
                if(auto_start == 1){
                    NewJFrame.jCheckBox51.setSelected(true);
                }
                
                int auto_end = Integer.parseInt(prop.getProperty("自動終了機能"));
                if(auto_end ==0){
                    NewJFrame.jCheckBox52.setSelected(false);
                }
                if(auto_end == 1){
                    NewJFrame.jCheckBox52.setSelected(true);
                }
                
                int thum = Integer.parseInt(prop.getProperty("thum"));
                if(thum == 1){
                    NewJFrame.jCheckBox31.setSelected(true);
                }
                if(thum == 0){
                    NewJFrame.jCheckBox31.setSelected(false);
                }

                int time_fix = Integer.parseInt(prop.getProperty("タイムスタンプ修正"));
                if(time_fix == 0){
                    NewJFrame.jCheckBox30.setSelected(false);
                }
                if(time_fix == 1){
                    NewJFrame.jCheckBox30.setSelected(true);
                }

                int d_click = Integer.parseInt(prop.getProperty("ダブルクリック"));
                if(d_click == 1){
                    NewJFrame.jCheckBox63.setSelected(true);
                }
                if(d_click == 0){
                    NewJFrame.jCheckBox63.setSelected(false);
                }
                
                int key_enable = Integer.parseInt(prop.getProperty("ショートカットキー"));
                if(key_enable == 1){
                    NewJFrame.jCheckBox64.setSelected(true);
                }
                if(key_enable == 0){
                    NewJFrame.jCheckBox64.setSelected(false);
                }

                int mouse = Integer.parseInt(prop.getProperty("マウスホイール"));
                if(mouse == 1){
                    NewJFrame.jCheckBox62.setSelected(true);
                }
                if(mouse == 0){
                    NewJFrame.jCheckBox62.setSelected(false);
                }


                int search_thread = Integer.parseInt(prop.getProperty("検索を別スレッドで取得する"));
                if(search_thread == 1){
                    NewJFrame.jCheckBox65.setSelected(true);
                }
                if(search_thread == 0){
                    NewJFrame.jCheckBox65.setSelected(false);
                }

                // Only 0 and 1 are mapped here, each selecting one of two buttons. Other numbers
                // leave both as they were.
                int click_dousa = Integer.parseInt(prop.getProperty("クリック時の動作"));
                if(click_dousa == 0){
                    NewJFrame.jRadioButton30.setSelected(true);
                }
                if(click_dousa == 1){
                    NewJFrame.jRadioButton31.setSelected(true);
                }
                
                int th_db = Integer.parseInt(prop.getProperty("スレを全文検索DBに追加する"));
                if(th_db == 0){
                    NewJFrame.jCheckBox61.setSelected(false);
                }
                if(th_db == 1){
                    NewJFrame.jCheckBox61.setSelected(true);
                }

                // This is the last key read. Reaching the end of the block means every integer key
                // above parsed, so only a complete file leaves all controls freshly set.
                int h_nukashi = Integer.parseInt(prop.getProperty("h抜かしを取得"));
                if(h_nukashi ==0){
                    NewJFrame.jCheckBox32.setSelected(false);
                }
                if(h_nukashi == 1){
                    NewJFrame.jCheckBox32.setSelected(true);
                }


                
                
                
            } catch(NumberFormatException e) {
                // The exception's toString text, its class name plus message, is handed to
                // mes_sub. The message comes from parseInt and does not include the property key,
                // so the faulty entry must be found by comparing the file against the keys read
                // above.
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());

            } catch(IOException e) {
                // Reached when the file cannot be opened or read, or is not valid properties XML.
                // No control has been changed at that point, because parsing finishes before the
                // first setText.
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch(Exception e) {
                // Catches everything else, such as a NullPointerException when a NewJFrame
                // component has not been created yet. The message goes through the same path as in
                // the other two handlers.
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }

        }


        
    }

}
