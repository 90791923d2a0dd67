/*
 * Writes two text files in the working directory, reporting failures through mes_class rather than
 * throwing them. url_write appends a URL to id.txt only when the file exists and no line already
 * equals the URL, scanning the whole file before appending. txt_write relabels Shift_JIS as UTF-8
 * in the page text and overwrites tmp.html with it, encoded as UTF-8.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class write_class {
    
     public void url_write(String url){

      // An empty URL is neither checked nor recorded.
      if(url.equals(""))
        return;

      File file2= new File(
               "id.txt"
              );
      // id.txt is never created here; it must already exist for anything to be appended.
      if(file2.exists()==false)
      {
          mes_class ins2=new mes_class();
          ins2.mes_sub("id.txtが無いです。。");
          return;
      }

      FileReader fr = null;
      BufferedReader br = null;
      String line="";
     try{
            fr=new FileReader("id.txt");
            br=new BufferedReader(fr);
            while( (line = br.readLine()) != null )
            {

               // The comparison is exact per line, so a URL that differs in case or in surrounding
               // spaces counts as new.
               if(url.equals(line))
               {
                    mes_class ins2=new mes_class();
                    ins2.mes_sub(url+":重複をスルーします。");
                    try{
                        br.close();
                        fr.close();
                    }
                    catch (IOException e) {
                         ins2.mes_sub(e.toString());
                    }
                    return;
               }
            }
        }
        catch (FileNotFoundException e) {
                 mes_class ins2=new mes_class();
                ins2.mes_sub(e.toString());
        }
        catch (IOException e) {
            mes_class ins2=new mes_class();
            ins2.mes_sub(e.toString());
        }
        finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                mes_class ins2=new mes_class();
                ins2.mes_sub(e.toString());
            }
            catch (Exception e) {
                 mes_class ins2=new mes_class();
                 ins2.mes_sub(e.toString());
            }
        }
       
     
       // 最後まで読み終えて重複が無かった場合だけ追記する
       if(line == null)
       {
          FileWriter filewriter = null;
          try
          {
              File file= new File(
                  "id.txt"
                  );

            //id.txt は存在確認済みなので追記する。
                mes_class ins2 = new mes_class();
                ins2.mes_sub(url+"を追加します。");
                      // true opens the file in append mode, and each URL ends with the platform
                      // line separator, so id.txt keeps one URL per line.
                      filewriter = new FileWriter(file
                              ,true  
                              );  
                      filewriter.write(url+System.getProperty("line.separator"));
                      filewriter.close();  
                   
          }
              catch (IOException e)
          {
              mes_class ins2 = new mes_class();
              ins2.mes_sub(e.toString());
          }
         finally {
                 try {
                          if (filewriter != null) {
                              filewriter.close();
                          }
                      } catch (IOException e) {
                          mes_class ins2 = new mes_class();
                          ins2.mes_sub(e.toString());
                      }

         }
        }
    }



    public void txt_write(String honbun)
    {
        PrintWriter pw = null;

        // Only this exact, case-sensitive spelling is replaced, anywhere in the page; for example,
        // charset=Shift_JIS becomes charset=UTF-8, so the declared charset matches the bytes
        // written.
        honbun = honbun.replace("Shift_JIS", "UTF-8");
           
        try{
 
             // tmp.html is overwritten, not appended to, on each call.
             File file= new File( "tmp.html" );
             //UTF-8と書き換えたページなのでUTF-8で書く
             pw = new PrintWriter(new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8)));
             // PrintWriter does not throw IOException on write, so the IOException catch only sees
             // failures while opening the file.
             pw.println(honbun);

          }

        catch (IOException e) {

           mes_class ins2 = new mes_class();
           ins2.mes_sub(e.toString());
        }

        catch (Exception e)
        {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
        finally {
                   try {
                   if (pw != null) {
                       pw.close();
                   }
               } catch (Exception ex) {
                   mes_class ins2 = new mes_class();
                   ins2.mes_sub(ex.toString());
               }
           }
  
    }
}
