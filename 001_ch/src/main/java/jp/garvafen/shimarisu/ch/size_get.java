/*
 * Sends a GET request to the given URL and returns the body size in bytes. The size comes from the
 * Content-Length header when the response has one, and otherwise from reading the whole body and
 * counting it. Any exception is reported through mes_class and leaves the result at 0, and the
 * finally block disconnects on every path.
 */
package jp.garvafen.shimarisu.ch;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class size_get {
    public int size_get_func(String url_st) {
        int size=0;
        String size_st = "";
 
        HttpURLConnection conn = null;
        try {
            URL url = new URL(url_st);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // getResponseCode sends the request and waits for the status line, so the 60-second
            // connect and read timeouts set above apply from here on.
            int httpStatusCode = conn.getResponseCode();
            Map<String, List<String>> headers  = null;
            List<String> status = null;
            headers = conn.getHeaderFields();
            status = headers.get("Content-Length");
            if (status == null) {
                //Content-Lengthが無い(chunkedなど)場合は本体を読んで数える
                size_st = String.valueOf(conn.getInputStream().readAllBytes().length);
            } else {
                // Only the first header value is used. A header of "1234" returns 1234, while a
                // value parseInt cannot read throws and the method returns 0.
                size_st = status.get(0);
            }
            size=Integer.parseInt(size_st);
            if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return size;
            }
        } catch (FileNotFoundException e) {
            mes_class ins2=new  mes_class();
             ins2.mes_sub(e.toString()); 
        } catch (Exception e) {
             mes_class ins2=new  mes_class();
              ins2.mes_sub(e.toString()); 
        } finally {
            try {
                if (conn != null) {
                   conn.disconnect();
                }
            } catch (Exception e) {
                mes_class ins2=new  mes_class();
                 ins2.mes_sub(e.toString());         
            }
        }
                
        return size;
    }
}
