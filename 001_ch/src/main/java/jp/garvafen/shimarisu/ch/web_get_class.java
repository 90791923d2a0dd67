/*
 * Downloads a page as text for the job classes. It uses the connect and read timeouts, the browser
 * header and the status-check switches from NewJFrame's controls. It returns the body with a
 * newline after every line. It returns an empty string when anything fails, when a non-200 status
 * is seen with checking on, or when the stop flag drops during the read, so callers only need to
 * test for empty.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class web_get_class {

    //Webソースを取得 文字コードを指定 取得できなければ空文字を返す
    public String web_get(String url_st, String moji_code) {
        String web_st = "";
        BufferedReader br = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(url_st);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // A timeout field that is not a number throws here, and the catch turns that into an
            // empty result.
            conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField3.getText()));
            conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));
            //User-Agentの設定
            if (NewJFrame.jCheckBox19.isSelected()) {
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");
            }
            //ステータスコードを取得する場合は200以外を知らせて終わる
            if (NewJFrame.jCheckBox6.isSelected() && conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(conn.getHeaderField(0) + ":" + url_st);
                return "";
            }
            mes_class ins2 = new mes_class();
            ins2.mes_sub(url_st + "を取得します。");
            br = new BufferedReader(new InputStreamReader(conn.getInputStream(), moji_code));
            String line = null;
            while (null != (line = br.readLine())) {
                //停止されたら空にして終わる
                if (!NewJFrame.main_roop_flag) {
                    web_st = "";
                    break;
                }
                //分析部分を行区切りにするため改行コードを入れる。
                web_st += line + "\n";
            }
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
            web_st = "";
        } finally {
            // Both are closed even on failure; a close error is only reported, and the result is
            // kept.
            try {
                if (br != null) {
                    br.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
        }
        return web_st;
    }
}
