/*
 * Decides whether a URL leads to an HTML page. It rejects URLs that match a list of hosts, or that
 * end in an image, script or style extension, without any network access. It then sends a GET and
 * returns true only for a 200 response whose Content-Type header the pattern text.html accepts.
 * Non-200 statuses and every caught exception are reported through mes_class and yield false, so
 * any failure counts as not HTML.
 */
package jp.garvafen.shimarisu.ch;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class bool_text_class {

    public Boolean text_bool(String url_st) {
        Boolean saba = false;
        reg_bool_class reg_bool_obj = new reg_bool_class();
        // A match on any entry in this list returns false before a connection is opened.
        saba = reg_bool_obj.reg_bool(url_st,
                "(favicon|server.maido3.com|microad.jp|2ch.net|bbspink.com|open2ch.net|2ch.sc)");
        if (saba) {
            return false;
        }

        // The pattern is anchored with $, so it applies only when one of these suffixes ends the
        // string.
        saba = reg_bool_obj.reg_bool(url_st,
                ".(jpg|jpeg|png|gif|js|css|jpg)$");
        if (saba) {
            return false;
        }


        try {

            URL url = new URL(url_st);

            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            // set connection timeout to 60 sec
            conn.setConnectTimeout(60000);
            // set read timeout to 60 sec
            conn.setReadTimeout(60000);

            conn.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");

            // getResponseCode sends the request; a 60-second timeout surfaces as an IOException
            // and ends in false.
            int httpStatusCode = conn.getResponseCode();

            if (httpStatusCode != HttpURLConnection.HTTP_OK) {

                Map<String, List<String>> headers = null;
                List<String> status = null;
                headers = conn.getHeaderFields();
                // The header map's null key holds the raw status line, which is shown together
                // with the URL.
                status = headers.get(null);
                String status_st = status.get(0);

                mes_class mes = new mes_class();
                mes.mes_sub(status_st + ":" + url_st);
                conn.disconnect();
                return false;

            }

            if (httpStatusCode == HttpURLConnection.HTTP_OK) {

                Map<String, List<String>> headers = null;
                List<String> status = null;
                headers = conn.getHeaderFields();
                status = headers.get(null);
                Boolean reg_down = false;
                // The header value list is turned into bracketed text, for example "[text/html;
                // charset=UTF-8]", and that text is then searched for text.html.
                String text_html = headers.get("Content-Type").toString();
                reg_down = reg_bool_obj.reg_bool(text_html, "text.html");
                if(reg_down == false){
                    conn.disconnect();
                    return false;
                }
                
                if(reg_down == true){
                    conn.disconnect();
                    return true;
                }

            }

        } catch (FileNotFoundException e) {

            mes_class mes = new mes_class();
            mes.mes_sub(e.toString());

        } catch (ProtocolException e) {

            mes_class mes = new mes_class();
            mes.mes_sub(e.toString());

        } catch (MalformedURLException e) {

            mes_class mes = new mes_class();
            mes.mes_sub(e.toString());

        } catch (IOException e) {

            mes_class mes = new mes_class();
            mes.mes_sub(e.toString());
        } catch (Exception e) {

            mes_class mes = new mes_class();
            mes.mes_sub(e.toString());

        }

        return false;
    }
}
