/*
 * Downloads one URL to a local path by running an external wget or curl program whose path is read
 * from the frame's text fields. Each method builds the command, starts it with stderr merged into
 * stdout, and reads its output line by line. wget lines are filtered to HTTP status and ERROR
 * text, while every curl line is reported. Both methods destroy the process and return once
 * NewJFrame.main_roop_flag is false after a line is read; otherwise they wait for the process to
 * exit.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class wget {




    public void wget(String img_url,String local_path ) throws IOException, InterruptedException, Exception
   {
          /*
           * 画面で指定された WGET のパスを使う。
           */

         mes_class ins2 = new mes_class();

        // The path is read on every call, so edits to the field apply to the next download.
        String exe_path=NewJFrame.jTextField34.getText();
         mes_class ins = new mes_class();
         ins.mes_sub(img_url+"をダウンロードしてます。");

         //URLと保存先はそれぞれ別の引数で渡す
         ProcessBuilder pb = new ProcessBuilder( exe_path ,
                 "--tries=1",
                 "--no-check-certificate",
                 "--timeout=60",
                 "-nc",
                 img_url,
                 "-O",
                 local_path
                 );
         

         // Merging stderr lets one reader drain all output; wget writes its progress and errors to
         // stderr, so without this the status and ERROR checks below would see nothing.
         pb = pb.redirectErrorStream(true);

         Process proc = pb.start();

         InputStream is = proc.getInputStream();
         String line = "";
         BufferedReader br = new BufferedReader(new InputStreamReader(is));
         while ((line = br.readLine()) != null) {
                 String status_st="";
                 reg_chu_class ins5 = new reg_chu_class();
                 reg_bool_class ins9 = new reg_bool_class();
                 Boolean status_flag=false;
                 status_flag= ins9.reg_bool(line, "HTTP request sent, awaiting response");
                 if(status_flag)
                 {
                    status_st=ins5.reg_chu(line,
                    "(HTTP request sent, awaiting response.*)");
                    ins2.mes_sub(status_st);
                }
                 String error_st="";
                 Boolean error_flag=false;
                 error_flag=ins9.reg_bool(line, "ERROR" );
                 if(error_flag)
                 {
                    error_st=ins5.reg_chu(line,"(ERROR.*)");  
                    ins2.mes_sub(error_st);
                }
              // The flag is checked only after a line arrives, so a process that prints nothing is
              // not stopped until it exits; on stop, the process is destroyed without waitFor.
              if(NewJFrame.main_roop_flag==false)
              {
                  is.close();
                  br.close();
                  proc.destroy();
                 return;
              }
         }
         // This is reached when the output hits end of stream; waitFor then blocks until the
         // process exits, before the streams are closed.
         proc.waitFor();


         is.close();
         br.close();
         proc.destroy();
   }

    public void curl(String img_url,String local_path ) throws IOException, InterruptedException, Exception
   {
         

         img_url=img_url.replace("https://", "http://");

         String exe_path=NewJFrame.jTextField35.getText();

         mes_class ins = new mes_class();
         ins.mes_sub(img_url+"をダウンロードしてます。");

         //URLと保存先はそれぞれ別の引数で渡す
         ProcessBuilder pb = new ProcessBuilder( exe_path ,
                   "-s",
                   "-S",
                   "--connect-timeout",
                   "60",
                   img_url,
                   "-o",
                   local_path
                 );


         pb = pb.redirectErrorStream(true);

         Process proc = pb.start();

         InputStream is = proc.getInputStream();
         String line = "";
         BufferedReader br = new BufferedReader(new InputStreamReader(is));
         while ((line = br.readLine()) != null) {
              ins.mes_sub(line);
              if(NewJFrame.main_roop_flag==false)
              {
                  is.close();
                  br.close();
                  proc.destroy();
                 return;
              }
         }
         proc.waitFor();


         is.close();
         br.close();
         proc.destroy();
   }
}
