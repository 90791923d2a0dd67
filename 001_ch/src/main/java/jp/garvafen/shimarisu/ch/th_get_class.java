/*
 * Fills the thread-list combo box from a board URL on a worker thread. run reads the URL from the
 * frame's text field and picks the site kind and character set from it. It then clears the combo
 * box, downloads the board's subback.html, extracts thread entries with a pattern chosen for the
 * site, and adds each entry the combo box cannot already select. Combo box changes are handed to
 * the event dispatch thread with invokeAndWait, so each one finishes before the next step. State
 * is shared through NewJFrame's static fields: main_roop_flag and end_flag are set at the start,
 * and end_flag again when the work is done.
 */
package jp.garvafen.shimarisu.ch;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class th_get_class extends Thread {
    
    /**
     * Only delegates to Thread.start, so run executes on the new thread, not on the caller's.
     */
    public void start(){
        super.start();
    }

    public void run(){

        // An empty board URL stops here with a message, before any shared flag is changed.
        if(NewJFrame.jTextField14.getText().equals(""))
        {
             mes_class ins2= new mes_class();
             ins2.mes_sub("板URLが空です。");
             return;
        }

        // end_flag stays false until the last line of run; main_roop_flag is also read by the
        // download code in wget to stop early.
        NewJFrame.main_roop_flag=true;
        NewJFrame.end_flag=false;
        NewJFrame.site_name="2ch";

        /*
         * 2ch,2ch.sc , open2ch
         * を板URLから判別する。
         */
        
        reg_bool_class ins9 =new reg_bool_class();
        Boolean sc_bool= ins9.reg_bool(NewJFrame.jTextField14.getText(), "2ch.sc" );
        if(sc_bool)
           NewJFrame.site_name="sc";
        
         // This check runs after the 2ch.sc one, so if both matched, site_name ends as "open".
         Boolean open_bool= ins9.reg_bool(NewJFrame.jTextField14.getText(), "open2ch.net" );
         if(open_bool)
           NewJFrame.site_name="open";


        /*
         * 文字コードのセット。
         * open2ch.net は utf-8、それ以外は sjis。
         */
         String moji_code="shift_jis";
         if(NewJFrame.site_name=="open"){
             moji_code="utf-8";
         }

          /*
           * 板のスレ一覧登録前に登録されているものを一度消す。
           */
          
         try{
              //画面の部品はイベントディスパッチスレッドで変える
              SwingUtilities.invokeAndWait(() -> NewJFrame.jComboBox3.removeAllItems());
          }
          catch (NullPointerException e)
          {
              mes_class ins2= new mes_class();
              ins2.mes_sub(e.toString());
          }
          catch (Exception e)
          {
              mes_class ins2= new mes_class();
              ins2.mes_sub(e.toString());
          }

          /*
           * 板のスレ一覧登録。
           */
        if(NewJFrame.main_roop_flag)
        {
          /*
           * 板一覧表示URLは、板URLにsubback.htmlを追加したもの。
           */
            mes_class ins2= new mes_class();
            // The board URL is used as given, so it must end with a slash: a board URL ending in
            // /news/ gives /news/subback.html.
            String menu_url=NewJFrame.jTextField14.getText()+"subback.html";
                        web_get_class ins11 = new web_get_class();
            String web_st=ins11.web_get(menu_url,moji_code);
            // An empty page skips extraction, but the combo box has already been cleared and the
            // closing message still appears.
            if (web_st.equals("")==false)
            {
                /*
                 * サイトごとにスレ一覧抽出用の正規表現を切り替える。
                 */
                reg_chu_array_class ins = new reg_chu_array_class();
                ArrayList<String> list= new ArrayList<>();
                String ita_seiki="<a href=\"([0-9]+.*)</a>";
                if(NewJFrame.site_name=="open")
                      ita_seiki="([0-9]+/l50\">.+?)</A>";
                if(NewJFrame.site_name=="sc")
                      ita_seiki="([0-9]+/.+?>.+?)</a>";

                 // Each element of the list that reg_chu returns for the chosen pattern and 1
                 // becomes one candidate combo box entry.
                 list= ins.reg_chu(web_st, ita_seiki,1);
                for(int i=0;i<list.size();i++)
                 {
                     try{
                             // item is copied into a local variable so the lambda can capture it;
                             // invokeAndWait blocks until the update has run, which keeps entries
                             // in list order.
                             String item=list.get(i);
                             SwingUtilities.invokeAndWait(() -> {
                              NewJFrame.jComboBox3.setSelectedItem(item);
                             //選べなかった(まだ無い)スレだけを追加する
                             if(!item.equals(NewJFrame.jComboBox3.getSelectedItem()))
                             {
                                NewJFrame.jComboBox3.addItem(item);
                             }
                             });
                     }
                     catch (ArrayIndexOutOfBoundsException e)
                    {
                         ins2.mes_sub(e.toString());
                     }
                    catch (NullPointerException e)
                    {
                         ins2.mes_sub(e.toString());
                     }
                    catch (Exception e)
                    {
                         // A failure on one entry, including one that invokeAndWait wraps, is
                         // reported, and the loop moves on to the next entry.
                         ins2.mes_sub(e.toString());
                     }
                 }
            }
        }
        mes_class ins2= new mes_class();
         ins2.mes_sub("追加しました。");
         NewJFrame.end_flag=true;

        }
}
