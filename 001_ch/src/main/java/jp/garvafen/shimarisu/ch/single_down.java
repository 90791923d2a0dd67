/*
 * Runs one download job on its own thread for the thread URL held in d_and_d_class5.pub_th_url. It
 * fetches the page text in the site's encoding and builds a folder name from the page title and
 * the board name field. It then pulls URLs out of the text and passes each with a save path to
 * down_sub, optionally following linked pages, their relative image paths and video links.
 * Checkboxes and text fields on NewJFrame, reached through a static import, steer every branch,
 * and the shared main_roop_flag lets the UI stop each loop between items. Once the page is
 * handled, queued thread URLs are passed to th_main_class.th_sub until the queue is empty.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import static jp.garvafen.shimarisu.ch.NewJFrame.*;

/**
 * The thread body is run; after_down holds the per-file steps shared by every download loop, and
 * random builds the alternative name used when a target file already exists.
 */
class single_down extends Thread {

    @Override
    public void start() {
        // Only defers to Thread.start, so run executes on the new thread rather than the caller's.
        super.start();
    }

    @Override
    public void run() {
        // Both shared flags are reset at the start, so a stop request left over from an earlier
        // job does not cancel this one, and end_flag stays false until the very end of run.
        main_roop_flag = true;
        end_flag = false;
        if (jCheckBox21.isSelected()) {
//            起動時に重複履歴をクリアする場合。スレごとに重複を見ず全部取得したい場合。
            sql_del_class sql_del_cls = new sql_del_class();
            // The duplicate history is cleared before any download begins, so every file of this
            // job is checked against an empty history.
            sql_del_cls.sqlite_sub();
        }
        String folname = "";
        if (main_roop_flag) {
            String hozon_folder = jTextField2.getText();
            // pub_th_url is read once here, so a later change to it does not affect a job that has
            // already started.
            String th_url = d_and_d_class5.pub_th_url;
            //スレURL末尾のl50や分割読み指定（1-1000など）を取り除く
            th_url = th_url.replaceAll("l50$", "");
            // Each pattern is anchored at the end, so only a trailing l50 or range is removed:
            // ".../read.cgi/board/123/l50" becomes ".../read.cgi/board/123/", and ".../123/1-1000"
            // becomes ".../123/".
            th_url = th_url.replaceAll("[0-9]+-[0-9]+$", "");
            //スレHTML
            String th_web_st = null;
            // site_name is a shared field: "2ch" is the default, and the later matches overwrite
            // it, so a URL containing "open2ch.net" ends as "open" even after the "2ch.sc" check.
            site_name = "2ch";
            reg_bool_class reg_bool_cls = new reg_bool_class();
            Boolean sc_bool = reg_bool_cls.reg_bool(th_url, "2ch.sc");
            if (sc_bool) {
                site_name = "sc";
            }

            Boolean open_bool = reg_bool_cls.reg_bool(th_url, "open2ch.net");
            if (open_bool) {
                site_name = "open";
            }

            String moji_code = "shift_jis";
            // Only the "open" site is read as utf-8; every other site is read as shift_jis, and
            // the same moji_code is reused when the HTML is saved.
            if (site_name == "open") {
                moji_code = "utf-8";
            }
            web_get_class web_get_cls = new web_get_class();
            th_web_st = web_get_cls.web_get(th_url, moji_code);

            if (main_roop_flag) {
                //   フォルダ名も作る
                reg_chu_class reg_chu_cls = new reg_chu_class();
                System.out.println("th_web_st" + th_web_st);
                String th_title = reg_chu_cls.reg_chu(th_web_st, "<title>(.+?)</title>");
                if (th_title.equals("")) {
                    // The first pattern does not cross line breaks, so a title split over several
                    // lines gives ""; the DOTALL variant is then tried on the same text.
                    th_title = reg_chu_cls.reg_chu_DOTALL(th_web_st, "<title>(.+?)</title>");
                }
                System.out.println("th_title" + th_title);
                if (site_name == "2ch") {
                    th_title = th_title.replace("&copy;5ch.net", "");
                    th_title = th_title.replace("&copy;2ch.net", "");
                    th_title = th_title.replace("[転載禁止]", "");
                    th_title = th_title.replace("&copy;bbspink.com", "");
                }
                set_text set_text_cls = new set_text();
                set_text_cls.set_text(9, th_title);
                System.out.println("th_title" + th_title);
                //スレッドタイトルからフォルダ名を作成する
                folname = th_title;
                String ita_name = "";
                ita_name = jTextField23.getText();
                // Each replace removes one fixed suffix from the board name field, so a field
                // ending in any of these suffixes leaves just the board name for the folder
                // suffix.
                ita_name = ita_name.replace("＠5ch掲示板＠スレッド一覧", "");
                ita_name = ita_name.replace("＠2ch掲示板＠スレッド一覧", "");
                ita_name = ita_name.replace("＠bbspink掲示板＠スレッド一覧", "");
                ita_name = ita_name.replace("＠2ch掲示板＃スレッド一覧", "");
                ita_name = ita_name.replace("＠スレッド一覧", "");
//                スレッドのタイトルの禁止文字混入防止に使う
                kinshi_replace_class kinshi_replace_cls = new kinshi_replace_class();
                //Windows系だとフォルダ名に以下の記号がつかえないため、置き換える
                folname = kinshi_replace_cls.kinshi_replace(folname, folname);
                //タイトル名にスレッド板名を付けるかを判断
                if (!jTextField23.getText().equals("")) {
                    folname = folname + "_" + ita_name;
                }
                System.out.println("hozon_folder+folname" + hozon_folder + folname);
                //フォルダ作成処理
                if (jCheckBox5.isSelected()) {
                    // hozon_folder and folname are joined with no separator, so the save folder
                    // field needs a trailing separator: "C:/save/" + "Title" gives C:/save/Title,
                    // while "C:/save" would give C:/saveTitle. mkdir creates only the last level.
                    File newdir = new File(hozon_folder + folname);
                    newdir.mkdir();
                    System.out.println("newdir.mkdi");
                }
                // An empty page text skips every download phase below, but the queue loop after
                // this block still runs.
                if (!th_web_st.equals("")) {
// HTMLを保存する場合。
                    String kiji_id = th_url;
                    // The host, board and prefix are cut away, so
                    // ".../test/read.cgi/board/1234567890/" leaves "1234567890/" to name the saved
                    // HTML file.
                    kiji_id = kiji_id.replaceAll("http://[\\-_0-9a-zA-Z]+.(5ch.net|bbspink.com|2ch.sc|open2ch.net)/test/read.cgi/[\\-_a-zA-Z0-9]+/", "");
                    kiji_id = kiji_id.replaceAll("http://[\\-_0-9a-zA-Z]+.(5ch.net|bbspink.com|2ch.sc|open2ch.ne)/test/read.cgi/[\\-_a-zA-Z0-9]+/", "");
                    kinshi_replace_class kiji_replace_cls = new kinshi_replace_class();
                    //Windows系だとフォルダ名に以下の記号がつかえないため、置き換える
                    kiji_id = kiji_replace_cls.kinshi_replace(kiji_id, kiji_id);
                    String kiji_hozon_path = "";
                    if (jCheckBox18.isSelected()) {
                        kiji_hozon_path = hozon_folder + kiji_id + ".html";
                        // The append flag is false, so a page saved earlier with the same id is
                        // overwritten; any failure is reported through mes_sub and the job carries
                        // on.
                        try (FileOutputStream fos = new FileOutputStream(kiji_hozon_path, false)) {
                            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
                            BufferedWriter fp = new BufferedWriter(osw);
//       HTMLを書き込む。
                            fp.write(th_web_st);
                            fp.newLine();
                            fp.flush();
//       ファイルを閉じる。
                            fp.close();
                            fos.close();
                        } catch (Exception e) {
                            mes_class mes_cls = new mes_class();
                            mes_cls.mes_sub(e.toString());
                        }
                    }

//ttp:// などの省略されたURLを補完する
                    if (jCheckBox32.isSelected()) {
                        th_web_st = th_web_st.replace(" ttps://", "https://");
                        th_web_st = th_web_st.replace(" ttp://", "http://");
                        th_web_st = th_web_st.replace(" tp://", "http://");
                        th_web_st = th_web_st.replace(" p://", "http://");
                    }

                    ArrayList<String> img_list = new ArrayList<String>();
                    // Matches run from http or https through URL characters and stop at a quote,
                    // angle bracket or space, so links inside HTML attributes end at the closing
                    // quote.
                    String img_seiki = "(https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+)";
                    reg_chu_array_class reg_chu_array_cls = new reg_chu_array_class();
                    img_list = reg_chu_array_cls.reg_chu_img(th_web_st, img_seiki);
                    if (jCheckBox13.isSelected()) {
                        prog_class prog_cls = new prog_class();
                        // prog3 is called with 2 and the total, then with 0, before the loop
                        // reports each 1-based position with 1; text slots 2 and 3 show the total.
                        prog_cls.prog3(2, img_list.size());
                        prog_cls.prog3(0, 0);
                        set_text_cls.set_text(2, String.valueOf(img_list.size()));
                    }
                    set_text_cls.set_text(3, String.valueOf(img_list.size()));
                    //終了ボタンを押した時に終了させる処理
                    for (int i = 0; (i < img_list.size()) && main_roop_flag; i++) {

                        if (jCheckBox13.isSelected()) {
                            prog_class prog_cls = new prog_class();
                            prog_cls.prog3(1, i + 1);
                            set_text_cls.set_text(5, String.valueOf(i + 1));
                        }
                        set_text_cls.set_text(4, String.valueOf(i + 1));

                        String img_url = img_list.get(i);
                        // Redirect prefixes are removed so the remaining text is the real target
                        // URL, which is what gets downloaded and what the file name is taken from.
                        img_url = img_url.replaceAll("^https?://jump.5ch.net/\\?", "");

                        img_url = img_url.replaceAll("^https?://jump.2ch.net/\\?", "");
                        img_url = img_url.replaceAll("^https?://pinktower.com/\\?", "");
                        img_url = img_url.replaceAll("^https?://www.pinktower.com/\\?", "");
                        img_url = img_url.replaceAll("^http://ime.nu/\\?", "");
                        // File.getName keeps only the text after the last separator, so the file
                        // name is the last path segment of the URL, including any query string.
                        String filename = new File(img_url).getName();
                        kinshi_replace_class kinshi_cls = new kinshi_replace_class();
                        filename = kinshi_cls.kinshi_replace(filename, filename);
                        reg_bool_class reg_bool_cls2 = new reg_bool_class();
                        Boolean jpg_bool = reg_bool_cls2.reg_bool(filename, ".(jpg|gif|png|jpeg)$");
                        // Names without a matching image extension get ".jpg" appended: "abc"
                        // becomes "abc.jpg".
                        if (jpg_bool == false) {
                            filename = filename + ".jpg";
                        }
                        String hozon_path = hozon_folder + filename;
                        if (jCheckBox5.isSelected()) {
                            hozon_path = hozon_folder + folname + "/" + filename;
                        }
                        // When the target exists, random inserts a random string before each dot
                        // of the name and the path is rebuilt. The new path is not checked again,
                        // and the path is rebuilt even when no rename happened.
                        if (jCheckBox8.isSelected()) {
                            File file = new File(hozon_path);
                            if (file.exists()) {
                                filename = random(filename);
                            }
                            hozon_path = hozon_folder + filename;
                            if (jCheckBox5.isSelected()) {
                                hozon_path = hozon_folder + folname + "/" + filename;
                            }
                        }
                        down_class down_cls = new down_class();
                        down_cls.down_sub(img_url, hozon_path);
                        // after_down may delete the file for size or resolution, so exif_write_sub
                        // can receive a path that no longer exists.
                        after_down(hozon_path, folname);
//                        以下、画像をダウンロードした後の処理
                        exif_write exif_write_cls = new exif_write();
                        exif_write_cls.exif_write_sub(hozon_path, th_title);

                    }
//スレ内画像をすべてダウンロード完了後にフォルダを確認して何もなければフォルダを削除する
                    if (jCheckBox20.isSelected() && jCheckBox5.isSelected()) {
                        File file = new File(hozon_folder + folname);
                        if (file.exists()) {
                            File[] files = file.listFiles();
                            Boolean file_bool = false;
                            for (int k = 0; k < files.length; k++) {
                                file_bool = true;
                            }
                            if (file_bool == false) {
                                file.delete();
                            }
                        }
                    }
//スレ内リンク先の記事からも画像を保存する
                    if (jCheckBox24.isSelected()) {
                        ArrayList<String> kiji_list = new ArrayList<String>();
                        // Every URL in the page text, not just images, is a candidate linked page;
                        // the bar and slots used here (prog4, 6, 7, 11, 12) are separate from the
                        // image ones.
                        kiji_list = reg_chu_array_cls.reg_chu(th_web_st, "(https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+)", 1);
                        if (jCheckBox13.isSelected()) {
                            prog_class prog_cls = new prog_class();
                            prog_cls.prog4(2, kiji_list.size());
                            prog_cls.prog4(0, 0);
                            set_text_cls.set_text(6, String.valueOf(kiji_list.size()));
                        }
                        set_text_cls.set_text(7, String.valueOf(kiji_list.size()));
                        for (int i = 0; (i < kiji_list.size()) && main_roop_flag; i++) {
                            if (jCheckBox13.isSelected()) {
                                prog_class prog_cls = new prog_class();
                                prog_cls.prog4(1, i + 1);
                                set_text_cls.set_text(11, String.valueOf(i + 1));
                            }
                            set_text_cls.set_text(12, String.valueOf(i + 1));
                            String kiji_url = kiji_list.get(i);
                            // The same redirect prefixes as in the image loop are stripped, so the
                            // linked page is fetched directly.
                            kiji_url = kiji_url.replaceAll("^https?://jump.5ch.net/\\?", "");
                            kiji_url = kiji_url.replaceAll("^https?://jump.2ch.net/\\?", "");
                            kiji_url = kiji_url.replaceAll("^https?://pinktower.com/\\?", "");
                            kiji_url = kiji_url.replaceAll("^https?://www.pinktower.com/\\?", "");
                            kiji_url = kiji_url.replaceAll("^http://ime.nu/\\?", "");
                            bool_text_class bool_text_cls = new bool_text_class();
                            Boolean text_bool = false;
                            text_bool = bool_text_cls.text_bool(kiji_url);
                            // Only URLs that text_bool accepts are fetched, and always as utf-8,
                            // whatever the thread's own encoding.
                            if (text_bool) {
                                String kiji_web_st = web_get_cls.web_get(kiji_url, "utf-8");
                                // The flag is checked again right after the fetch, so a stop
                                // request during a slow page load ends the whole linked-page loop.
                                if (main_roop_flag == false) {
                                    break;
                                }
                                if (!kiji_web_st.equals("")) {
                                    img_seiki = "(https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+)";
                                    ArrayList<String> img_list2 = new ArrayList<String>();
                                    // Images of each linked page reuse progress bar 3 and slots 2
                                    // to 5, so those counters restart for every page.
                                    img_list2 = reg_chu_array_cls.reg_chu_img(kiji_web_st, img_seiki);
                                    if (jCheckBox13.isSelected()) {
                                        prog_class prog_cls = new prog_class();
                                        prog_cls.prog3(2, img_list2.size());
                                        set_text_cls.set_text(2, String.valueOf(img_list2.size()));
                                    }
                                    set_text_cls.set_text(3, String.valueOf(img_list2.size()));
                                    //終了ボタンを押した時に終了させる処理
                                    for (int j = 0; j < img_list2.size() && main_roop_flag; j++) {

                                        if (jCheckBox13.isSelected()) {
                                            prog_class prog_cls = new prog_class();
                                            prog_cls.prog3(1, j + 1);
                                            set_text_cls.set_text(4, String.valueOf(j + 1));
                                        }
                                        set_text_cls.set_text(5, String.valueOf(j + 1));
                                        String img_url = img_list2.get(j);
                                        // Unlike the main loop, these URLs keep any redirect
                                        // prefix, and no metadata is written after after_down.
                                        String filename = new File(img_url).getName();
                                        kinshi_replace_class kinshi_cls = new kinshi_replace_class();
                                        filename = kinshi_cls.kinshi_replace(filename, filename);
                                        reg_bool_class reg_bool_cls2 = new reg_bool_class();
                                        Boolean jpg_bool = reg_bool_cls2.reg_bool(filename, ".(jpg|gif|png|jpeg)$");
                                        if (jpg_bool == false) {
                                            filename = filename + ".jpg";
                                        }
                                        String hozon_path = hozon_folder + filename;
                                        if (jCheckBox5.isSelected()) {
                                            hozon_path = hozon_folder + folname + "/" + filename;
                                        }
                                        if (jCheckBox8.isSelected()) {
                                            File file = new File(hozon_path);
                                            if (file.exists()) {
                                                filename = random(filename);
                                            }
                                            hozon_path = hozon_folder + filename;
                                            if (jCheckBox5.isSelected()) {
                                                hozon_path = hozon_folder + folname + "/" + filename;
                                            }
                                        }
                                        down_class down_cls = new down_class();
                                        down_cls.down_sub(img_url, hozon_path);
                                        after_down(hozon_path, folname);

                                    }
                                    //ソウタイURL保存がオンの場合

                                    if (jCheckBox23.isSelected()) {

                                        ArrayList<String> soutai_lists = new ArrayList<String>();
                                        // Captures quoted paths ending in an image extension, with
                                        // optional ./ or ../ prefixes, for example "../img/a.png"
                                        // taken from an src attribute.
                                        soutai_lists = reg_chu_array_cls.reg_chu(kiji_web_st, "\"((/|./|../|[./]+./|)[\\/\\w\\d/%#$&?()~_.=+-]+.(png|gif|jpg|jpeg|bmp))", 1);
                                        //ソウタイURL保存のプログレスバー選択中はプログレスバー表示
                                        if (jCheckBox13.isSelected()) {
                                            prog_class prog_cls = new prog_class();
                                            prog_cls.prog3(2, soutai_lists.size());
                                            prog_cls.prog3(0, 0);
                                            set_text_cls.set_text(2, String.valueOf(soutai_lists.size()));
                                        }
                                        set_text_cls.set_text(3, String.valueOf(soutai_lists.size()));
                                        //中止ボタンを加味して画像リスト分取得
                                        for (int m = 0; m < soutai_lists.size() && main_roop_flag; m++) {
                                            //プログレスバー制御
                                            if (jCheckBox13.isSelected()) {
                                                prog_class prog_cls = new prog_class();
                                                prog_cls.prog3(1, m + 1);
                                                set_text_cls.set_text(4, String.valueOf(m + 1));
                                            }
                                            set_text_cls.set_text(5, String.valueOf(m + 1));
                                            String soutai_url = soutai_lists.get(m);
                                            //image/jpeg を含むURLは除外する
                                            Boolean jogai = false;
                                            // Paths that contain "image/jpeg" are skipped.
                                            jogai = reg_bool_cls.reg_bool(soutai_url, "image/jpeg");
                                            if (jogai == false) {
                                                String baseurl_st = kiji_url;
                                                URL img_url_url = null;
                                                URL baseURL = null;
                                                //相対パスを絶対パスに変換する処理
                                                try {
                                                    baseURL = new URL(baseurl_st);
                                                    // java.net.URL resolves the path against the linked
                                                    // page, so base ".../dir/page.html" with
                                                    // "../img/a.png" gives ".../img/a.png".
                                                    img_url_url = new URL(baseURL, soutai_url);
                                                } catch (MalformedURLException ex) {
                                                    mes_class mes_cls = new mes_class();
                                                    mes_cls.mes_sub(ex.toString());
                                                    //URLにできない画像は飛ばす
                                                    continue;
                                                }
                                                String zettai_url = img_url_url.toString();
                                                String filename = new File(zettai_url).getName();
                                                kinshi_replace_class kinshi_cls = new kinshi_replace_class();
                                                filename = kinshi_cls.kinshi_replace(filename, filename);
                                                reg_bool_class reg_bool_cls2 = new reg_bool_class();
                                                Boolean jpg_bool = reg_bool_cls2.reg_bool(filename, ".(jpg|gif|png|jpeg)$");
                                                if (jpg_bool == false) {
                                                    filename = filename + ".jpg";
                                                }
                                                String hozon_path = hozon_folder + filename;
                                                if (jCheckBox5.isSelected()) {
                                                    hozon_path = hozon_folder + folname + "/" + filename;
                                                }
                                                if (jCheckBox8.isSelected()) {
                                                    File file = new File(hozon_path);
                                                    if (file.exists()) {
                                                        filename = random(filename);
                                                    }
                                                    hozon_path = hozon_folder + filename;
                                                    if (jCheckBox5.isSelected()) {
                                                        hozon_path = hozon_folder + folname + "/" + filename;
                                                    }
                                                }
                                                down_class down_cls = new down_class();
                                                down_cls.down_sub(zettai_url, hozon_path);

                                                after_down(hozon_path, folname);
//                        以下、画像をダウンロードした後の処理
                                                exif_write exif_write_cls = new exif_write();
                                                exif_write_cls.exif_write_sub(hozon_path, th_title);

                                            }
                                        }
                                    }
                                }
                            }

                            // This empty-folder check runs once for each linked page, inside the
                            // outer loop, so an empty folder can be removed before later pages add
                            // files.
                            if (jCheckBox20.isSelected() && jCheckBox5.isSelected()) {
                                File file = new File(hozon_folder + folname);
                                if (file.exists()) {
                                    File[] files = file.listFiles();
                                    Boolean file_bool = false;
                                    for (int k = 0; k < files.length; k++) {
                                        file_bool = true;
                                    }
                                    if (file_bool == false) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                    }
                    if (jCheckBox11.isSelected()) {
                        ArrayList<String> youtube_list = new ArrayList<String>();
                        // Matches the watch, short and mobile link forms and keeps only the id
                        // characters, so any extra parameters after the id are left out.
                        youtube_list = reg_chu_array_cls.reg_chu(th_web_st, "(https?://(www.youtube.com/watch\\?v=|youtube.com/watch\\?v=|youtu.be/|m.youtube.com/watch\\?v=)[\\-_0-9a-zA-Z]+)", 1);
                        for (int i = 0; i < youtube_list.size(); i++) {
                            String youtube_url = youtube_list.get(i);
                            youtube_url = youtube_url.replace("m.youtube.com/", "www.youtube.com/");
                            youtube_url = youtube_url.replaceAll("https?://youtu.be/", "https://www.youtube.com/watch?v=");
                            try {
                                final File file_bat = new File("youtube.bat");
                                // The append flag is true, so youtube.bat in the working directory
                                // grows by one command line per link across runs. This loop does
                                // not check main_roop_flag.
                                try (FileWriter filewriter = new FileWriter(file_bat, true)) {
                                    filewriter.write("youtube-dl \"" + youtube_url + "\"" + System.getProperty("line.separator"));
                                }
                            } catch (IOException e) {
                                mes_class mes_cls = new mes_class();
                                mes_cls.mes_sub(e.toString());

                            }
                        }
                    }

                }
            }
        }
        //キューにスレッドURLが溜まっている時にキューを処理する
        while (!queue.isEmpty() && main_roop_flag) {
            mes_class mes_cls = new mes_class();
            mes_cls.mes_sub("キューを処理します。処理数：" + String.valueOf(queue.size()));
            for (int i = 0; i < queue.size(); i++) {
                String queue_url = queue.poll();
                th_main_class.th_sub(queue_url);
//            キューからURLを削除する
                queue.remove(queue_url);
                if (!main_roop_flag) {
                    break;
                }
                if (queue.isEmpty()) {
                    break;
                }
            }
        }
        // end_flag is set only after the queue is handled, whether the job finished or was
        // stopped.
        end_flag = true;
        mes_class mes_cls = new mes_class();
        mes_cls.mes_sub("終わりました。");
//        下にアンカーを入れる
        mes_cls.mes_sub("");
//        ダウンロード終了後閉じますにチェックが入っていたらプロセスごと終了させる
        if (jCheckBox52.isSelected()) {
            // Ends the whole JVM right after the final messages, so no later code on any thread
            // runs.
            System.exit(0);
        }
    }

    /**
     * Runs after each download, in this order: size check, resolution check, recording in
     * sqlite_class, then zipping the folder. A file deleted by an earlier step is skipped by the
     * later steps through their exists checks.
     */
    public void after_down(String hozon_path, String folname) {
        mes_class mes_cls = new mes_class();
        if (jCheckBox15.isSelected()) {
            File file = new File(hozon_path);
            if (file.exists()) {
                // 10 is the fallback in KB when the field is not a number: "50" gives 51200 bytes,
                // so a 40000-byte file is deleted. Values above 2097151 overflow int when
                // multiplied by 1024.
                int del_size = 10;
                try {
                    del_size = Integer.parseInt(jTextField28.getText());
                } catch (NumberFormatException e) {
                    mes_cls.mes_sub("削除サイズに数字以外の文字列が入ってます。");
                    mes_cls.mes_sub(e.toString());
                }
                del_size = del_size * 1024;
                if (del_size > file.length()) {
                    mes_cls.mes_sub("指定ファイルサイズ以下なので" + hozon_path + "を削除します。");
                    file.delete();
                }
            }
        }
//                        画像保存時の指定解像度以下の自動削除機能をオンにした場合
//                        ここはを画像系に絞って判定する
        if (jCheckBox34.isSelected()) {
            Boolean img_bool = false;
            reg_bool_class reg_bool_cls = new reg_bool_class();
            // The pattern is not anchored and its dot matches any character, so it can match
            // anywhere in the whole path, including folder names, and in upper or lower case.
            img_bool = reg_bool_cls.reg_bool(hozon_path, ".(jpg|jpeg|png|gif|bmp|JPG|JPEG|PNG|GIF|BMP)");
            if (img_bool) {
//                            画像のwidthとheightを取得する処理
                int setting_width = 0;
                int setting_height = 0;
                int width = 0;
                int height = 0;
                File file = new File(hozon_path);
                if (file.exists()) {
                    try {
                        //                数字が入ってるかを判断する処理
                        setting_width = Integer.parseInt(jTextField45.getText());
                        setting_height = Integer.parseInt(jTextField46.getText());
                    } catch (NumberFormatException e) {
                        mes_class msg_cls = new mes_class();
                        msg_cls.mes_sub(e.toString());
                        msg_cls.mes_sub("指定解像度以下自動削除機能のwidthとheightに数値以外の文字列が入ってます。");
                    } catch (Exception e) {
                        mes_class mes_cls2 = new mes_class();
                        mes_cls2.mes_sub(e.toString());
                    }

                    width_height width_height_cls = new width_height();

                    width = width_height_cls.width_get(hozon_path);
                    height = width_height_cls.height_get(hozon_path);
                    // A file is deleted when either side is below its limit: with limits 800x600,
                    // a 1024x500 image is removed because 600 is greater than 500.
                    if (setting_width > width || setting_height > height) {
                        mes_class mes_cls2 = new mes_class();
                        mes_cls2.mes_sub("指定解像度以下なので" + hozon_path + "を削除します。");
                        try {
                            file.delete();
                        } catch (Exception e) {
                            mes_class mes_cls3 = new mes_class();
                            mes_cls3.mes_sub(e.toString());
                        }
                    }
                }
            }
        }

        // Only files that survived both deletion checks are passed to sqlite_sub.
        if (jCheckBox26.isSelected()) {
            File file = new File(hozon_path);
            if (file.exists()) {
                sqlite_class sqlite = new sqlite_class();
                sqlite.sqlite_sub(hozon_path);
            }
        }

        // The folder is zipped after every single download, so the zip is rebuilt each time and
        // ends up holding whatever the folder contains after the last file.
        if (jCheckBox17.isSelected() && jCheckBox5.isSelected()) {
            String hozon_folder = jTextField2.getText();
            File file = new File(hozon_folder + folname + "/");
            if (file.exists()) {
                mes_cls.mes_sub(hozon_folder + folname + ".zipに圧縮します。");
                File dir = new File(hozon_folder + folname + "/");
                //ファイルの一覧を取得
                String file_lists[] = dir.list();
                //圧縮実行（zipCompressメソッド）
                try {
                    zip_class.zipCompress(file_lists, hozon_folder + folname + ".zip", hozon_folder + folname + "/");
                } catch (IOException e) {
                    mes_class mes_cls2 = new mes_class();
                    mes_cls2.mes_sub(e.toString());
                }
            }
        }

    }

    private String random(String file_name) {
        // 6 is the fallback length when the field is not a number; 0 or a negative value adds
        // nothing.
        int ketasu = 6;
        try {
            ketasu = Integer.parseInt(jTextField24.getText());
        } catch (NumberFormatException e) {
            mes_class mes_cls = new mes_class();
            mes_cls.mes_sub("ランダムな桁数に数字以外の文字列が入ってます。");
            mes_cls.mes_sub(e.toString());
        }
        String moji_list = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int moji_len = moji_list.length();
        String ran_moji = "";
        int count_moji = 0;
        while (count_moji < ketasu) {
            // Each character is drawn from the 62 digits and letters, so 6 characters give 62 to
            // the power 6 possible strings.
            Random rnd = new Random();
            int ran = rnd.nextInt(moji_len);
            char t = moji_list.charAt(ran);
            ran_moji = ran_moji + String.valueOf(t);
            count_moji++;
        }
        // String.replace changes every dot, so with "Xy12ab" as the random string "a.jpg" becomes
        // "aXy12ab.jpg" and "a.b.jpg" gets it twice. A name without a dot comes back unchanged.
        file_name = file_name.replace(".", ran_moji + ".");
        return file_name;
    }

}
