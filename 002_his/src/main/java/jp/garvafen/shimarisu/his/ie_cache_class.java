/*
 * Copies every entry found one folder level inside the user's Content.IE5 cache folder into the
 * save folder named in jTextField14, on a background thread started through start(). run first
 * resets the shared NewJFrame flags and optionally clears table1 in the database named in
 * jTextField23. It then builds the full path list before copying, so the list's size can set the
 * progress bar and counter. Depending on checkboxes, each copy can be renamed with random
 * characters, filtered by reg_bool, deleted when smaller than a KB limit, or passed to
 * dup_hash_del. Other code stops the work by setting NewJFrame.main_roop_flag to false, which the
 * loops in run and copyFile poll.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

//スレッド設定
class ie_cache_class extends Thread {
    /**
     * Only delegates to Thread.start, so run executes on a new thread and the caller returns at
     * once.
     */
    public void start(){
        super.start();
    }
    
    public void run(){
        // はじめにグローバル変数の停止フラグを戻しておく
        NewJFrame.main_roop_flag = true;
        NewJFrame.end_flag = false;
        if (NewJFrame.jCheckBox27.isSelected()) {
            // When checked, a DELETE statement for table1 is sent with the database path from
            // jTextField23 before any file is copied.
            sqlite_class ins3 = new sqlite_class();
            String hash_db_path = NewJFrame.jTextField23.getText();
            ins3.sql_del("DELETE from table1 ",hash_db_path);
        }
        
        // The save folder is joined to file names by plain concatenation, so its text must end
        // with a path separator.
        String hozon_folder = NewJFrame.jTextField14.getText() ;
        String path = System.getProperty("user.home")+"\\AppData\\Local\\Microsoft\\Windows\\Temporary Internet Files\\Content.IE5\\";
        File dir = new File(path);
        File[] files = dir.listFiles();
        // キャッシュフォルダが無い場合は空として扱う
        if (files == null) {
            files = new File[0];
        }
        ArrayList array_file_lists = new ArrayList();
        // Only entries inside the top-level subfolders are collected: plain files at the top level
        // are skipped, and inner entries are added without a file-or-folder check.
        for(int i = 0; i < files.length; i++) {
            if(NewJFrame.main_roop_flag == false) {
                break;
            }
            File file = files[i];
            if(file.isDirectory()) {
                File[] sub_files = file.listFiles();
                if (sub_files == null) {
                    continue;
                }
                for (int sub_index = 0; sub_index < sub_files.length; sub_index++) {
                    if (NewJFrame.main_roop_flag == false) {
                        break;
                    }
                    File sub_file = sub_files[sub_index];
                    String before_path = sub_file.toString();
                    array_file_lists.add(before_path);
                }
            }
        }
        
        set_text ins_25 = new set_text();
        // Field 0 of the counter shows the total number of collected paths.
        ins_25.set_text(0,String.valueOf(array_file_lists.size()));
        prog_class ins21 = new prog_class();
        // 最大値の設定
        ins21.prog1(2,array_file_lists.size());
        // 0のセット
        ins21.prog1(0,0);
        // 一応リストの数をセット
        ins_25.set_text(0,String.valueOf(array_file_lists.size()));
        for(int index = 0; index < array_file_lists.size(); index++) {
            if (NewJFrame.main_roop_flag == false) {
                break;
            }
            // プログレスバーとリストのパス・ファイル名を設定
            ins21.prog1(1,index + 1);
            ins_25.set_text(3,String.valueOf(index + 1));
            // リストからのパスをもらう
            String before_path = array_file_lists.get(index).toString();
            File file_temp = new File(before_path);
            String filename = file_temp.getName();
            // フォルダ名とファイル名の重複処理用
            if (NewJFrame.jCheckBox18.isSelected()) {
                // The name is changed only when the target already exists; for example, an
                // existing cat.jpg becomes cat plus six random characters plus .jpg.
                File file = new File(hozon_folder + filename);
                if (file.exists()) {
                    filename = random(filename);
                }
            }
            // 保存ファイルを作成
            String after_path = hozon_folder + filename;
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            // コピーファイルのフィルタチェックボックスをチェック
            Boolean reg_down = true;
            // When the filter returns false, the copy and every later step for this path are
            // skipped.
            if (NewJFrame.jCheckBox17.isSelected()) {
                // パターンクラスをインスタンス
                reg_bool_class ins9 = new reg_bool_class();
                // reg_boolを実行してreg_downにセット
                reg_down = ins9.reg_bool(after_path, NewJFrame.jTextField2.getText());
            }
            if (reg_down) {
                // ログメッセージ
                ins2.mes_sub(before_path + "を" + after_path + "にコピーします");
                // ファイル作成#
                File in =  new File(before_path);
                File out =  new File(after_path);
                // ファイルのコピー(引数にファイルを指定)
                try {
                    // A failed copy is only logged, and the loop goes on; the size and hash steps
                    // still run on whatever exists at after_path.
                    copyFile(in, out);
                }
                catch(Exception e) {
                    ins2.mes_sub(e.toString());
                }
                // copyFile returns early with a partial file when stopped, and this break keeps
                // that file away from the size and hash steps.
                if (NewJFrame.main_roop_flag == false) {
                    break;
                }
                // サイズチェックの処理 //
                // fileのチェックボックスをチェック
                if (NewJFrame.jCheckBox15.isSelected()) {
                    // ダウンロードしたファイル指定へ
                    File target_file = new File(after_path);
                    // 存在のチェック
                     if (target_file.exists()) {
                        // サイズの指定#
                        // サイズを１０Kにセットしておく。念のため#
                        int del_size = 10;
                        try {
                            // The limit is in KB from jTextField22; unparsable text keeps the
                            // default of 10.
                            del_size = Integer.parseInt(NewJFrame.jTextField22.getText());
                        }
                        catch(NumberFormatException e) {
                            ins2.mes_sub(e.toString());
                        }
                        // For example, 10 becomes 10240 bytes: an 8000-byte copy is deleted, while
                        // a copy of exactly 10240 bytes is kept because the comparison is strict.
                        del_size = del_size * 1024;
                        if (del_size > target_file.length()) {
                            // ログに表示
                            ins2.mes_sub("指定ファイルサイズ以下なので" + after_path + "を削除します。");
                            target_file.delete();
                        }
                     }
                }
                // Runs after the size check, so a copy deleted there fails the exists test and is
                // skipped.
                if (NewJFrame.jCheckBox26.isSelected()) {
                    File file = new File(after_path);
                    if (file.exists()) {
                        // ハッシュクラスを定義
                        sqlite_class ins12 = new sqlite_class();
                        // ハッシュチェックを実行
                        ins12.dup_hash_del(after_path);
                    }
                }
            }
        }
        mes_class ins2 = new mes_class();
        ins2.mes_sub("終わりました。");
        // Set even after a stop break, so true here means the thread has finished, whether it
        // completed or stopped.
        NewJFrame.end_flag = true;
    }
    
        /**
         * Copies in 1024-byte chunks. The stop flag is tested after each read, so stopping drops
         * the chunk just read and leaves a partial output file.
         */
        public static void copyFile(File in, File out) throws Exception {

        FileInputStream fis = new FileInputStream(in);
        FileOutputStream fos = null;
        try {
            //出力先を開けない場合もfinallyで読み込み側を閉じる
            fos = new FileOutputStream(out);
            byte[] buf = new byte[1024];

            int i = 0;
            while ((i = fis.read(buf)) != -1 && NewJFrame.main_roop_flag) {
                fos.write(buf, 0, i);

            }
        } catch (Exception e) {
            // Rethrown so that run can log it; the finally block still closes whichever streams
            // were opened.
            throw e;

        } finally {
            if (fis != null) { fis.close();}
            if (fos != null) { fos.close();}
        }
    }
    
    /**
     * Inserts ketasu random characters drawn from the 62 in moji_list, with ketasu taken from
     * jTextField24 or defaulting to 6; zero or a negative count leaves the name unchanged.
     */
    private String random(String file_name) {

        int ketasu = 6;
        try {
            ketasu = Integer.parseInt(NewJFrame.jTextField24.getText());
        }
        catch(NumberFormatException e) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
        String moji_list = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int moji_len = moji_list.length();
        String ran_moji = "";
        for (int count_moji = 0; count_moji < ketasu; count_moji++) {
            Random rnd = new Random();
            int ran = rnd.nextInt(moji_len);
            char t = moji_list.charAt(ran);
            ran_moji = ran_moji + String.valueOf(t);
        }
        // ここでファイル名をsetしておく
        //拡張子の前(拡張子が無ければ末尾)にだけ入れる
        int dot = file_name.lastIndexOf(".");
        if (dot == -1) {
            dot = file_name.length();
        }
        file_name = file_name.substring(0, dot) + ran_moji + file_name.substring(dot);
        return file_name;
    }

}
