/*
 * Reads the current state of the main window's controls through static fields of NewJFrame and
 * writes them as one XML properties file. The single method runs top to bottom. First it makes
 * sure the settings folder exists and picks the output path. Then it maps the look-and-feel radio
 * buttons to a numeric code plus a class name, copies text fields verbatim, turns each checkbox
 * into "0" or "1" and each radio group into a small numeric code. Last, it stores everything in
 * one write. Failures are only shown as messages through mes_class; nothing is thrown back to the
 * caller.
 */
package jp.garvafen.shimarisu.ch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.UIManager;

/**
 * Keeps no state between calls: each write_xml call rebuilds the whole property set from the
 * widgets as they are at that moment, so the saved file always fully replaces the previous one
 * rather than merging with it.
 */
public class write_xml_class {
//=============================================================================
//                              write_xml
//=============================================================================
        // 設定をxmlで保存する
        public void write_xml() {

                   // 設定フォルダが無ければ作成
                  File file = new File(System.getProperty("user.home")+"/.melon_koukou/");
                  // mkdirs also creates any missing parent folders; its boolean result is ignored,
                  // so a folder that cannot be created only surfaces later as a
                  // FileNotFoundException when the file is opened (and only if the home path is
                  // the one used).
                  if(false == file.exists()){
                    file.mkdirs();
                  }

              String pro_path = "";
              // The default target sits in the settings folder under user.home, so each OS user
              // account gets its own settings file.
              pro_path = System.getProperty("user.home")+"/.melon_koukou/2ch_down.xml";

              // jCheckBox28 swaps in a bare file name, which FileOutputStream resolves against the
              // process working directory; the home folder above is still created either way. The
              // same checkbox is saved again further down under xml_path.
              if(NewJFrame.jCheckBox28.isSelected()==true){
                         // カレントディレクトリに保存
                         pro_path = "2ch_down.xml";
              }

                    // Properties holds only string values, so every flag and selection below is
                    // turned into a string code before it is stored.
                    Properties prop = new Properties();
                    // プロパティー情報の設定
                    String look_feel_select = "0";
                    // Nimbus デフォルトLookAndFeels
                    String look_feel_name = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
                    // Each radio button is tested in turn with no else. If more than one were
                    // selected, the last matching block would win. If none of them is selected,
                    // the Nimbus defaults with code "0" are kept.
                    if(NewJFrame.jRadioButton7.isSelected()==true){
                      look_feel_select = "1";
                       //システムＬookAndFeel
                       look_feel_name = UIManager.getSystemLookAndFeelClassName();
                    }
                    if(NewJFrame.jRadioButton8.isSelected()==true){
                      look_feel_select = "2";
                      //Motif LookAndFeels
                      look_feel_name = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton9.isSelected()==true){
                      look_feel_select = "3";
                      //Windows LookandFeel
                      look_feel_name = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton10.isSelected()==true){
                       //WindowsClassic LookAndFeels
                      look_feel_select = "4";
                      look_feel_name = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton11.isSelected()==true){
                       look_feel_select = "5";
                      //Metal LookAndFeels
                      look_feel_name = "javax.swing.plaf.metal.MetalLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton12.isSelected()==true){
                       look_feel_select = "6";
                      // GTK LookAndFeels
                      look_feel_name = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton13.isSelected()==true){
                      look_feel_select = "7";
                      // MacOS LookAndFeels
                      look_feel_name = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
                    }

                    // Codes do not follow widget numbers: jRadioButton7 to 13 give 1 to 7,
                    // jRadioButton41 gives 8, jRadioButton43 to 54 give 10 to 21 in order, and
                    // jRadioButton14 gives 22.
                    if(NewJFrame.jRadioButton41.isSelected()==true){
                      look_feel_select = "8";
                      // Squareness LookAndFeel(外部Jar)
                      look_feel_name = "net.beeger.squareness.SquarenessLookAndFeel";
                    }

                    // select=9 は未使用

                    if(NewJFrame.jRadioButton43.isSelected()==true){
                      look_feel_select = "10";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.luna.LunaLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton44.isSelected()==true){
                      look_feel_select = "11";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.smart.SmartLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton45.isSelected()==true){
                      look_feel_select = "12";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.graphite.GraphiteLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton46.isSelected()==true){
                      look_feel_select = "13";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.aero.AeroLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton47.isSelected()==true){
                      look_feel_select = "14";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.acryl.AcrylLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton48.isSelected()==true){
                      look_feel_select = "15";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.aluminium.AluminiumLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton49.isSelected()==true){
                      look_feel_select = "16";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.bernstein.BernsteinLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton50.isSelected()==true){
                      look_feel_select = "17";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.fast.FastLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton51.isSelected()==true){
                      look_feel_select = "18";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.hifi.HiFiLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton52.isSelected()==true){
                      look_feel_select = "19";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.mcwin.McWinLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton53.isSelected()==true){
                      look_feel_select = "20";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.noire.NoireLookAndFeel";
                    }
                    if(NewJFrame.jRadioButton54.isSelected()==true){
                      look_feel_select = "21";
                      // jtattoo
                      look_feel_name = "com.jtattoo.plaf.texture.TextureLookAndFeel";
                    }
                    // jtattoo 終わり

                    if(NewJFrame.jRadioButton14.isSelected()==true){
                      look_feel_select = "22";
                      // PGS LookAndFeel
                      look_feel_name = "com.pagosoft.plaf.PgsLookAndFeel";

                    }

                      // The same choice is saved in two forms: the numeric code that identifies
                      // which radio button was on, and the resolved class name, so both stay
                      // consistent with each other for this save.
                      prop.setProperty("look_feel",look_feel_select);
                      prop.setProperty("look_feel_name",look_feel_name);

                 // テキストフィールド保存処理
                 prop.setProperty("down_folder",NewJFrame.jTextField2.getText());

              // Page numbers, sizes, timeouts, waits and paths are stored as the raw field text
              // with no parsing or trimming, so empty or non-numeric input is written unchanged.
              prop.setProperty("終了ページ数",NewJFrame.jTextField7.getText());
              prop.setProperty("開始ページ数",NewJFrame.jTextField6.getText());

              prop.setProperty("削除サイズ",NewJFrame.jTextField28.getText());

              prop.setProperty("DBフルパス",NewJFrame.jTextField27.getText());

              // Both timeout values are kept exactly as typed; for example an empty field is saved
              // as an empty string, not as zero.
              prop.setProperty("ConnectTimeout",NewJFrame.jTextField3.getText());
              prop.setProperty("ReadTimeout",NewJFrame.jTextField26.getText());
              prop.setProperty("wait数値_2ch",NewJFrame.jTextField5.getText());
              prop.setProperty("wait数値_open",NewJFrame.jTextField13.getText());
              prop.setProperty("wait数値_sc",NewJFrame.jTextField22.getText());
              prop.setProperty("ランダムな文字列の桁数",NewJFrame.jTextField24.getText());
              prop.setProperty("スレタイNGワード",NewJFrame.jTextField33.getText());
              prop.setProperty("wgetのパス",NewJFrame.jTextField34.getText());
              prop.setProperty("curlのパス",NewJFrame.jTextField35.getText());
              prop.setProperty("停止時間",NewJFrame.jTextField36.getText());

              prop.setProperty("キーワード",NewJFrame.jTextField29.getText());
              prop.setProperty("スレURL",NewJFrame.jTextField1.getText());
              prop.setProperty("板URL",NewJFrame.jTextField14.getText());
              // The text area's whole contents, line breaks included, become a single property
              // value.
              prop.setProperty("バッチリスト",NewJFrame.jTextArea2.getText());
              prop.setProperty("youtube-dlのパス",NewJFrame.jTextField38.getText());
              prop.setProperty("2chdbのパス",NewJFrame.jTextField43.getText());
              // width and height come from two separate fields and are stored independently;
              // nothing here checks that both are filled in.
              prop.setProperty("width",NewJFrame.jTextField45.getText());
              prop.setProperty("height",NewJFrame.jTextField46.getText());

              prop.setProperty("through_size",NewJFrame.jTextField44.getText());

              prop.setProperty("拡張子",NewJFrame.jTextField47.getText());

              // 拡張子指定
              String down_ex = "0";
              // Every checkbox follows this pattern: start at "0" and set "1" only when it is
              // selected. An unchecked box is therefore always written explicitly instead of being
              // left out of the file.
              if(NewJFrame.jCheckBox35.isSelected()==true){
                down_ex = "1";
              }
              prop.setProperty("拡張子指定",down_ex);


                 // チェックボックスの処理
              String start_xml_read = "0";
              if(NewJFrame.jCheckBox7.isSelected()==true){
                start_xml_read = "1";
              }
              // The key names are the Japanese labels; they must match exactly what the reading
              // side looks up, so renaming one here without changing the reader loses that
              // setting.
              prop.setProperty("起動時xml自動読み込み",start_xml_read);
              String batch_down = "0";
              if(NewJFrame.jCheckBox9.isSelected()==true){
                batch_down = "1";
              }
              prop.setProperty("バッチダウンロード",batch_down);
              String pix_del = "0";
              if(NewJFrame.jCheckBox34.isSelected()==true){
                pix_del = "1";
              }
              prop.setProperty("指定解像度以下自動削除機能",pix_del);
              String size_through_enable = "0";
              if(NewJFrame.jCheckBox33.isSelected()==true){
                size_through_enable = "1";
              }
              prop.setProperty("指定サイズ以下の画像をスルーする",size_through_enable);
              String chofuku_enable = "0";
              if(NewJFrame.jCheckBox2.isSelected()==true){
                chofuku_enable = "1";
              }
              prop.setProperty("重複をスルー",chofuku_enable);
              String end_page_enable = "0";
              if(NewJFrame.jCheckBox4.isSelected()==true){
                end_page_enable = "1";
              }
              prop.setProperty("指定したページ数で終了",end_page_enable);
              String kaishi_page_enable = "0";
              if(NewJFrame.jCheckBox3.isSelected()==true){
                kaishi_page_enable = "1";
              }
              prop.setProperty("途中のページから開始",kaishi_page_enable);
              String end_gazo_enable = "0";
              if(NewJFrame.jCheckBox4.isSelected()==true){
                end_gazo_enable = "1";
              }
              prop.setProperty("指定した画像数で終了",end_gazo_enable);
              String web_status = "0";
              if(NewJFrame.jCheckBox6.isSelected()==true){
                web_status = "1";
              }
              // The next two flags come from separate checkboxes, jCheckBox6 and jCheckBox10, so
              // status-code checking can be turned on for page fetches and file downloads
              // independently.
              prop.setProperty("WEB取得でステータスコードを取得",web_status);

              String down_status = "0";
              if(NewJFrame.jCheckBox10.isSelected()==true){
                down_status = "1";
              }
              prop.setProperty("ダウンロードでステータスコードを取得",down_status);

              String site_select = "0";
              // Radio groups are encoded by the order of their checks: jRadioButton5 gives "1",
              // jRadioButton15 gives "2", and "0" stands for no checked button in this list.
              if(NewJFrame.jRadioButton5.isSelected()==true){
                site_select = "1";
              }
              if(NewJFrame.jRadioButton15.isSelected()==true){
                site_select = "2";
              }
              prop.setProperty("site_select",site_select);

              String kinou = "0";
              // Same scheme for 基本機能: jRadioButton2 gives "1", jRadioButton3 gives "2", anything
              // else leaves "0".
              if(NewJFrame.jRadioButton2.isSelected()==true){
                kinou = "1";
              }
              if(NewJFrame.jRadioButton3.isSelected()==true){
                kinou = "2";
              }
              prop.setProperty("基本機能",kinou);

              String ken_site = "0";
              // 検索サイト takes "1" to "4" for jRadioButton17 to 20 and "6" for jRadioButton22; "0"
              // when none of these five is selected.
              if(NewJFrame.jRadioButton17.isSelected()==true){
              ken_site = "1";
              }
              if(NewJFrame.jRadioButton18.isSelected()==true){
                ken_site = "2";
              }
              if(NewJFrame.jRadioButton19.isSelected()==true){
                ken_site = "3";
              }
              if(NewJFrame.jRadioButton20.isSelected()==true){
                ken_site = "4";
              }
              if(NewJFrame.jRadioButton22.isSelected()==true){
                ken_site = "6";
              }
              prop.setProperty("検索サイト",ken_site);

              String close_save = "0";
              // The next group of checkboxes covers window and file housekeeping options; each
              // still writes only "0" or "1".
              if(NewJFrame.jCheckBox16.isSelected()==true){
                close_save = "1";
              }
              prop.setProperty("閉じる時に設定保存",close_save);
              String progressbar_st = "0";
              if(NewJFrame.jCheckBox13.isSelected()==true){
                progressbar_st = "1";
              }
              prop.setProperty("progressbar",progressbar_st);
              String gomi_del = "0";
              if(NewJFrame.jCheckBox15.isSelected()==true){
                gomi_del = "1";
              }
              prop.setProperty("ゴミファイル自動削除機能",gomi_del);
              String zip_make = "0";
              if(NewJFrame.jCheckBox17.isSelected()==true){
                zip_make = "1";
              }
              prop.setProperty("zip作成",zip_make);
              String hash_db = "0";
              if(NewJFrame.jCheckBox26.isSelected()==true){
                hash_db = "1";
              }
              prop.setProperty("重複ハッシュDB機能",hash_db);

              String mugen_loop = "0";
              // 永久ループ is stored like any other flag; how the loop uses it is decided by the code
              // that reads the file.
              if(NewJFrame.jCheckBox37.isSelected()==true){
                mugen_loop = "1";
              }
              prop.setProperty("永久ループ",mugen_loop);

                String ua = "0";
                if(NewJFrame.jCheckBox19.isSelected()==true){
                  ua = "1";
                }
                prop.setProperty("ブラウザ情報",ua);

                String wait_2ch = "0";
                // The three wait switches pair with the wait数値 text fields saved earlier under
                // matching _2ch, _open and _sc suffixes.
                if(NewJFrame.jCheckBox1.isSelected()==true){
                  wait_2ch = "1";
                }
                prop.setProperty("wait有効_2ch",wait_2ch);
                String wait_open = "0";
                if(NewJFrame.jCheckBox12.isSelected()==true){
                  wait_open = "1";
                }
                prop.setProperty("wait有効_open",wait_open);
                String wait_sc = "0";
                if(NewJFrame.jCheckBox14.isSelected()==true){
                  wait_sc = "1";
                }
                prop.setProperty("wait有効_sc",wait_sc);


                String h_nukashi = "0";
                if(NewJFrame.jCheckBox32.isSelected()==true){
                  h_nukashi = "1";
                }
                prop.setProperty("h抜かしを取得",h_nukashi);

                String kiji_down = "0";
                if(NewJFrame.jCheckBox18.isSelected()==true){
                  kiji_down = "1";
                }
                prop.setProperty("記事を保存",kiji_down);

                String db_del = "0";
                if(NewJFrame.jCheckBox21.isSelected()==true){
                  db_del = "1";
                }
                prop.setProperty("DBを開始時に初期化",db_del);

                String folder_del = "0";
                if(NewJFrame.jCheckBox20.isSelected()==true){
                  folder_del = "1";
                }
                prop.setProperty("空フォルダを自動削除",folder_del);
                String dup_ran_file = "0";
                if(NewJFrame.jCheckBox8.isSelected()==true){
                  dup_ran_file = "1";
                }
                prop.setProperty("重複でランダムなファイル名",dup_ran_file);
                String folder_make = "0";
                if(NewJFrame.jCheckBox5.isSelected()==true){
                  folder_make = "1";
                }
                prop.setProperty("フォルタを作成する",folder_make);
                String kiji_gazo_down = "0";
                if(NewJFrame.jCheckBox24.isSelected()==true){
                  kiji_gazo_down = "1";
                }
                prop.setProperty("スレ上の外部記事を取得し画像を落とす",kiji_gazo_down);
                String soutai = "0";
                if(NewJFrame.jCheckBox23.isSelected()==true){
                  soutai = "1";
                }
                prop.setProperty("外部記事上の相対パスの画像を落とす",soutai);
                String youtube = "0";
                if(NewJFrame.jCheckBox11.isSelected()==true){
                  youtube = "1";
                }
                prop.setProperty("youtube",youtube);
                String th_ngword = "0";
                if(NewJFrame.jCheckBox22.isSelected()==true){
                  th_ngword = "1";
                }
                prop.setProperty("スレタイNGワードスルー機能",th_ngword);

                // ダウンロード方法の選択をxmlに保存する
                String down_select = "0";
                // ダウンロード方法 uses "1" for jRadioButton23, "2" for jRadioButton24, otherwise "0".
                if(NewJFrame.jRadioButton23.isSelected()==true){
                  down_select = "1";
                }
                if(NewJFrame.jRadioButton24.isSelected()==true){
                   down_select = "2";
                }
                prop.setProperty("ダウンロード方法",down_select);
                String exif = "0";
                if(NewJFrame.jCheckBox25.isSelected()==true){
                  exif = "1";
                }
                prop.setProperty("exifタグ",exif);
                String timestamp = "0";
                if(NewJFrame.jCheckBox27.isSelected()==true){
                  timestamp = "1";
                }
                prop.setProperty("タイムスタンプ",timestamp);
                String xml_path = "0";
                // xml_path records the same checkbox that chose the working-directory path above,
                // so the saved file notes which location it was written to.
                if(NewJFrame.jCheckBox28.isSelected()==true){
                  xml_path = "1";
                }
                prop.setProperty("xml_path",xml_path);
                String timer = "0";
                if(NewJFrame.jCheckBox29.isSelected()==true){
                  timer = "1";
                }
                // The next five flags (fish-print, tray, minimised start, auto start, auto end)
                // are read from jCheckBox48 to 52 in order.
                prop.setProperty("タイマー機能",timer);

                String gyotaku = "0";
                if(NewJFrame.jCheckBox48.isSelected()==true){
                  gyotaku = "1";
                }
                prop.setProperty("魚拓に追加",gyotaku);

                String task_tray = "0";
                if(NewJFrame.jCheckBox49.isSelected()==true){
                  task_tray = "1";
                }
                prop.setProperty("タスクトレイに常駐",task_tray);

                String start_mini = "0";
                if(NewJFrame.jCheckBox50.isSelected()==true){
                  start_mini = "1";
                }
                prop.setProperty("起動時に最小化",start_mini);

                String auto_start = "0";
                if(NewJFrame.jCheckBox51.isSelected()==true){
                  auto_start = "1";
                }
                prop.setProperty("自動開始機能",auto_start);

                String auto_end = "0";
                if(NewJFrame.jCheckBox52.isSelected()==true){
                  auto_end = "1";
                }
                prop.setProperty("自動終了機能",auto_end);

                String thum = "0";
                if(NewJFrame.jCheckBox31.isSelected()==true){
                  thum = "1";
                }
                prop.setProperty("thum",thum);

                String time_fix = "0";
                if(NewJFrame.jCheckBox30.isSelected()==true){
                  time_fix = "1";
                }
                prop.setProperty("タイムスタンプ修正",time_fix);

                String d_click = "0";
                if(NewJFrame.jCheckBox63.isSelected()==true){
                  d_click = "1";
                }
                prop.setProperty("ダブルクリック",d_click);

                String key_enable = "0";
                if(NewJFrame.jCheckBox64.isSelected()==true){
                  key_enable = "1";
                }
                prop.setProperty("ショートカットキー",key_enable);
                String mouse = "0";
                if(NewJFrame.jCheckBox62.isSelected()==true){
                  mouse = "1";
                }
                prop.setProperty("マウスホイール",mouse);

                String search_thread = "0";
                if(NewJFrame.jCheckBox65.isSelected()==true){
                  search_thread = "1";
                }
                prop.setProperty("検索を別スレッドで取得する",search_thread);
                String click_dousa = "0";
                // クリック時の動作 only tests jRadioButton31, so it is "1" when that button is on and "0"
                // for every other state of its group.
                if(NewJFrame.jRadioButton31.isSelected()==true){
                  click_dousa = "1";
                }
                prop.setProperty("クリック時の動作",click_dousa);

                String th_db = "0";
                if(NewJFrame.jCheckBox61.isSelected()==true){
                  th_db = "1";
                }
                prop.setProperty("スレを全文検索DBに追加する",th_db);

               // All values are collected before the file is opened, so a failure while reading
               // widgets would happen before anything is written and the old file stays intact.
               try {
                 // プロパティーファイルの保存
                try (OutputStream os1 = new FileOutputStream(pro_path)) {
                    // This storeToXML overload writes UTF-8, which keeps the Japanese keys and
                    // values intact; the second argument becomes the comment element of the XML
                    // document.
                    prop.storeToXML(os1, "2ch自動巡回画像ダウンローダJava設定");
                }

//------------------------------------------------------------------------------
                  }catch(FileNotFoundException e){
                       // FileNotFoundException has to come before IOException because it is a
                       // subclass. All three handlers do the same thing: they show the exception
                       // text through mes_class, and the method then returns normally.
                       mes_class ins2 = new mes_class();
                       ins2.mes_sub(e.toString());

                   }catch(IOException e1){
                      mes_class ins2 = new mes_class();
                      ins2.mes_sub(e1.toString());

                    }catch(Exception e){
                        mes_class ins2 = new mes_class();
                        // The final catch also covers unchecked exceptions thrown during the
                        // write, so none of them escape to the caller either.
                        ins2.mes_sub(e.toString());

                      }

    }

}
