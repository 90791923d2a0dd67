package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Copies saved settings from an XML properties file into the static controls of NewJFrame. Key
 * names and the numbers stored under them must match whatever writes this file, because each
 * number picks one specific control.
 */
public class read_xml_class {
    /**
     * Nothing is returned. A missing file is silent. Any failure is shown through mes_class, and
     * the controls already set before it keep their new values.
     */
    public static void read_xml() {
             
                // The path is fixed under the user's home directory. java.io.File also accepts the
                // forward slash on Windows.
                String pro_path=System.getProperty("user.home") + "/.melon_koukou/bro_tool.xml";
                File file=new File(pro_path);
                  // With no file, every control keeps its current value and no message appears.
                  if(file.exists()) {
                     try {
                            Properties prop = new Properties();
         
                            // The stream is closed before any control is touched. loadFromXML only
                            // accepts the java.util.Properties XML format. Anything else throws
                            // InvalidPropertiesFormatException, an IOException caught below,
                            // before a single control has changed.
                            try (InputStream is = new FileInputStream(pro_path)) {
                                prop.loadFromXML(is);
                            }
                            
                            // All text fields are filled before any number is parsed, so a broken
                            // flag further down never stops them from loading. A missing key gives
                            // null, and setText(null) leaves the field empty rather than failing.
                            NewJFrame.jTextField14.setText(prop.getProperty("backup_folder"));
                            NewJFrame.jTextField12.setText(prop.getProperty("カスタムlook_feel_name"));
                            NewJFrame.jTextField16.setText(prop.getProperty("クッキー削除で除外する正規表現"));
                            NewJFrame.jTextField21.setText(prop.getProperty("開始行数"));
                            NewJFrame.jTextField1.setText(prop.getProperty("終了行数"));
                            NewJFrame.jTextField2.setText(prop.getProperty("ファイル保存の正規表現"));
                            NewJFrame.jTextField20.setText(prop.getProperty("ブラックリスト"));
                            NewJFrame.jTextField3.setText(prop.getProperty("places_sqlite"));
                           
                            NewJFrame.jTextField5.setText(prop.getProperty("formhistory_sqlite"));
                            NewJFrame.jTextField6.setText(prop.getProperty("cleanup_sqlite"));
                            NewJFrame.jTextField7.setText(prop.getProperty("History_chrome"));
                            NewJFrame.jTextField8.setText(prop.getProperty("History_opera"));
                              NewJFrame.jTextField13.setText(prop.getProperty("cookies_sqlite"));
                              NewJFrame.jTextField17.setText(prop.getProperty("chorme_cookies"));
                              NewJFrame.jTextField18.setText(prop.getProperty("opera_cookies"));
                              NewJFrame.jTextField22.setText(prop.getProperty("削除サイズ"));
                              NewJFrame.jTextField24.setText(prop.getProperty("ランダムな文字列の桁数"));
                              NewJFrame.jTextField25.setText(prop.getProperty("ConnectTimeout"));
                              NewJFrame.jTextField26.setText(prop.getProperty("ReadTimeout"));
                              NewJFrame.jTextField23.setText(prop.getProperty("DBのフルパス"));
                              NewJFrame.jTextField32.setText(prop.getProperty("wait数値"));
                              NewJFrame.jTextField30.setText(prop.getProperty("wait数値_2ch"));
                              NewJFrame.jTextField34.setText(prop.getProperty("wgetのパス"));
                              NewJFrame.jTextField35.setText(prop.getProperty("curlのパス"));
                              NewJFrame.jTextField36.setText(prop.getProperty("cookies.txtのパス"));
                              NewJFrame.jTextField37.setText(prop.getProperty("wget_timeout"));
                              NewJFrame.jTextField38.setText(prop.getProperty("waitを適用する正規表現"));
                              NewJFrame.jTextField39.setText(prop.getProperty("文字コード"));
                              NewJFrame.jTextField44.setText(prop.getProperty("hisdbのパス"));
                              
                              // From here on, every value goes through Integer.parseInt. A missing
                              // key or non-numeric text throws NumberFormatException, which ends
                              // the whole load. Controls set above keep the new values and all
                              // controls below keep their old ones, so the order of these blocks
                              // decides what survives a bad entry.
                              int look_feel_select=Integer.parseInt(prop.getProperty("look_feel"));
                              // look_feel counts from 1 to 8, with 1 selecting jRadioButton7 and 8
                              // selecting jRadioButton14. The choices further down start at 0
                              // instead. Any other number selects nothing and leaves the previous
                              // choice in place.
                              if(look_feel_select ==1){
                                 NewJFrame.jRadioButton7.setSelected(true);
                             } 
                              if(look_feel_select ==2){
                                 NewJFrame.jRadioButton8.setSelected(true);
                             } 
                              if(look_feel_select ==3){
                                 NewJFrame.jRadioButton9.setSelected(true);
                             } 
                              if(look_feel_select ==4){
                                 NewJFrame.jRadioButton10.setSelected(true);
                             } 
                              if(look_feel_select ==5){
                                 NewJFrame.jRadioButton11.setSelected(true);
                             } 
                               if(look_feel_select ==6){
                                 NewJFrame.jRadioButton12.setSelected(true);
                             } 
                                   if(look_feel_select ==7){
                                 NewJFrame.jRadioButton13.setSelected(true);
                             } 
                                     if(look_feel_select ==8){
                                 NewJFrame.jRadioButton14.setSelected(true);
                             } 

                              
                              // Flags use 1 for checked and 0 for unchecked. Any other number,
                              // such as 2 or -1, leaves the checkbox as it was instead of clearing
                              // it.
                              int dup_ran = Integer.parseInt(prop.getProperty("重複でランダムなファイル名"));
                              if( dup_ran ==1) {         
                                   NewJFrame.jCheckBox18.setSelected(true);
                              }
                              if(dup_ran == 0) {         
                                  NewJFrame.jCheckBox18.setSelected(false);
                              }
                              
                              int hash_db = Integer.parseInt(prop.getProperty("重複ハッシュDB機能"));
                              if( hash_db ==1) {         
                                   NewJFrame.jCheckBox26.setSelected(true);
                              }
                              if(hash_db == 0) {         
                                  NewJFrame.jCheckBox26.setSelected(false);
                              }
                              
                              int db_del = Integer.parseInt(prop.getProperty("開始時にDBを初期化"));
                              if( db_del ==1) {         
                                   NewJFrame.jCheckBox27.setSelected(true);
                              }
                              if(db_del == 0) {         
                                  NewJFrame.jCheckBox27.setSelected(false);
                              }
                              
                              int xml_read_enable = Integer.parseInt(prop.getProperty("起動時xml自動読み込み"));
                              if(xml_read_enable ==1) {         
                                   NewJFrame.jCheckBox7.setSelected(true);
                              }
                              if(xml_read_enable ==0) {         
                                  NewJFrame.jCheckBox7.setSelected(false);
                              }
                              
                              int close_save = Integer.parseInt(prop.getProperty("閉じる時に設定保存"));
                              if(close_save ==1) {         
                                   NewJFrame.jCheckBox16.setSelected(true);
                              }
                              if(close_save ==0) {         
                                  NewJFrame.jCheckBox16.setSelected(false);
                              }
                              
                              int black_list = Integer.parseInt(prop.getProperty("url書き出しブラックリスト"));
                              if(black_list ==1) {         
                                   NewJFrame.jCheckBox11.setSelected(true);
                              }
                              if(black_list ==0) {         
                                  NewJFrame.jCheckBox11.setSelected(false);
                              }
                              
                              int http_block = Integer.parseInt(prop.getProperty("http以外は除去"));
                              if(http_block ==1) {         
                                   NewJFrame.jCheckBox1.setSelected(true);
                              }
                              if(http_block ==0) {         
                                  NewJFrame.jCheckBox1.setSelected(false);
                              }
                              
                              int dup = Integer.parseInt(prop.getProperty("重複をスルー"));
                              if(dup ==1) {         
                                   NewJFrame.jCheckBox2.setSelected(true);
                              }
                              if(dup ==0) {         
                                  NewJFrame.jCheckBox2.setSelected(false);
                              }
                              
                              int write_title = Integer.parseInt(prop.getProperty("テキスト出力でタイトルを書く"));
                              if(write_title ==1) {         
                                   NewJFrame.jCheckBox14.setSelected(true);
                              }
                              if(write_title ==0) {         
                                  NewJFrame.jCheckBox14.setSelected(false);
                              }
                              
                              int start_rec = Integer.parseInt(prop.getProperty("指定した行数から始める"));
                              if(start_rec ==1) {         
                                  NewJFrame.jCheckBox12.setSelected(true);
                              }
                              if(start_rec ==0) {         
                                  NewJFrame.jCheckBox12.setSelected(false);
                              }
                              
                              int end_rec = Integer.parseInt(prop.getProperty("指定した行数で終了"));
                              if(end_rec ==1) {         
                                  NewJFrame.jCheckBox4.setSelected(true);
                              }
                              if(end_rec ==0) {         
                                  NewJFrame.jCheckBox4.setSelected(false);
                              }
                              
                              int url_se = Integer.parseInt(prop.getProperty("url名で検索"));
                              if(url_se ==1) {         
                                  NewJFrame.jCheckBox21.setSelected(true);
                              }
                              if(url_se ==0) {         
                                  NewJFrame.jCheckBox21.setSelected(false);
                              }
                              
                              int url_table = Integer.parseInt(prop.getProperty("url名で検索_テーブル"));
                              if(url_table ==1) {         
                                  NewJFrame.jCheckBox8.setSelected(true);
                              }
                              if(url_table ==0) {         
                                  NewJFrame.jCheckBox8.setSelected(false);
                              }
                              
                              int formhistory_del = Integer.parseInt(prop.getProperty("formhistory_sqlite_del"));
                              if(formhistory_del ==1) {         
                                  NewJFrame.jCheckBox9.setSelected(true);
                              }
                              if(formhistory_del ==0) {         
                                  NewJFrame.jCheckBox9.setSelected(false);
                              }
                              
                              int cleanup_del = Integer.parseInt(prop.getProperty("cleanup_sqlite_del"));
                              if(cleanup_del ==1) {         
                                  NewJFrame.jCheckBox10.setSelected(true);
                              }
                              if(cleanup_del ==0) {         
                                  NewJFrame.jCheckBox10.setSelected(false);
                              }
                              
                              int firefox = Integer.parseInt(prop.getProperty("firefox"));
                              if(firefox ==1) {         
                                  NewJFrame.jCheckBox3.setSelected(true);
                              }
                              if(firefox == 0) {         
                                  NewJFrame.jCheckBox3.setSelected(false);
                              }
                              
                              int chrome = Integer.parseInt(prop.getProperty("chrome"));
                              if(chrome ==1) {         
                                  NewJFrame.jCheckBox5.setSelected(true);
                              }
                              if(chrome ==0) {         
                                  NewJFrame.jCheckBox5.setSelected(false);
                              }
                              
                              int opera = Integer.parseInt(prop.getProperty("opera"));
                              if(opera ==1) {         
                                  NewJFrame.jCheckBox6.setSelected(true);
                              }
                              if(opera ==0) {         
                                  NewJFrame.jCheckBox6.setSelected(false);
                              }
                              
                              int gomi = Integer.parseInt(prop.getProperty("ゴミファイル自動削除機能"));
                             if(gomi ==1){         
                                  NewJFrame.jCheckBox15.setSelected(true);
                              }
                              if(gomi ==0){         
                                  NewJFrame.jCheckBox15.setSelected(false);
                             }
                              
                              int reg_save = Integer.parseInt(prop.getProperty("正規表現でヒットしたファイルのみ保存する"));
                              if(reg_save ==1){         
                                  NewJFrame.jCheckBox17.setSelected(true);
                              }
                              if(reg_save ==0){         
                                  NewJFrame.jCheckBox17.setSelected(false);
                             }
                              
                              int target_blank = Integer.parseInt(prop.getProperty("target_blank"));
                              if(target_blank ==1){         
                                  NewJFrame.jCheckBox13.setSelected(true);
                              }
                              if(target_blank ==0){         
                                  NewJFrame.jCheckBox13.setSelected(false);
                             }
                              
                              int ua = Integer.parseInt(prop.getProperty("ブラウザ情報"));
                              if(ua ==1){         
                                  NewJFrame.jCheckBox19.setSelected(true);
                              }
                              if(ua ==0){         
                                  NewJFrame.jCheckBox19.setSelected(false);
                             }
                              
                              int soutai = Integer.parseInt(prop.getProperty("相対パスを落とす"));
                              if(soutai ==1){         
                                  NewJFrame.jCheckBox20.setSelected(true);
                              }
                              if(soutai ==0){         
                                  NewJFrame.jCheckBox20.setSelected(false);
                             }
                              
                              // The multi-way choices from here on start at 0. A value out of
                              // range selects no button and keeps the earlier selection.
                              int fukugen = Integer.parseInt(prop.getProperty("復元"));
                              if(fukugen ==0){         
                                  NewJFrame.jRadioButton31.setSelected(true);
                              }
                              if(fukugen ==1){         
                                  NewJFrame.jRadioButton32.setSelected(true);
                             }
                              if(fukugen ==2){         
                                  NewJFrame.jRadioButton33.setSelected(true);
                             }
                                   // The values 0 to 2 select jRadioButton23, 24 and 25, in that
                                   // order.
                                   int bro_his = Integer.parseInt(prop.getProperty("履歴のブラウザ"));
                              if(bro_his ==0){      
                                  NewJFrame.jRadioButton23.setSelected(true);
                              }
                              if(bro_his ==1){         
                                  NewJFrame.jRadioButton24.setSelected(true);
                             }
                              if(bro_his ==2){         
                                  NewJFrame.jRadioButton25.setSelected(true);
                             }
                           
                             // The button numbers do not follow the stored value: 0 selects
                             // jRadioButton29 and 1 selects jRadioButton28.
                             int db_select = Integer.parseInt(prop.getProperty("DBの選択"));
                              if(db_select ==0){      
                                  NewJFrame.jRadioButton29.setSelected(true);
                              }
                              if(db_select==1){         
                                  NewJFrame.jRadioButton28.setSelected(true);
                             }
                               if(db_select==2){         
                                  NewJFrame.jRadioButton30.setSelected(true);
                             }
                              
                                 // The stored values 0 to 7 map to buttons 17, 18, 22, 20, 21, 26,
                                 // 19 and 27. Renumbering or reordering these buttons changes what
                                 // an existing saved file means.
                                 int kihon = Integer.parseInt(prop.getProperty("基本機能"));
                               if(kihon ==0){         
                                  NewJFrame.jRadioButton17.setSelected(true);
                               }
                              if(kihon ==1){         
                                  NewJFrame.jRadioButton18.setSelected(true);
                             }
                            if(kihon ==2){         
                                  NewJFrame.jRadioButton22.setSelected(true);
                             }
                               if(kihon ==3){         
                                  NewJFrame.jRadioButton20.setSelected(true);
                             }
                                if(kihon ==4){         
                                  NewJFrame.jRadioButton21.setSelected(true);
                             }
                                 if(kihon ==5){         
                                  NewJFrame.jRadioButton26.setSelected(true);
                             }  
                               if(kihon ==6){         
                                  NewJFrame.jRadioButton19.setSelected(true);
                                  }
                              if(kihon ==7){         
                                  NewJFrame.jRadioButton27.setSelected(true);
                              } 
                              
                              // Only 0 and 1 are recognized, selecting jRadioButton1 or
                              // jRadioButton2.
                              int desc = Integer.parseInt(prop.getProperty("desc"));
                               if( desc ==0){         
                                  NewJFrame.jRadioButton1.setSelected(true);
                               }
                              if(desc ==1){         
                                  NewJFrame.jRadioButton2.setSelected(true);
                             }
                              
                        
                              // The values 3 and 4 jump to jRadioButton15 and jRadioButton16
                              // rather than continuing from jRadioButton5.
                              int sort= Integer.parseInt(prop.getProperty("履歴のソート"));
                              if(sort ==0){         
                                  NewJFrame.jRadioButton3.setSelected(true);
                              }
                              if(sort ==1){         
                                  NewJFrame.jRadioButton4.setSelected(true);
                             }
                               if(sort ==2){         
                                  NewJFrame.jRadioButton5.setSelected(true);
                             }
                               if(sort ==3){         
                                  NewJFrame.jRadioButton15.setSelected(true);
                             }
                               if(sort ==4){         
                                  NewJFrame.jRadioButton16.setSelected(true);
                             }
                                
                              // This follows the same 0/1 rule as the flags above, tested in the
                              // opposite order, with the same result.
                              int wait_enable = Integer.parseInt(prop.getProperty("wait有効"));
                              if(wait_enable==0){         
                                  NewJFrame.jCheckBox24.setSelected(false);
                              }
                              if(wait_enable==1){         
                                  NewJFrame.jCheckBox24.setSelected(true);
                             }
                              
                              int wait_enable_seiki = Integer.parseInt(prop.getProperty("wait有効_正規表現"));
                              if(wait_enable_seiki==0){         
                                  NewJFrame.jCheckBox22.setSelected(false);
                              }
                              if(wait_enable_seiki==1){         
                                  NewJFrame.jCheckBox22.setSelected(true);
                             }
                              
                              int dead_c_404 = Integer.parseInt(prop.getProperty("デッドリンクチェックで404"));
                              if(dead_c_404==0){         
                                  NewJFrame.jCheckBox23.setSelected(false);
                              }
                              if(dead_c_404==1){         
                                  NewJFrame.jCheckBox23.setSelected(true);
                             }
                              
                              int click_check = Integer.parseInt(prop.getProperty("クリック時の動作をチェックにする"));
                              if(click_check==0){         
                                  NewJFrame.jCheckBox25.setSelected(false);
                              }
                              if(click_check==1){         
                                  NewJFrame.jCheckBox25.setSelected(true);
                             }
                              
                              // The values 0 to 2 select jRadioButton36 to jRadioButton38.
                              int down_select = Integer.parseInt(prop.getProperty("web取得方法"));
                              if(down_select==0){   
                                  NewJFrame.jRadioButton36.setSelected(true);
                              }
                               if(down_select==1){         
                                  NewJFrame.jRadioButton37.setSelected(true);
                             }
                              if(down_select==2){         
                                  NewJFrame.jRadioButton38.setSelected(true);
                             }
                              
                              int d_click = Integer.parseInt(prop.getProperty("ダブルクリック"));
                              if(d_click==1){         
                                  NewJFrame.jCheckBox28.setSelected(true);
                              }
                              if(d_click==0){         
                                  NewJFrame.jCheckBox28.setSelected(false);
                             }
                              
                              int key_enable = Integer.parseInt(prop.getProperty("ショートカットキー"));
                              if(key_enable==1){         
                                  NewJFrame.jCheckBox29.setSelected(true);
                              }
                              if(key_enable==0){         
                                  NewJFrame.jCheckBox29.setSelected(false);
                             }
                              
                              int mouse = Integer.parseInt(prop.getProperty("マウスホイール"));
                              if(mouse==1){         
                                  NewJFrame.jCheckBox30.setSelected(true);
                              }
                              if(mouse==0){         
                                  NewJFrame.jCheckBox30.setSelected(false);
                             }
                              
                              int wget_cookies = Integer.parseInt(prop.getProperty("wget_cookies"));
                              if(wget_cookies==1){         
                                  NewJFrame.jCheckBox31.setSelected(true);
                              }
                              if(wget_cookies==0){         
                                  NewJFrame.jCheckBox31.setSelected(false);
                             }
                              
                              int search_thread = Integer.parseInt(prop.getProperty("検索を別スレッドで取得する"));
                              if(search_thread==1){         
                                  NewJFrame.jCheckBox32.setSelected(true);
                              }
                              if(search_thread==0){         
                                  NewJFrame.jCheckBox32.setSelected(false);
                             }
                              
                              int csv = Integer.parseInt(prop.getProperty("csv"));
                              if(csv==1){         
                                  NewJFrame.jCheckBox33.setSelected(true);
                              }
                              if(csv==0){         
                                  NewJFrame.jCheckBox33.setSelected(false);
                             }
                              
                              int exif = Integer.parseInt(prop.getProperty("exif"));
                              if(exif==1){         
                                  NewJFrame.jCheckBox34.setSelected(true);
                              }
                              if(exif==0){         
                                  NewJFrame.jCheckBox34.setSelected(false);
                             }
                              
                              int timestamp = Integer.parseInt(prop.getProperty("タイムスタンプ"));
                              if(timestamp==1){         
                                  NewJFrame.jCheckBox35.setSelected(true);
                              }
                              if(timestamp==0){         
                                  NewJFrame.jCheckBox35.setSelected(false);
                             }
                              
                              int thread = Integer.parseInt(prop.getProperty("スレッド無効"));
                              if(thread==1){         
                                  NewJFrame.jCheckBox36.setSelected(true);
                              }
                              if(thread==0){         
                                  NewJFrame.jCheckBox36.setSelected(false);
                             }
                              
                              // The key name and the checkbox number are unrelated; this flag
                              // drives jCheckBox62.
                              int site_db = Integer.parseInt(prop.getProperty("サイトを全文検索DBに追加する"));
                              if(site_db==1){         
                                  NewJFrame.jCheckBox62.setSelected(true);
                              }
                              if(site_db==0){         
                                  NewJFrame.jCheckBox62.setSelected(false);
                             }
                              
                              int file_down = Integer.parseInt(prop.getProperty("履歴をWEB取得でファイルを落とさない"));
                              if(file_down==1){         
                                  NewJFrame.jCheckBox37.setSelected(true);
                              }
                              if(file_down==0){         
                                  NewJFrame.jCheckBox37.setSelected(false);
                             }
                              
                              // Only 0 and 1 are recognized here, selecting jRadioButton88 or
                              // jRadioButton89.
                              int table2_click_dousa = Integer.parseInt(prop.getProperty("table2クリック時の動作"));
                            if(table2_click_dousa==0){         
                                  NewJFrame.jRadioButton88.setSelected(true);
                            }
                           if(table2_click_dousa==1){         
                                  NewJFrame.jRadioButton89.setSelected(true);
                            }
                        } catch (NumberFormatException e) {
                     mes_class ins2=new mes_class();
                             ins2.mes_sub(e.toString());
                        } catch (IOException  e) {
                     mes_class ins2=new mes_class();
                             ins2.mes_sub(e.toString());
               }catch (Exception  e) {
                     mes_class ins2=new mes_class();
                             ins2.mes_sub(e.toString());
               }
                    
               }
 
    }
}
