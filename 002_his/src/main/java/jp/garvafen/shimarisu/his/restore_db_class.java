/*
 * Background thread that overwrites one history database file with a copy of the file named in
 * jTextField19, reporting each step through mes_class. run picks the target path from the radio
 * buttons, deletes the existing target and streams the bytes with copyFile. Clearing
 * NewJFrame.main_roop_flag during the copy stops it early. NewJFrame.end_flag is set to true once
 * run reaches its end.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class restore_db_class extends Thread {

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void run() {
        NewJFrame.main_roop_flag = true;
        NewJFrame.end_flag = false;

        String places_path = NewJFrame.jTextField3.getText();
        String chorome_history_path = NewJFrame.jTextField7.getText();
        String opera_history_path = NewJFrame.jTextField8.getText();
        String after_path = places_path;
        String before_path = NewJFrame.jTextField19.getText();
        File file = new File(before_path);
        mes_class ins2 = new mes_class();

        // On this early return end_flag stays false.
        if (file.exists() == false) {
            ins2.mes_sub(before_path + ":コピー元のDBが存在しません。");
            return;
        }

        // The target defaults to jTextField3; jRadioButton33 is tested last, so it wins if both
        // buttons are selected.
        if (NewJFrame.jRadioButton32.isSelected()) {
            after_path = chorome_history_path;
        }
        if (NewJFrame.jRadioButton33.isSelected()) {
            after_path = opera_history_path;
        }

        File file2 = new File(after_path);
        if (file2.exists()) {
            file2.delete();
        }

        ins2.mes_sub(before_path + "を" + after_path + "に上書き保存します");

        File in = new File(before_path);
        File out = new File(after_path);
        try {
            copyFile(in, out);
        } catch (Exception e) {
            ins2.mes_sub(e.toString());
        }

        ins2.mes_sub("終わりました。");
        NewJFrame.end_flag = true;

    }

    /**
     * Copies in 1024-byte chunks; any exception is rethrown after both streams are closed, and the
     * bytes written so far remain if the loop stops on the flag.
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
            throw e;
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
