/*
 * Downloads one image URL to a local path, either through a wget or curl helper or directly over
 * HttpURLConnection, depending on which option is selected in NewJFrame. down_sub runs first and
 * may skip the download if the image is below a minimum size or the target file already exists,
 * then calls down_main. down_main streams the response into the file, stops early when
 * NewJFrame.main_roop_flag turns false, and can then stamp the file with the server's
 * Last-Modified time. Every failure is reported through mes_class and never thrown to the caller.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class down_class {
 
    /**
     * Applies the optional skip rules in order: minimum size first, then existing-file check, and
     * only then downloads.
     */
    public void down_sub(String img_url,String hozon_path){
        //画像が最低サイズ以下なら処理をスルー
        if(NewJFrame.jCheckBox33.isSelected()){
            size_get ins20 = new size_get();
            int size = ins20.size_get_func(img_url);
            // The text field holds kilobytes, so "50" becomes 51200 bytes; an image that size_get
            // reports as 40000 is then skipped. If parsing fails, the message is shown and the
            // threshold stays 0.
            int saitei_size = 0;
            try{
                saitei_size = Integer.parseInt(NewJFrame.jTextField44.getText());
                saitei_size = saitei_size * 1024;
            }catch(Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
            if(size < saitei_size){
                mes_class ins2 = new mes_class();
                ins2.mes_sub(img_url + ":最低サイズ以下なのでスルーします。");
                return;
            }
        }
        
        //画像が存在するかチェックしてスルー
        mes_class ins = new mes_class();
        // The existing-file check only runs when jCheckBox2 is selected; otherwise any existing
        // file at hozon_path is overwritten by down_main.
        if(NewJFrame.jCheckBox2.isSelected()){
            File file = new File(hozon_path);
            if(file.exists()){
                //スルー
                ins.mes_sub(hozon_path + ":重複をスルーします。");
                return ;
            }else{
                down_main(img_url,hozon_path);
            }
        }else{
            down_main(img_url,hozon_path);
        }
    }

    /**
     * Either hands the whole job to an external tool and returns, or downloads in-process; headers
     * is kept outside the try so the Last-Modified step after it can read it.
     */
    public void down_main(String img_url,String file_name){
        Date date = null;
        Map<String, List<String>> headers=null;
        //wgetが有効な場合
        if(NewJFrame.jRadioButton23.isSelected()){
            wget ins12 = new wget();
            try {
                ins12.wget(img_url,file_name);
            } catch (IOException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (InterruptedException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (Exception ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            }
            return;
        }
        if(NewJFrame.jRadioButton24.isSelected()){
            wget ins12 = new wget();
            try {
                ins12.curl(img_url,file_name);
            } catch (IOException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (InterruptedException ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            } catch (Exception ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            }
            return;
        }
        // Declared before the try so the finally block can close whatever was opened before a
        // failure.
        DataOutputStream dataOutStream = null;
        DataInputStream dataInStream = null;
        HttpURLConnection conn = null;
        try{
            final URL url = new URL(img_url);
            conn = (HttpURLConnection)url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");

            // タイムアウト
            conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField3.getText()));  // 接続まで
            conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));     // Read まで
            if (NewJFrame.jCheckBox19.isSelected()){
                //UserAgentをセットする
                conn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");
            }
            conn.connect();

            // ステータスコード
            final int httpStatusCode = conn.getResponseCode();
            List<String> status=null;
            headers = conn.getHeaderFields();
            // HttpURLConnection stores the status line under the null key, so status_st holds the
            // full text such as the code and reason, used in the message below.
            status = headers.get(null);
            String status_st = status.get(0);

            // Non-200 responses only stop the download when jCheckBox10 is selected; otherwise the
            // response body is still read and written to the file. The finally block still runs
            // after this return.
            if(httpStatusCode != HttpURLConnection.HTTP_OK){
                if (NewJFrame.jCheckBox10.isSelected()){
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(status_st + "：" + img_url);
                    conn.disconnect();
                    return;
                }
            }

            //文字列でメッセージ出力
            mes_class ins2 = new mes_class();
            ins2.mes_sub(img_url + "をダウンロードしてます。");
            dataInStream = new DataInputStream(conn.getInputStream());

            dataOutStream = new DataOutputStream(new BufferedOutputStream(
                                     new FileOutputStream(file_name)));


            //ファイル転送用のバッファ
            byte[] b = new byte[4096];
            int readByte = 0;

            //ファイル転送
            while (true){
                readByte = dataInStream.read(b);
                if (-1 == readByte){
                    break;
                }

                //メインのループが終わってないかチェック
                if (!NewJFrame.main_roop_flag){
                    dataInStream.close();
                    dataOutStream.close();
                    conn.disconnect();
                    break;
                }

                dataOutStream.write(b,0,readByte);
            }

        }catch(FileNotFoundException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }catch(ProtocolException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }catch(NumberFormatException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub("タイムアウトに数字以外の文字列が入ってます。");
            ins2.mes_sub(e.toString());
        }catch(MalformedURLException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }catch(IOException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }catch(Exception e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }finally{
            try{
                if(dataInStream != null) dataInStream.close();
                if(dataOutStream != null) dataOutStream.close();
                if(conn != null) conn.disconnect();
            }catch(IOException ex){
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            }catch(Exception e){
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
        }
        // Runs even after a failed or skipped download, but only acts if the file exists; if
        // headers was never set, or the header is missing, the NullPointerException is swallowed
        // and the file time stays unchanged.
        if(NewJFrame.jCheckBox27.isSelected()){
            File file2 = new File(file_name);
            if(file2.exists()){
                try{
                    String get_last_date = null;
                    // The header value is a List, so toString wraps it in square brackets, which
                    // are stripped before parsing with the fixed US-locale HTTP date pattern.
                    get_last_date = headers.get("Last-Modified").toString();
                    DateFormat df =
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                    get_last_date = get_last_date.replace("[", "");
                    get_last_date = get_last_date.replace("]", "");
                    date= df.parse(get_last_date);
                    long millisec = date.getTime();
                    file2.setLastModified(millisec);
                }catch(NullPointerException e){

                }catch(ParseException e){

                }catch(Exception e){

                }
            }
        }
    }
}
