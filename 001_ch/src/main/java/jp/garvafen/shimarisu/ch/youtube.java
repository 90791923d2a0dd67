/*
 * Runs the program named in jTextField38 on one URL and echoes its merged stdout and stderr, line
 * by line, as messages. Two checkboxes add optional arguments. The static cancel flag and
 * NewJFrame.main_roop_flag are checked for each line and can end the process early.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class youtube {
  // 外部プロセスの強制終了用フラグ
  public static boolean cancel = false;


    public void youtube_down(String url)throws IOException,
    InterruptedException,Exception
    {
                mes_class ins2 = new mes_class();

     String exe_path = NewJFrame.jTextField38.getText();

        // 取得開始
              mes_class ins = new mes_class();
              ins.mes_sub(url + "を取得してます。");

           String thum = "";
           if(NewJFrame.jCheckBox31.isSelected()==true){
             thum = "--write-thumbnail";

           }

           String timefix = "";
           if(NewJFrame.jCheckBox30.isSelected()==true){
             timefix = "--no-mtime";

           }



           ProcessBuilder pb = new ProcessBuilder(exe_path,thum,timefix,url);
           //チェックの無いオプション(空文字)は渡さない
           pb.command().subList(1, pb.command().size()).removeIf(String::isEmpty);
           pb = pb.redirectErrorStream(true);
           Process proc = pb.start();

    InputStream is = proc.getInputStream();
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    String s = "";

    // Reset on every call so that an earlier cancel doesn't stop this run; flags are seen only
    // after a line arrives.
    cancel = false;

    while ((s = br.readLine()) != null){
             // 中断ボタンが押された
            if(cancel == true){
            is.close();
            proc.destroy();
            return;
          }

     ins2.mes_sub(s +  System.getProperty("line.separator"));
       // 終了ボタンでストリームから強制的に切断
      if(NewJFrame.main_roop_flag == false){
         is.close();
         proc.destroy();
         return;
      }



    }

    // 終了を待つ
    proc.waitFor();

    br.close();
    is.close();
    proc.destroy();

  }
}
