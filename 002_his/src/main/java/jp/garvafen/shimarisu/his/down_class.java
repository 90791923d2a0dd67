/*
 * Downloads one URL to a local file and applies options read from the static NewJFrame controls.
 * down_sub and down_sub2 decide whether to call down_main: down_sub skips files that already
 * exist, while down_sub2 filters by a pattern and afterwards deletes undersized or duplicate
 * files. down_main either hands the job to the wget object or streams the response itself. While
 * streaming it reports progress and checks the shared static cancel flag and
 * NewJFrame.main_roop_flag between blocks. size_get separately reports whether a URL's declared
 * length reaches 1 MiB.
 */
package jp.garvafen.shimarisu.his;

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
     * Shared by all instances and threads. down_main clears it on entry and checks it after each
     * block read, so setting it true during a transfer stops that transfer and its partial file is
     * deleted.
     */
    public static boolean cancel = false;
    
    /**
     * Downloads, then post-processes the saved file. With jCheckBox17 selected, the URL must pass
     * reg_bool against the pattern in jTextField2 or nothing is fetched. The hash check at the end
     * still runs in that case, on whatever file already sits at hozon_path.
     */
    public void down_sub2(String img_url,String hozon_path){
        Boolean reg_down = true;
        reg_bool_class regBool = new reg_bool_class();
        if (NewJFrame.jCheckBox17.isSelected()) {
            reg_down = regBool.reg_bool(img_url,NewJFrame.jTextField2.getText());
        }
        if (reg_down) {
            down_main(img_url,hozon_path);
            if (NewJFrame.jCheckBox15.isSelected()) {
                File sizeFile = new File(hozon_path);
                if (sizeFile.exists()) {
                    // The threshold is entered in KiB, and 10 is the fallback when jTextField22 is
                    // not a whole number. Example: "20" gives 20 * 1024 = 20480 bytes, so a
                    // 15000-byte file is deleted and a 20480-byte file is kept, because the test
                    // is strictly greater.
                    int del_size = 10;
                    try {
                        del_size = Integer.parseInt(NewJFrame.jTextField22.getText());
                    } catch (NumberFormatException e) {
                        mes_class messenger = new mes_class();
                        messenger.mes_sub(e.toString());
                    }
                    del_size = del_size * 1024;
                    if (del_size > sizeFile.length()) {
                        //指定ファイルサイズ以下だったら削除
                        mes_class messenger = new mes_class();
                        messenger.mes_sub("指定ファイルサイズ以下なので" + hozon_path + "を削除します。");
                        sizeFile.delete();
                    }
                }
            }
        }

        // Runs whatever the download outcome, after the size filter. A file just deleted as too
        // small is therefore not hashed.
        if (NewJFrame.jCheckBox26.isSelected()) {
            File file = new File(hozon_path);
            if (file.exists()) {
                //ハッシュチェック
                sqlite_class sqlite = new sqlite_class();
                sqlite.dup_hash_del(hozon_path);
            }
        }
    }
    
    /**
     * With jCheckBox2 selected, an existing file at hozon_path is only reported and kept, so a
     * rerun over the same list fetches only missing files. Otherwise down_main overwrites it.
     */
    public void down_sub(String img_url,String hozon_path){
        mes_class messenger = new mes_class();
        if (NewJFrame.jCheckBox2.isSelected()) {
            File file = new File(hozon_path);
            if (file.exists()) {
                messenger.mes_sub(hozon_path + ":重複をスルーします。");
            } else {
                down_main(img_url,hozon_path);
            }
        } else {
            down_main(img_url,hozon_path);//画像ダウンロード
        }    
    }
    
    /**
     * Sends a GET with the same timeout and header settings as down_main and reads no body.
     * Returns true only for status 200 with a Content-Length of at least 1024 * 1024 = 1048576
     * bytes. A missing or unparsable length leaves filesize at 0 and yields false, and every
     * caught exception also yields false. finally disconnects on all paths.
     */
    public  static boolean size_get(String img_url) {
        long filesize = 0;
        boolean pro_bool = false;
        HttpURLConnection conn;
        conn = null;
        URL url;
        Map<String, List<String>> headers = null;
        try {
            url = new URL(img_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            // Both timeouts are milliseconds taken from text fields. Non-numeric text throws
            // NumberFormatException, which is caught below before any request is made.
            conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField25.getText()));
            conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));
            if (NewJFrame.jCheckBox19.isSelected()) {
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:38.0) Gecko/20100101 Firefox/38.0");
            }
            conn.connect();

            int httpStatusCode = conn.getResponseCode();
            List<String> status = null;
            
            headers = conn.getHeaderFields();
            // The null key of getHeaderFields holds the status line. Without one, status is null
            // and get throws, and the generic catch turns that into false.
            status = headers.get(null);
            String status_st = status.get(0);
            if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            }
            //サイズ取得
            String length_st = "";
            try {
                // The header arrives as a List whose toString wraps it in brackets: ["2048"]
                // becomes "[2048]", and stripping the brackets leaves 2048. Several values, such
                // as "[10, 20]", fail to parse and leave the size at 0.
                length_st = headers.get("Content-Length").toString();
                length_st = length_st.replace("[", "");
                length_st = length_st.replace("]", "");
                filesize = Long.parseLong(length_st);
            }catch(Exception e){
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
                //長さ取得失敗の場合
            }
            // プログレスバーfalse
            long size_limit = 1;
            size_limit = size_limit * 1024;
            size_limit = size_limit * 1024;
            if (size_limit <= filesize) {
                pro_bool = true;
            }
        } catch (FileNotFoundException e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } catch (ProtocolException e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } catch (MalformedURLException e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } catch (NumberFormatException e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } catch (IOException e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class messenger = new mes_class();
            messenger.mes_sub(e.toString());
        } finally {
            try {
                if (conn != null){
                conn.disconnect();
                }
            } catch (Exception e) {
               mes_class messenger = new mes_class();
               messenger.mes_sub(e.toString());
           }

        }
        return pro_bool;//プログレスバーの
    }
    
    /**
     * Fetches img_url into file_name. jRadioButton37 or jRadioButton38 hand the job to the wget
     * object; otherwise the branch below streams the body itself. Only that direct branch applies
     * the optional wait and the Last-Modified timestamp. Failures are reported through mes_class
     * and are not rethrown.
     */
    public void down_main(String img_url, String file_name) {

        boolean pro_bool = false;

        // Reset on entry so a cancel left over from an earlier download does not stop this one.
        cancel = false;

        HttpURLConnection conn;
        DataOutputStream dataOutStream = null;
        DataInputStream dataInStream = null;
        conn = null;
        URL url;
        Date date = null;
        Map<String, List<String>> headers = null;
        //最後まで書き込めたか
        boolean down_end = false;
        if (NewJFrame.jRadioButton37.isSelected() || NewJFrame.jRadioButton38.isSelected()) {
            wget wgetter = new wget();
            try {
                if (NewJFrame.jRadioButton37.isSelected()) {
                    wgetter.wget(img_url, file_name);
                }
                if (NewJFrame.jRadioButton38.isSelected()) {
                    wgetter.curl(img_url, file_name);
                }
            } catch (IOException ex) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(ex.toString());
            } catch (InterruptedException ex) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(ex.toString());
            } catch (Exception ex) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(ex.toString());
            }
        } else {
            try {
                //urlに接続
                url = new URL(img_url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setAllowUserInteraction(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(Integer.parseInt(NewJFrame.jTextField25.getText()));
                conn.setReadTimeout(Integer.parseInt(NewJFrame.jTextField26.getText()));
                if (NewJFrame.jCheckBox19.isSelected()) {
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:38.0) Gecko/20100101 Firefox/38.0");
                }
                conn.connect();
                int httpStatusCode = conn.getResponseCode();
                List<String> status = null;
                headers = conn.getHeaderFields();
                status = headers.get(null);
                String status_st = status.get(0);
                // A non-200 response returns before any file is opened, so an existing file_name
                // is left untouched and the wait and timestamp steps are skipped.
                if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    mes_class messenger = new mes_class();
                    messenger.mes_sub(status_st + "：スルーします。");
                    conn.disconnect();
                    return;
                }
                //サイズ取得
                long filesize = 0;
                String length_st = "";
                try {
                    length_st = headers.get("Content-Length").toString();
                    length_st = length_st.replace("[", "");
                    length_st = length_st.replace("]", "");
                    filesize = Long.parseLong(length_st);
                } catch(Exception e) {
                    mes_class messenger = new mes_class();
                    messenger.mes_sub(e.toString());
                    //長さ取得失敗の場合
                }
                // プログレスバーfalse
                long size_limit = 1;
                size_limit = size_limit * 1024;
                size_limit = size_limit * 1024;
                // Progress is shown only for bodies of at least 1 MiB (1 * 1024 * 1024 = 1048576
                // bytes). A 500000-byte image therefore downloads without touching the bar.
                if (size_limit <= filesize) {
                    pro_bool = true;
                }
                //バイナリダウンロード
                dataInStream = new DataInputStream(conn.getInputStream());
                // Opening the FileOutputStream truncates any existing file here. From this point a
                // failed transfer also removes the earlier copy through the delete in finally.
                dataOutStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file_name)));
                byte[] b = new byte[4096];
                //バイナリ読み込み
                int readByte = 0;
                long totalBytesRead = 0;

                    mes_class messenger = new mes_class();
                    messenger.mes_sub(img_url + "をダウンロードしています。");

                //プログレスバー状態セット
                if (pro_bool) {//プログレスバーtrue
                    // prog4 is called with 0 to reset and then with 2 and the total length cast to
                    // int. The loop then calls it with 1 and the running byte count.
                    prog_class progress = new prog_class();
                    progress.prog4(0, 0);//初期化
                    progress.prog4(2, (int) filesize);//セット
                }
                // Each pass reads up to 4096 bytes. cancel is checked after the read but before
                // the write, so the block just read is discarded when stopping.
                while (-1 != (readByte = dataInStream.read(b))) {
                    //キャンセルされたら終了
                    if(cancel==true){
                        dataInStream.close();
                        dataOutStream.close();
                        conn.disconnect();
                        // This return still passes through finally, where down_end is false, so
                        // the partial file is deleted.
                        return;
                    }
                    totalBytesRead += readByte;
                    //プログレスバーステータスセット
                    if (pro_bool) {//プログレスバーtrue
                        prog_class progress = new prog_class();
                        progress.prog4(1, (int) totalBytesRead);
                    }
                    // Breaking here leaves readByte at the last block size, so down_end stays
                    // false and the file is deleted, as for cancel.
                    if (!NewJFrame.main_roop_flag) {//メインループをブレイク
                        dataInStream.close();
                        dataOutStream.close();
                        conn.disconnect();
                        break;
                    }
                    //ブロック書き込み
                    dataOutStream.write(b, 0, readByte);
                }
                // True only when read returned -1, meaning the whole body was written. The cancel
                // return never reaches this line.
                down_end = (readByte == -1);

            } catch (FileNotFoundException e) {
               mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } catch (ProtocolException e) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } catch (MalformedURLException e) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } catch (NumberFormatException e) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } catch (IOException e) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class messenger = new mes_class();
                messenger.mes_sub(e.toString());
            } finally {
                try {
                    if (dataInStream != null) {
                        dataInStream.close();
                    }
                    if (dataOutStream != null) {
                        dataOutStream.close();
                        //中止や読み込みエラーで途中までのファイルは残さない
                        if (!down_end) {
                            new File(file_name).delete();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    mes_class messenger = new mes_class();
                    messenger.mes_sub(e.toString());
                } catch (Exception e) {
                    mes_class messenger = new mes_class();
                    messenger.mes_sub(e.toString());
                }

            }
            //んで待ち
            if (NewJFrame.jCheckBox24.isSelected()) {
                wait_class waiter = new wait_class();
                waiter.wait_sub(Integer.parseInt(NewJFrame.jTextField32.getText()));
            }
            // 時間を調整する
            if (NewJFrame.jCheckBox35.isSelected()) {
                // Only a file that survived the transfer gets re-dated, since a false down_end
                // already removed it.
                File file = new File(file_name);
                if (file.exists()) {
                    String get_last_date = null;
                    try{
                    // Parses Last-Modified in the HTTP date format with the US locale and sets it
                    // as the file's modification time. A missing header makes get(...).toString()
                    // throw before the assignment, leaving get_last_date null. headers is also
                    // null when the connection failed early. All errors are swallowed.
                    get_last_date = headers.get("Last-Modified").toString();
                    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

                    get_last_date = get_last_date.replace("[", "");
                    get_last_date = get_last_date.replace("]", "");
                      // 日時をDate型で格納する
                    date = df.parse(get_last_date);
                      // 日時の変換
                    long millisec = date.getTime();
                      // ファイルの日時を設定する
                    file.setLastModified(millisec);
                    }catch (NullPointerException e){
                        //スルー
                    }catch (ParseException e) {
                        //スルー
                    }catch (Exception e) {
                        //スルー
                    }

                    // Retried with the lowercase key only when the first lookup found nothing. A
                    // value that was found but failed to parse is not retried.
                    if (get_last_date == null) {
                        try{
                    get_last_date = headers.get("last-modified").toString();
                    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

                    get_last_date = get_last_date.replace("[", "");
                    get_last_date = get_last_date.replace("]", "");
                      // 日時をDate型で格納する
                    date = df.parse(get_last_date);
                      // 日時の変換
                    long millisec = date.getTime();
                      // ファイルの日時を設定する
                    file.setLastModified(millisec);
                    }catch (NullPointerException e){
                        //スルー
                    }catch (ParseException e) {
                        //スルー
                    }catch (Exception e) {
                        //スルー
                    }
                    }                
                }
            }
        }//ダイレクト
    }
}
