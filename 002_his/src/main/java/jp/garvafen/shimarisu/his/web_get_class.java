/*
 * Fetches a page as text, choosing the route from NewJFrame settings: the external wget or curl
 * runner in the wget class when one of two radio buttons is selected, otherwise a direct HTTP GET
 * decoded with the caller's character set. Optional waits in milliseconds, run through wait_class,
 * come before and after the fetch, and reg_bool_class decides which URLs they apply to. A non-200
 * reply or an exception before the body is read leaves the result null. A stop signalled through
 * NewJFrame.main_roop_flag during reading yields an empty string.
 */
package jp.garvafen.shimarisu.his;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class web_get_class {

    //Webソースを取得 文字コードを指定
    public String web_get(String url_st, String moji_code) {

        // Pre-fetch wait runs only when the checkbox is on and the URL matches the regex typed in
        // jTextField38; a non-numeric delay is logged and the fetch goes ahead without waiting.
        if (NewJFrame.jCheckBox22.isSelected()){
            //待ち時間の設定
            Boolean seiki_url = false;
            reg_bool_class ins9 = new reg_bool_class();
            seiki_url = ins9.reg_bool(url_st, NewJFrame.jTextField38.getText());

            if (seiki_url){
                try {
                    wait_class ins5 = new wait_class();
                    ins5.wait_sub(Integer.parseInt(NewJFrame.jTextField30.getText()));
                } catch (NumberFormatException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
            }
        }
        String web_st = null;
        // If both radio buttons were selected, curl runs last and its result replaces the wget
        // one; with neither selected, the direct connection below is used.
        if (NewJFrame.jRadioButton37.isSelected() || NewJFrame.jRadioButton38.isSelected()) {
            wget ins10 = new wget();
            try {
                if (NewJFrame.jRadioButton37.isSelected()) {
                    web_st = ins10.wget_webget(url_st);
                }
                if (NewJFrame.jRadioButton38.isSelected()) {
                    web_st = ins10.curl_webget(url_st);
                }
            } catch (IOException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (InterruptedException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }

        } else {
            reg_bool_class ins9 = new reg_bool_class();

            //初期化
            BufferedReader br = null;
            InputStreamReader isr = null;
            HttpURLConnection conn = null;

            try {

                URL url = new URL(url_st);

                // HTTPコネクションハンドル取得
                conn = (HttpURLConnection) url.openConnection();

                //GETメソッドでリクエスト送信
                conn.setRequestMethod("GET");
                // Both timeouts are in milliseconds; text that is not an integer throws
                // NumberFormatException, which is caught below and leaves the result null.
                conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField25.getText()));
                conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));

                //User-Agentの設定
                if (NewJFrame.jCheckBox19.isSelected()) {
                    // A fixed browser User-Agent is sent only when jCheckBox19 is ticked;
                    // otherwise the connection's default header is used.
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:38.0) Gecko/20100101 Firefox/38.0");
                }

                // getResponseCode sends the request, so an unreachable host or a connect timeout
                // surfaces here as an IOException.
                int httpStatusCode = conn.getResponseCode();
                String status_st = conn.getHeaderField(0);


                //HTTPレスポンスコード
                if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(status_st + ":" + url_st);
                    conn.disconnect();
                    //切断した接続は読まない
                    return web_st;
                }

                // レスポンスボディの読み込み データの取り出し(GET)
                isr = new InputStreamReader(conn.getInputStream(), moji_code); //文字コードを指定
                br = new BufferedReader(isr);
                String line = null;
                mes_class ins2 = new mes_class();
                ins2.mes_sub(url_st + "を取得します。");

                // From here the result is a string, so an exception while reading returns whatever
                // lines were collected so far.
                web_st = "";
                while (null != (line = br.readLine())) {
                    // Each line gets a trailing newline, so a two-line page comes back as
                    // "a\nb\n". Clearing main_roop_flag stops the read and empties the result, but
                    // the waits below still run.
                    if (NewJFrame.main_roop_flag) {
                        //分析部分を行区切りにするため改行コードを入れる。
                        web_st += line + "\n";
                    } else {
                        br.close();
                        isr.close();
                        conn.disconnect();
                        web_st = "";
                        break;
                    }
                }

                //2chとbbspinkのみ個別のウエイトの設定
                if (NewJFrame.jCheckBox22.isSelected()){
                    Boolean nichan = false;
                    nichan = ins9.reg_bool(url_st, "(2ch.net|bbspink.com)");
                    if (nichan){
                        wait_class ins5 = new wait_class();
                        ins5.wait_sub(Integer.parseInt(NewJFrame.jTextField30.getText()));
                    }
                }

                //基本のウエイト
                if (NewJFrame.jCheckBox24.isSelected()) {
                    wait_class ins5 = new wait_class();
                    ins5.wait_sub(Integer.parseInt(NewJFrame.jTextField32.getText()));
                }
            } catch (FileNotFoundException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (ProtocolException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (MalformedURLException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (NumberFormatException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (IOException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } finally {
                // 接続を切断する。（例外発生した場合でも）
                try {
                    // Runs on every path, including the early non-200 return; close errors are
                    // only logged.
                    if (br != null) {
                        br.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
            }
        }
        return web_st;
    }
}
