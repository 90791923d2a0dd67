/*
 * Runs on its own thread to fetch a board menu page, extract board URLs from it with a regular
 * expression and append them, one per line, to jTextArea2. end_flag is false while it works and
 * true once it finishes, so other code can tell whether a run is active. The loop repeats only
 * when the fetched page is empty, and it breaks after one successful parse.
 */
package jp.garvafen.shimarisu.ch;

import java.util.ArrayList;

    //url取得スレ
    
public class batch_url_get_class extends Thread{

    @Override
    public void start(){
        super.start();
    }

    @Override
    public void run(){

        /* メインループフラグ */
                NewJFrame.main_roop_flag = true;

                NewJFrame.end_flag = false;

         // Clearing main_roop_flag from elsewhere stops the retries; otherwise the loop leaves
         // only through the break below.
         while(NewJFrame.main_roop_flag){

mes_class mes = new mes_class();
             String moji_code = "shift_jis";

            if(NewJFrame.jRadioButton5.isSelected()){
moji_code = "utf-8";
            }
            String menu_url = "http://menu.5ch.net/bbsmenu.html";
            if(NewJFrame.jRadioButton5.isSelected()){
             menu_url = "http://open2ch.net/menu/pc_menu.html";
            }
            if(NewJFrame.jRadioButton15.isSelected()){
             menu_url = "http://www.2ch.sc/bbsmenu.html";
            }

            web_get_class web_get = new web_get_class();

            String web_st = web_get.web_get(menu_url, moji_code);

    // 取得に失敗したら再試行する
    if(web_st.equals("")){

        mes.mes_sub("追加しました。");
        continue;

    }

            reg_chu_array_class reg_chu_array = new reg_chu_array_class();

            ArrayList<String> list = new ArrayList<>();
            // Group 1 captures the board URL between HREF= and >: the host, the site domain, one
            // path segment and a trailing slash.
            String seiki_st = "HREF=(http:\\/\\/[\\-_.0-9a-zA-Z]+(5ch.net|bbspink.com)/[\\-_.0-9a-zA-Z]+/)>";
            if(NewJFrame.jRadioButton5.isSelected()){
             seiki_st = "HREF=(http:\\/\\/[\\-_.0-9a-zA-Z]+(open2ch.net)/[\\-_.0-9a-zA-Z]+/)>";
            }
            if(NewJFrame.jRadioButton15.isSelected()){
             seiki_st = "HREF=(http:\\/\\/[\\-_.0-9a-zA-Z]+(2ch.sc)/[\\-_.0-9a-zA-Z]+/)>";
            }
            
            list = reg_chu_array.reg_chu(web_st, seiki_st, 1);

            int i = 0;
            String add_item = "";
            while(list.size() > i){
                add_item = list.get(i);
                NewJFrame.jTextArea2.append(add_item);
                // Separators go only between entries, so three URLs get two newlines and none
                // trailing.
                if(list.size() > i + 1){
                    NewJFrame.jTextArea2.append("\n");
                }
                i++;
            }


            break;

        }
    NewJFrame.end_flag = true;

    }

}
