/*
 * Writes program output to disk: the fetched page goes to index.html, and lines of CSV or plain
 * text are appended to named files. Each append method opens its file in append mode with the
 * character set named in NewJFrame.jTextField39, writes one line ending in the platform line
 * separator, and closes it, so each call costs one open and close. I/O and encoding errors are
 * logged through mes_class rather than thrown.
 */
package jp.garvafen.shimarisu.his;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class write_class {

    //index.htmlに書き出し
    public void txt_write(String honbun) {
        //index.htmlを生成する
        PrintWriter pw = null;

        // Charset names in the page are rewritten case-insensitively, so charset=Shift_JIS or
        // euc-jp becomes UTF-8 to match the encoding used below; the words are replaced anywhere
        // in the text, body included.
        honbun = myReplaceAll("shift_jis", honbun, "UTF-8");
        honbun = myReplaceAll("EUC-JP", honbun, "UTF-8");

        try {
            // index.html is resolved against the working directory, and FileWriter without append
            // replaces any earlier content.
            File file = new File("index.html");
            //UTF-8と書き換えたページなのでUTF-8で書く
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8)));
            // println adds one line separator after the page.
            pw.println(honbun);
        } catch (IOException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }finally{
            // ファイルを閉じる
            try {
                if (pw != null){
                    pw.close();
                }
            } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
            }

        }
    }

    //ファイルにヘッダを書き込む
    public void csv_head_write(String file_name, String text) {

        //書き込む文字コードの設定を取得する
        String moji_code = NewJFrame.jTextField39.getText();

        // true opens the file in append mode, so repeated calls add further header lines rather
        // than replacing them; a missing file is created.
        try (FileOutputStream fos = new FileOutputStream(file_name, true)) {
            // An unsupported charset name in jTextField39 throws here and is logged, and
            // try-with-resources still closes the stream.
            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
            BufferedWriter fp = new BufferedWriter(osw);

            //書き込み
            fp.write(text);
            //改行
            fp.newLine();
            //バッファ内容の書き込み
            fp.flush();
            fp.close();
            fos.close();
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());

        }
    }

    //his.csvにheader情報を書き込む
    public void csv_his_head_write() {

        //書き込む文字コードの設定を取得する
        String moji_code = NewJFrame.jTextField39.getText();


        try (FileOutputStream fos = new FileOutputStream("his.csv", true)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
            BufferedWriter fp = new BufferedWriter(osw);

            // Fixed three-column header in the same id, title, url layout that csv_write produces:
            // ID unquoted in rows, title and URL quoted.
            fp.write("\"ID\",\"タイトル\",\"URL\"");
            //改行
            fp.newLine();
            //バッファ内容の書き込み
            fp.flush();
            fp.close();
            fos.close();
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());

        }
    }


    //空白文字を含むタイトルなどをダブルクーテーションで囲んでpath/filenameで保存
    public void csv_write(String file_path, String id, String title, String url) {

        // Doubling quotes keeps the title one CSV field: title say "hi" with id 3 and url u
        // becomes 3,"say ""hi""","u". The url goes inside quotes as given, and a null title throws
        // before the try.
        title = title.replace("\"", "\"\"");

        //書き込む文字コードの設定を取得する
        String moji_code = NewJFrame.jTextField39.getText();

        try (FileOutputStream fos = new FileOutputStream(file_path, true)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
            BufferedWriter fp = new BufferedWriter(osw);

            //書き込み
            fp.write(id + ",\"" +  title + "\",\"" + url + "\"");
            //改行

            fp.newLine();
            //バッファ内容の書き込み
            fp.flush();
            fp.close();
            fos.close();
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());

        }
    }

    //自動入力ファイルに保存
    public void csv_input_his_write(String id, String title, String url) {

        //タイトル中のダブルクォートを先にエスケープしてから、カンマで項目を分ける
        title = title.replace("\"", "\"\"");

        // After escaping, each comma becomes "," so the title splits into several quoted fields:
        // a,b with id 1 and url u gives 1,"a","b","u"; the quotes added here are not doubled
        // because escaping already ran.
        title = title.replace(",", "\",\"");

        //書き込む文字コードの設定を取得する
        String moji_code = NewJFrame.jTextField39.getText();

        try (FileOutputStream fos = new FileOutputStream("input_his.csv", true)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
            BufferedWriter fp = new BufferedWriter(osw);

            //書き込み
            fp.write(id + ",\"" +  title + "\",\"" + url + "\"");
            //改行

            fp.newLine();
            //バッファ内容の書き込み
            fp.flush();
            fp.close();
            fos.close();
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());

        }
    }


    /**
     * Appends the text and one line separator; line breaks inside the text are written unchanged.
     */
    public void text_write(String file_path, String text) {
        String moji_code = NewJFrame.jTextField39.getText();

        try (FileOutputStream fos = new FileOutputStream(file_path, true)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
            BufferedWriter fp = new BufferedWriter(osw);

            //書き込み
            fp.write(text);
            //改行
            fp.newLine();

            //バッファ内容の書き込み
            fp.flush();

            fp.close();
            fos.close();
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());

        }
    }

    //大文字小文字区別しない置換
    private static String myReplaceAll(String regex, String before, String after) {
	// regex is a real pattern and after is a replacement string, so metacharacters in regex, or $
	// and \ in after, would not be taken literally; the fixed arguments used above contain none.
	String retStr = "";
        retStr = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
	.matcher(before).replaceAll(after);
	return retStr;
    }
}
