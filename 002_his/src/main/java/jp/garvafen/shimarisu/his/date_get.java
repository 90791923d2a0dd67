/*
 * Sends a GET request to a URL and reads the response's Date header. It parses that header in HTTP
 * date form and reformats it as a year-month-day string with Japanese unit characters. A failed
 * request shows a message through mes_class and returns an empty string.
 */
package jp.garvafen.shimarisu.his;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class date_get {
    
    /**
     * This has a return type, so it is an ordinary method rather than a constructor.
     */
    public String date_get(String url_st ){
        String date_st = "";

        HttpURLConnection conn = null;
        try {
             URL url = new URL(url_st);
             conn = (HttpURLConnection)url.openConnection();
             conn.setRequestMethod("GET");
             // Connecting and reading may each wait up to 60 × 1000 ms, which is 60 seconds.
             conn.setConnectTimeout(60 * 1000);
             conn.setReadTimeout(60 * 1000);
             Map<String, List<String>> headers = null;
             List<String> dates = null;
             // ヘッダの取得
             headers = conn.getHeaderFields();
             // getHeaderFields performs the request. If there is no Date header, get returns null,
             // dates.get(0) throws, and the catch returns "".
             dates = headers.get("Date");
             date_st = dates.get(0);
         } catch (FileNotFoundException e) {
             mes_class ins2 = new mes_class();
             ins2.mes_sub(e.toString());
             return date_st;
        } catch (Exception e) {
             mes_class ins2 = new mes_class();
             ins2.mes_sub(e.toString());
             return date_st;
        } finally {
            try {
                if(conn != null){
                    conn.disconnect();
                 }
               } catch (Exception e){
                 mes_class ins2 = new mes_class();
                 ins2.mes_sub(e.toString());
             }
        }
        // Removes any square brackets from the header text so the parse pattern sees only the date
        // text.
        date_st = date_st.replace("[", "");
        date_st = date_st.replace("]", "");
        //Dateヘッダの文字列を解析
            Date date = null;
            // The pattern uses English day and month abbreviations, so Locale.US is fixed
            // regardless of the system locale.
            DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            try {
                date = df.parse(date_st);
            } catch (ParseException ex) {
                 mes_class ins2 = new mes_class();
                 ins2.mes_sub(ex.toString());
            }  catch (Exception e){
                 mes_class ins2 = new mes_class();
                 ins2.mes_sub(e.toString());
             }
            //表示形式を変換
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
            // sdf1 has no explicit time zone, so the date is shown in the JVM's default zone.
            date_st = sdf1.format(date);
        return date_st;

    }
}
