/*
 * Runs the board-wide download on its own thread. It fetches a board's subback.html, extracts
 * thread entries with a site-specific regex and hands each thread URL to th_main_class.th_sub,
 * pacing requests with the per-site wait. Settings come straight from NewJFrame's static controls.
 * The loops over board URLs, threads and the queue check main_roop_flag, so the stop button ends
 * work between threads. After a pass it repeats with a timed pause while the timer box stays
 * ticked, and with the forever-loop box it then starts a fresh thread for whichever basic function
 * is selected.
 */
package jp.garvafen.shimarisu.ch;

import static jp.garvafen.shimarisu.ch.NewJFrame.*;

import java.net.URL;
import java.util.ArrayList;

/**
 * 板一括スレッドクラス
 * 板のスレ一覧(subback.html)にあるすべてのスレをスレ画と同じ処理で取得する
 */
class ita_class extends Thread {
    /**
     * Adds nothing to Thread.start; run does the work on the new thread.
     */
    @Override
    public void start() {
        super.start();
    }

    @Override
    public void run() {
        // Without the timer box one pass runs. The box is read again afterwards, so ticking it
        // during that pass still enters the timer loop below.
        if (!jCheckBox29.isSelected()) {
            ita_batch();
        }
        if (jCheckBox29.isSelected()) {
            boolean mugen_loop = true;
            while (mugen_loop) {
                ita_batch();
                // The box is re-read after every pass, so unticking it during the pause ends the
                // loop after one more pass, as the timer test expects.
                if (!jCheckBox29.isSelected()) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub("永久ループを抜けます。");
                    mugen_loop = false;
                }
                if (jCheckBox29.isSelected()) {
                    //タイマー機能: 停止時間だけ待って板をもう一度回る
                    wait_class ins5 = new wait_class();
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub("停止します。");
                    // 90000 ms is used when the pause field is not a whole number.
                    int wait_time_int = 90000;
                    try {
                        wait_time_int = Integer.parseInt(jTextField36.getText());
                    } catch (Exception ex) {
                        ins2.mes_sub(ex.toString());
                    }
                    ins5.wait_sub(wait_time_int);
                    ins2.mes_sub("再開します。");
                }
            }
        }
        // Starts a new thread for the selected function and then lets this one end, instead of
        // looping here.
        if (jCheckBox37.isSelected()) {
            //永久ループ: 選んだ基本機能で始め直す
            mes_class ins2 = new mes_class();
            ins2.mes_sub("再開します。");
            if (jRadioButton1.isSelected()) {
                th_main_class thread = new th_main_class();
                thread.start();
            }
            if (jRadioButton2.isSelected()) {
                ita_class thread = new ita_class();
                thread.start();
            }
            if (jRadioButton3.isSelected()) {
                search_class thread = new search_class();
                thread.start();
            }
        }
    }

    //板一括の一回分
    private void ita_batch() {
        // Raising the flag at the start of each pass is what lets the loops below run; the stop
        // button clears it.
        main_roop_flag = true;
        // end_flag stays false until the pass, including the queued threads, has finished.
        end_flag = false;
        // jCheckBox21 makes the same sql_del_class call as the hash-DB delete button, before
        // anything is downloaded.
        if (jCheckBox21.isSelected()) {
            //データベース鯖削除
            sql_del_class ins3 = new sql_del_class();
            ins3.sqlite_sub();
        }
        if (jCheckBox9.isSelected()) {
            //バッチリストの板URLを順に処理する
            mes_class ins2 = new mes_class();
            ins2.mes_sub("バッチ処理を開始します。");
            // One board URL per line. Empty lines are skipped, and the loop stops as soon as the
            // flag is cleared.
            String url_lists[] = jTextArea2.getText().split("\\n");
            for (int i = 0; i < url_lists.length && main_roop_flag; i++) {
                if (!url_lists[i].equals("")) {
                    ita_sub(url_lists[i]);
                }
            }
        } else {
            if (jTextField14.getText().equals("")) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub("板URLが空です。");
            } else {
                ita_sub(jTextField14.getText());
            }
        }
        //キューに溜まったスレを処理する
        while (!queue.isEmpty() && main_roop_flag) {
            th_main_class.th_sub(queue.poll());
        }
        end_flag = true;
        mes_class ins2 = new mes_class();
        ins2.mes_sub("終わりました。");
        ins2.mes_sub("");
        // With the auto-exit box the JVM exits here, so the timer and forever-loop settings never
        // get another pass.
        if (jCheckBox52.isSelected()) {
            //終了処理
            System.exit(0);
        }
    }

    /**
     * 板のすべてのスレを取得する
     * @param ita_url 板URL
     */
    private void ita_sub(String ita_url) {
        //掲示板と文字コードを板URLから判別する
        reg_bool_class ins9 = new reg_bool_class();
        String ita_site = "2ch";
        // Later checks override earlier ones: the default is 2ch, a URL matching 2ch.sc becomes
        // sc, and one matching open2ch.net becomes open.
        if (ins9.reg_bool(ita_url, "2ch.sc")) {
            ita_site = "sc";
        }
        if (ins9.reg_bool(ita_url, "open2ch.net")) {
            ita_site = "open";
        }
        // Only open is read as UTF-8; the other sites are read as Shift_JIS.
        String moji_code = "shift_jis";
        if (ita_site == "open") {
            moji_code = "utf-8";
        }
        web_get_class ins11 = new web_get_class();
        // The board URL must end with a slash, so .../board/ becomes .../board/subback.html. An
        // empty result means the fetch failed or was stopped, and the board is skipped.
        String web_st = ins11.web_get(ita_url + "subback.html", moji_code);
        if (web_st.equals("")) {
            return;
        }
        //板名をフォルダ名用にセット
        reg_chu_class ins4 = new reg_chu_class();
        set_text ins_25 = new set_text();
        // The page title becomes the board name, which the board test finds in jTextField23.
        ins_25.set_text(14, ins4.reg_chu(web_st, "<title>(.+?)</title>"));

        //スレ一覧の抽出(th_get_classと同じ正規表現)
        String ita_seiki = "<a href=\"([0-9]+.*)</a>";
        if (ita_site == "open") {
            ita_seiki = "([0-9]+/l50\">.+?)</A>";
        }
        if (ita_site == "sc") {
            ita_seiki = "([0-9]+/.+?>.+?)</a>";
        }
        reg_chu_array_class ins = new reg_chu_array_class();
        ArrayList<String> th_list = ins.reg_chu(web_st, ita_seiki, 1);
        // The thread count is shown before any thread is fetched.
        ins_25.set_text(20, String.valueOf(th_list.size()));
        prog_class ins21 = new prog_class();
        if (jCheckBox13.isSelected()) {
            ins21.prog1(2, th_list.size());
            ins21.prog1(0, 0);
        }
        for (int i = 0; i < th_list.size() && main_roop_flag; i++) {
            ins_25.set_text(13, String.valueOf(i + 1));
            if (jCheckBox13.isSelected()) {
                ins21.prog1(1, i + 1);
            }
            // Timing each thread lets ita_wait sleep only for the part of the wait not already
            // spent downloading.
            long start = System.currentTimeMillis();
            th_main_class.th_sub(th_url(ita_url, th_list.get(i)));
            ita_wait(System.currentTimeMillis() - start);
        }
    }

    /**
     * 板URLとスレ一覧の項目からスレのURLを作る
     * http://HOST/test/read.cgi/BOARD/スレ番号/
     */
    static String th_url(String ita_url, String item) {
        try {
            URL url = new URL(ita_url);
            String board = url.getPath().replace("/", "");
            reg_chu_class ins4 = new reg_chu_class();
            return "http://" + url.getHost() + "/test/read.cgi/" + board + "/" + ins4.reg_chu(item, "^([0-9]+)") + "/";
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
            return "";
        }
    }

    //掲示板ごとのウェイト(処理時間がウェイト値より短ければ残りを待つ)
    private void ita_wait(long keisoku_time) {
        // The wait value is picked by the shared site_name, not by the site detected in ita_sub.
        // An empty value, or a cleared flag, means no wait.
        String wait_st = "";
        if (site_name == "2ch" && jCheckBox1.isSelected()) {
            wait_st = jTextField5.getText();
        }
        if (site_name == "open" && jCheckBox12.isSelected()) {
            wait_st = jTextField13.getText();
        }
        if (site_name == "sc" && jCheckBox14.isSelected()) {
            wait_st = jTextField22.getText();
        }
        if (wait_st.equals("") || !main_roop_flag) {
            return;
        }
        long wait_time_long = 0;
        try {
            wait_time_long = Long.parseLong(wait_st);
        } catch (NumberFormatException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
        // For example, with a wait of 1000, a thread that took 300 ms sleeps 700 ms and one that
        // took 1200 ms does not sleep. A value that fails to parse leaves 0, so there is no wait.
        if (keisoku_time < wait_time_long) {
            wait_class ins5 = new wait_class();
            ins5.wait_sub((int) (wait_time_long - keisoku_time));
        }
    }
}
