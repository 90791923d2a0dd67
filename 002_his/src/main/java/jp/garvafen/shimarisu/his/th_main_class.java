/*
 * Worker thread that walks a range of rows in jTable1 and writes each row's title and URL to text,
 * CSV and HTML history files. Depending on the options, it also ticks dead links, stores fetched
 * pages in the full-text database and downloads the images a page links. main_roop_flag is set at
 * the start and checked per row and per image, so clearing it elsewhere stops the work early.
 * end_flag goes false at the start and true only after the closing message. Progress output takes
 * one of two paths depending on jCheckBox36.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

//履歴の書き出しとWEB取得のスレッド
class th_main_class extends Thread {

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void run() {
        NewJFrame.main_roop_flag = true;
        NewJFrame.end_flag = false;
        //スレッド無効の場合はイベントスレッドで動くので同期しないテキスト表示を使う
        boolean thread_off = NewJFrame.jCheckBox36.isSelected();
        set_text ins_25 = new set_text();
        set_text2 ins_26 = new set_text2();
        prog_class ins21 = new prog_class();
        write_class ins3 = new write_class();
        mes_class ins2 = new mes_class();

        //書き出す行の範囲
        int start_row = 0;
        // The range is [start_row, end_row): jTextField21 gives a 1-based first row and
        // jTextField1 a 1-based last row, capped at the table size. For example, 3 and 5 on a
        // 10-row table give indices 2 to 4, three rows.
        int end_row = NewJFrame.jTable1.getRowCount();
        try {
            if (NewJFrame.jCheckBox12.isSelected()) {
                start_row = Math.max(0, Integer.parseInt(NewJFrame.jTextField21.getText()) - 1);
            }
            if (NewJFrame.jCheckBox4.isSelected()) {
                end_row = Math.min(end_row, Integer.parseInt(NewJFrame.jTextField1.getText()));
            }
        } catch (NumberFormatException e) {
            ins2.mes_sub(e.toString());
        }
        if (thread_off) {
            ins_26.set_text(1, String.valueOf(end_row - start_row));
        } else {
            ins21.prog3(2, end_row - start_row);
            ins21.prog3(0, 0);
            ins_25.set_text(1, String.valueOf(end_row - start_row));
        }
        // The headers are written once before the loop, then each row adds one line.
        if (NewJFrame.jCheckBox33.isSelected()) {
            ins3.csv_his_head_write();
            ins3.csv_head_write("input_his.csv", "\"ID\",\"タイトル\",\"URL\"");
        }
        String target = "";
        if (NewJFrame.jCheckBox13.isSelected()) {
            target = " target=\"_blank\"";
        }
        // The HTML index is built in memory and written after the loop, so a stopped run still
        // writes the rows finished so far.
        String html = "<html><head><meta charset=\"UTF-8\"><title>履歴</title></head><body>\n";

        for (int row = start_row; row < end_row; row++) {
            // Checked before each row, so a stop takes effect between rows. The current row's
            // image loop checks the flag too.
            if (!NewJFrame.main_roop_flag) {
                break;
            }
            if (thread_off) {
                ins_26.set_text(2, String.valueOf(row - start_row + 1));
            } else {
                ins21.prog3(1, row - start_row + 1);
                ins_25.set_text(2, String.valueOf(row - start_row + 1));
            }
            String title = NewJFrame.jTable1.getValueAt(row, 1).toString();
            String url = NewJFrame.jTable1.getValueAt(row, 2).toString();
            reg_bool_class ins9 = new reg_bool_class();
            //http以外は除去
            if (NewJFrame.jCheckBox1.isSelected() && !ins9.reg_bool(url, "^https?://")) {
                continue;
            }
            //リストの書き出し
            if (NewJFrame.jCheckBox14.isSelected()) {
                ins3.text_write("his.txt", title);
            }
            ins3.text_write("his.txt", url);
            html += "<a href=\"" + url + "\"" + target + ">" + title + "</a><br>\n";
            if (NewJFrame.jCheckBox33.isSelected()) {
                // row + 1 makes the ID 1-based, so the first table row is written as 1.
                ins3.csv_write("his.csv", String.valueOf(row + 1), title, url);
                ins3.csv_input_his_write(String.valueOf(row + 1), title, url);
            }
            //デッドリンクチェック
            bool_http ins10 = new bool_http();
            // A status string containing " 404" ticks the row's first column.
            if (NewJFrame.jCheckBox23.isSelected() && ins9.reg_bool(ins10.status_code(url), " 404")) {
                ins2.mes_sub(url + ":404なのでチェックします。");
                NewJFrame.jTable1.setValueAt(true, row, 0);
            }
            //全文検索DBに追加するか、ファイルを落とす場合にWEB取得
            boolean web_get = NewJFrame.jCheckBox62.isSelected() || !NewJFrame.jCheckBox37.isSelected();
            if (!web_get || !ins10.text_bool(url)) {
                continue;
            }
            web_get_class ins11 = new web_get_class();
            String web_st = ins11.web_get(url, "UTF-8");
            if (web_st == null || web_st.equals("")) {
                continue;
            }
            reg_chu_class ins5 = new reg_chu_class();
            // The text of the first title tag becomes both the database title and the EXIF title
            // of the downloaded images.
            String page_title = ins5.reg_chu(web_st, "<title>(.*?)</title>");
            //全文検索DBに追加
            if (NewJFrame.jCheckBox62.isSelected()) {
                date_get ins12 = new date_get();
                sqlite_class ins13 = new sqlite_class();
                ins13.his_db_add(url, page_title, web_st, ins12.date_get(url));
            }
            if (!NewJFrame.jCheckBox37.isSelected()) {
                img_down(url, web_st, page_title);
            }
        }
        html += "</body></html>";
        ins3.txt_write(html);
        ins2.mes_sub("終わりました。");
        // Set last, after the finish message, so a waiter that needs both sees the log complete.
        NewJFrame.end_flag = true;
    }

    //ページ上の画像を保存フォルダに落とす
    private void img_down(String url, String web_st, String page_title) {
        reg_chu_array_class ins6 = new reg_chu_array_class();
        // Absolute image URLs are collected first. Relative ones in quoted attributes are resolved
        // and added only if not present yet, so an image linked both ways is downloaded once.
        ArrayList<String> img_list = ins6.reg_chu(web_st, "(https?://[\\w/:%#\\$&\\?~\\.=\\+\\-]+\\.(jpg|jpeg|png|gif))", 1);
        //相対パスを落とす
        if (NewJFrame.jCheckBox20.isSelected()) {
            ArrayList<String> soutai_list = ins6.reg_chu(web_st, "[\"']((/|\\./|\\.\\./)*[\\w/%#\\$&\\?~\\.=\\+\\-]+\\.(jpg|jpeg|png|gif))[\"']", 1);
            for (String soutai_url : soutai_list) {
                try {
                    String zettai_url = new URL(new URL(url), soutai_url).toString();
                    if (!img_list.contains(zettai_url)) {
                        img_list.add(zettai_url);
                    }
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
            }
        }
        set_text ins_25 = new set_text();
        if (!NewJFrame.jCheckBox36.isSelected()) {
            ins_25.set_text(4, String.valueOf(img_list.size()));
        }
        for (int i = 0; i < img_list.size() && NewJFrame.main_roop_flag; i++) {
            if (!NewJFrame.jCheckBox36.isSelected()) {
                ins_25.set_text(5, String.valueOf(i + 1));
            }
            String img_url = img_list.get(i);
            // The file name is the last path segment of the image URL, appended to the folder text
            // as given, so that text needs its own trailing separator.
            String hozon_path = NewJFrame.jTextField14.getText() + new File(img_url).getName();
            down_class ins7 = new down_class();
            ins7.down_sub2(img_url, hozon_path);
            // EXIF is written only when the download left a file at the path.
            if (NewJFrame.jCheckBox34.isSelected() && new File(hozon_path).exists()) {
                try {
                    exif_write ins8 = new exif_write();
                    ins8.exif_write(hozon_path, url, "", page_title, page_title);
                } catch (Exception e) {
                    //書き換えに失敗したコピーは残さない
                    new File(hozon_path + "copy").delete();
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
            }
        }
    }
}
