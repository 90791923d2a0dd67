/*
 * Runs the external wget or curl programs named in NewJFrame text fields, either to save a URL to
 * a local file or to return a page as text. Each method builds a ProcessBuilder command with the
 * shared timeout field, starts the process, reads its output line by line to log progress or
 * collect the page, and waits for it to end. Reading stops early and destroys the process when
 * NewJFrame.main_roop_flag turns false or, in the two download methods, when down_class.cancel
 * turns true. Both flags are only checked as output lines arrive.
 */
package jp.garvafen.shimarisu.his;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;

public class wget {

    //wgetでファイルをダウンロードする
    public void wget(String img_url, String local_path) throws IOException, InterruptedException, Exception {
        // cancel is reset here so a stop requested for an earlier download does not end this one;
        // a stop must be set after this point to take effect.
        down_class.cancel = false;
        mes_class ins2 = new mes_class();
        String exe_path = NewJFrame.jTextField34.getText();
        mes_class ins = new mes_class();
        ins.mes_sub(img_url + "をダウンロードしてます。");
        // The boolean from down_class.size_get decides whether every line of wget output is
        // logged, not just status and error lines.
        boolean pro_bool = down_class.size_get(img_url);

        String timeout = NewJFrame.jTextField37.getText();
        //エラーメッセージなど出してみるタイムアウトのオプション
        ProcessBuilder pb = new ProcessBuilder(exe_path,"--tries=1", "-e robots=off", "--timeout=" + timeout, img_url, "-O", local_path);
        // stderr is merged into stdout because wget writes its progress and status there, and
        // reading a single stream keeps the process from stalling on an unread pipe.
        pb = pb.redirectErrorStream(true);

        Process proc = pb.start();
        InputStream is = proc.getInputStream();
        String line = "";

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        while ((line = br.readLine()) != null) {
            if (down_class.cancel){
                is.close();
                br.close();
                proc.destroy();
                return;
            }
            String status_st = "";
            reg_chu_class ins5 = new reg_chu_class();
            if (pro_bool){
                ins2.mes_sub(line);
            }
            reg_bool_class ins9 = new reg_bool_class();
            Boolean status_flag = false;
            // Lines containing the response phrase or ERROR are passed to reg_chu with a pattern
            // that starts at that phrase, and its result is logged.
            status_flag = ins9.reg_bool(line, "HTTP request sent, awaiting response");
            if (status_flag){
            status_st = ins5.reg_chu(line, "(HTTP request sent, awaiting response.*)");
                ins2.mes_sub(status_st);
            }
            //失敗の場合もメッセージを出す
            String error_st = "";
            Boolean error_flag = false;
            error_flag = ins9.reg_bool(line, "ERROR");
            if (error_flag){
                error_st = ins5.reg_chu(line, "(ERROR.*)");
                ins2.mes_sub(error_st);

            }

            if (! NewJFrame.main_roop_flag) {
                is.close();
                br.close();
                proc.destroy();
                return;
            }
        }

        // Reached only after the output stream ends, so waitFor normally returns at once; a failed
        // download shows only through the logged lines.
        proc.waitFor();
        is.close();
        br.close();
        proc.destroy();
    }

//curlでWebソースを取得するようにする
    public String curl_webget(String url) throws IOException, InterruptedException, Exception {
        String exe_path = NewJFrame.jTextField35.getText();
        mes_class ins = new mes_class();
        ins.mes_sub(url + "を取得してます。");
        String timeout = NewJFrame.jTextField37.getText();
        // curl gets the timeout for the connect phase only, as a separate argument; -s hides the
        // progress meter and -S still prints errors.
        ProcessBuilder pb = new ProcessBuilder(exe_path, "-s", "-S", "--connect-timeout", timeout, url);

        //curlのエラー表示はページに混ぜない
        pb = pb.redirectError(ProcessBuilder.Redirect.INHERIT);

        Process proc = pb.start();

        InputStream is = proc.getInputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String web_st = "";
        String line = "";
        while ((line = br.readLine()) != null) {
            //分析部分を行区切りにするため改行コードを入れる。
            web_st += line + "\n";
            // A stop returns an empty string rather than the partial page.
            if (! NewJFrame.main_roop_flag) {
                is.close();
                proc.destroy();
                return "";

            }
        }
        System.out.print(line);
        System.out.print(web_st);
        proc.waitFor();
        is.close();
        br.close();
        proc.destroy();
        return web_st;
    }

