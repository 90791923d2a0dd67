/*
 * Sends HTTP GET probes to URLs. status_code returns the raw status line for a URL. text_bool
 * decides whether a link should be followed: it rejects image or zip extensions, non-200 responses
 * and any Content-Type that does not match text.html. Both methods log their outcome and every
 * caught exception through mes_class.mes_sub and never throw, so a failure becomes an empty string
 * or false.
 */
package jp.garvafen.shimarisu.his;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class bool_http {

   /**
    * Returns the status line, such as "HTTP/1.1 200 OK", the fixed 404 line when a
    * FileNotFoundException is raised, or the empty string for any other failure.
    */
   public String status_code(String url_st) {
      //取得できなかった場合は空(成功扱いにしない)
      String status_code = "";
      try {
         URL url = new URL(url_st);
         HttpURLConnection conn = (HttpURLConnection) url.openConnection();
         conn.setRequestMethod("GET");
         // Both timeouts are read in milliseconds from the text fields, so "5000" gives 5 seconds;
         // non-numeric text raises NumberFormatException before any request, and the method
         // returns the empty string.
         conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField25.getText()));
         conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));
         conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:38.0) Gecko/20100101 Firefox/38.0");
         // コネクションを確立
         Map<String, List<String>> headers = null; //変数宣言
         List<String> status = null; //変数宣言
         // getHeaderFields sends the request, and in that map the status line is stored under the
         // null key, so element 0 of that entry is the line itself.
         headers = conn.getHeaderFields();
         status = headers.get(null);
         String status_st = status.get(0);
         mes_class msg = new mes_class();
         msg.mes_sub(status_st + ":" + url_st);
         // connectionを閉じる
         conn.disconnect();
         msg.mes_sub(status_st + ":" + url_st);
         // connectionを閉じる
         conn.disconnect();
         return status_st;
      } catch (FileNotFoundException e) {
         status_code = "HTTP/1.1 404 Not Found";
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (ProtocolException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (MalformedURLException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (NumberFormatException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (IOException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (Exception e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      }
      return status_code;
   }

   public Boolean text_bool(String url_st) {
      Boolean saba = false;
      reg_bool_class reg = new reg_bool_class();
      //画像などの拡張子の場合、終了
      saba = reg.reg_bool(url_st, ".(jpg|jpeg|png|gif|jpg|zip)$");
      if (saba) {
         return false;
      }
      try {
         URL url = new URL(url_st);
         HttpURLConnection conn = (HttpURLConnection) url.openConnection();
         conn.setRequestMethod("GET");
         conn.setConnectTimeout(60000);
         conn.setReadTimeout(60000);
         conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:38.0) Gecko/20100101 Firefox/38.0");
         // コネクションを確立
         int httpStatusCode = conn.getResponseCode();
         // Any status other than 200 is logged with its status line and treated as not followable.
         if (httpStatusCode != HttpURLConnection.HTTP_OK) {
            Map<String, List<String>> headers = null; //変数宣言
            List<String> status = null; //変数宣言
            headers = conn.getHeaderFields();
            status = headers.get(null);
            String status_st = status.get(0);
            mes_class msg = new mes_class();
            msg.mes_sub(status_st + ":" + url_st);
            // connectionを閉じる
            conn.disconnect();
            return false;
         } else if (httpStatusCode == HttpURLConnection.HTTP_OK) {
            Map<String, List<String>> headers = null; //変数宣言
            List<String> status = null; //変数宣言
            headers = conn.getHeaderFields();
            status = headers.get(null);
            Boolean reg_down = false;
            // The header list is turned into text with List.toString, so "text/html;
            // charset=UTF-8" becomes "[text/html; charset=UTF-8]", which still matches text.html;
            // with no Content-Type header, get returns null and the resulting exception ends in
            // false.
            String text_html = headers.get("Content-Type").toString();
            reg_down = reg.reg_bool(text_html, "text.html");
            if (!reg_down) {
               // connectionを閉じる
               conn.disconnect();
               return false;
               //text/htmlでない場合は終了する。
            } else if (reg_down) {
               // connectionを閉じる
               conn.disconnect();
               return true;
               //text/htmlの場合
            }
            //text/htmlか調べ、違う場合は追わない。
         }
      } catch (FileNotFoundException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (ProtocolException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (MalformedURLException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (IOException e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      } catch (Exception e) {
         mes_class msg = new mes_class();
         msg.mes_sub(e.toString());
      }
      // Reached after any caught exception, so a network error, a bad URL or a missing header all
      // count as not followable.
      return false;
   }
}