    public String wget_webget(String url) throws IOException, InterruptedException, Exception {
        mes_class ins2 = new mes_class();
        //wgetの実行ファイルのPathを指定する
        String exe_path = NewJFrame.jTextField34.getText();
        mes_class ins = new mes_class();
        ins.mes_sub(url + "を取得してます。");
        String cookies = "";

        // When cookie loading is off the argument stays empty and is removed before the process
        // starts.
        if (NewJFrame.jCheckBox31.isSelected()){
            cookies = "--load-cookies=" + NewJFrame.jTextField36.getText();
        }

        String timeout = NewJFrame.jTextField37.getText();
        //ページは一時ファイルに書かせ、wgetのログとは混ぜない
        File page_file = File.createTempFile("wget_webget", ".html");
        ProcessBuilder pb = new ProcessBuilder(exe_path,"--tries=1", "-e robots=off", "--timeout=" + timeout, cookies, url, "-O", page_file.getPath());
        //チェックの無いオプション(空文字)は渡さない
        pb.command().subList(1, pb.command().size()).removeIf(String::isEmpty);
        pb = pb.redirectErrorStream(true);

        Process proc = pb.start();
        InputStream is = proc.getInputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String web_st = "";
        String line = "";
        while ((line = br.readLine()) != null) {

            String status_st = "";
            reg_chu_class ins5 = new reg_chu_class();
            reg_bool_class ins9 = new reg_bool_class();
            Boolean status_flag = false;
            status_flag = ins9.reg_bool(line, "HTTP request sent, awaiting response");
            if (status_flag){
            status_st = ins5.reg_chu(line, "(HTTP request sent, awaiting response.*)");
                ins2.mes_sub(status_st);
            }
            //失敗の場合もメッセージを出す
            String error_st = "";
            Boolean error_flag = false;
            error_flag = ins9.reg_bool(line, "ERROR");
            if (error_flag){
                error_st = ins5.reg_chu(line, "(ERROR.*)");
                ins2.mes_sub(error_st);

            }

            // On stop the temp file is deleted and the partial page is discarded.
            if (! NewJFrame.main_roop_flag) {
                is.close();
                proc.destroy();
                page_file.delete();
                return "";
            }
        }
        proc.waitFor();
        //ページは改行を残したまま読む
        web_st = new String(Files.readAllBytes(page_file.toPath()));
        page_file.delete();
        System.out.print(line);
        System.out.print(web_st);
        is.close();
        br.close();
        proc.destroy();
        return web_st;
    }

    public void curl(String img_url, String local_path) throws IOException, InterruptedException, Exception {
        down_class.cancel = false;

        String exe_path = NewJFrame.jTextField35.getText();
        mes_class ins = new mes_class();
        ins.mes_sub(img_url + "をダウンロードしてます。");
        String timeout = NewJFrame.jTextField37.getText();

        // Unlike curl_webget, errors are merged into the read stream and every line is logged, so
        // curl's error text appears in the messages.
        ProcessBuilder pb = new ProcessBuilder(exe_path, "-s", "-S", "--connect-timeout", timeout, img_url, "-o", local_path);
        pb = pb.redirectErrorStream(true);
                
        Process proc = pb.start();
        InputStream is = proc.getInputStream();
        String line = "";

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        while ((line = br.readLine()) != null) {
            // Same stop checks as wget: cancel first, then main_roop_flag, each only when a line
            // arrives; with -s curl prints little, so a stop may wait until the transfer ends.
            if (down_class.cancel){
                is.close();
                br.close();
                proc.destroy();
                return;
            }
            ins.mes_sub(line);

            if (! NewJFrame.main_roop_flag) {
                is.close();
                br.close();
                proc.destroy();
                return;
            }
        }

        proc.waitFor();
        is.close();
        br.close();
        proc.destroy();
    }
}
