/*
 * Runs keyword searches on a background thread. It fetches result pages from the selected search
 * site, pulls thread links out with a regex and hands each link to th_main_class.th_sub. run calls
 * search_batch once, or repeatedly with a pause while jCheckBox29 stays checked. search_batch
 * walks either a newline-separated keyword list or the single keyword field, and search_main_sub
 * pages through the results for one keyword. All three share state only through NewJFrame's static
 * controls and fields: main_roop_flag is the stop signal checked between steps, and end_flag marks
 * a finished batch.
 */
package jp.garvafen.shimarisu.ch;

import java.util.ArrayList;

class search_class extends Thread{
//URL：http://find.2ch.sc/index.php
//Method：get パラメータ：STR指定、オフセットあり
    
    @Override
    public void start(){
        super.start();
    }
    public void search_batch(){
        // Reset at the start of every pass: loops run until something clears main_roop_flag, and
        // end_flag stays false until the finish message is posted.
        NewJFrame.main_roop_flag=true;
        NewJFrame.end_flag=false;
        {
            if(NewJFrame.jCheckBox21.isSelected()){
            // With jCheckBox21 checked, sql_del_class.sqlite_sub runs before any search in this
            // pass.
            sql_del_class ins3=new sql_del_class(); ins3.sqlite_sub();
            }
            if(NewJFrame.jCheckBox9.isSelected()){//バッチ処理
                mes_class ins2=new mes_class();
                ins2.mes_sub("バッチ処理を開始します。");
                // An empty list clears main_roop_flag; splitting "" then yields one empty entry,
                // which the loop skips.
                if(NewJFrame.jTextArea2.getText().equals("")){
                    ins2.mes_sub("バッチ処理リストが空です。");
                    NewJFrame.main_roop_flag=false;
                }
                //キーワードリストの取得
                String list_st = NewJFrame.jTextArea2.getText();
                // Blank lines become empty entries that the loop skips, yet they still count
                // toward the total shown: "a\n\nb" reports 3.
                String[] url_lists = list_st.split("\\n"); //改行区切りで配列に入れる
                if(NewJFrame.jCheckBox13.isSelected()){
                    NewJFrame.jProgressBar2.setMaximum(url_lists.length);
                    prog_class ins1=new prog_class();
                    ins1.prog2(2,url_lists.length);
                    ins1.prog2(0,0);
                    set_text ins=new set_text();ins.set_text(0,String.valueOf(url_lists.length));
                }
                
                for(int i=0;i<url_lists.length;i++){
                    String b_url= url_lists[i];
                    if(!b_url.equals("")){//空行はとばす
                        if(NewJFrame.jCheckBox13.isSelected()){
                            prog_class ins1=new prog_class();
                            // Progress uses i+1, so the first keyword shows as 1; skipped blank
                            // lines still advance the count.
                            ins1.prog2(1, (i+1));
                            set_text ins=new set_text();ins.set_text(1,String.valueOf((i+1)));
                        }
                        // Checked before and after each keyword, so a stop during one search ends
                        // the batch without starting the next keyword.
                        if(!NewJFrame.main_roop_flag){break;}
                        search_main_sub(url_lists[i]);
                        if(!NewJFrame.main_roop_flag){break;}
                    }
                }
            }

            if(!NewJFrame.jCheckBox9.isSelected()){//処理をこのキーワードだけに限定
                // The empty argument is replaced inside search_main_sub by the jTextField29
                // keyword, because batch mode is off.
                search_main_sub("");
            }
            mes_class ins2=new mes_class();ins2.mes_sub("終わりました。");

            // end_flag is set only after the finish message. With jCheckBox52 checked the JVM
            // exits right after, so run's loop and restart logic never execute.
            NewJFrame.end_flag=true;
            if(NewJFrame.jCheckBox52.isSelected()){
                System.exit(0); //アプリケーションの終了
            }
        }
    }
    @Override
    public void run(){
        if(!NewJFrame.jCheckBox29.isSelected()){
            search_batch();
        }
        if(NewJFrame.jCheckBox29.isSelected()){
            boolean mugen_loop=true;
            // jCheckBox29 is re-read after every pass, so unchecking it mid-run ends the loop once
            // the current pass finishes.
            while(mugen_loop){
                search_batch();
                if(!NewJFrame.jCheckBox29.isSelected()){
                    mes_class ins2=new mes_class();ins2.mes_sub("永久ループを抜けます。");
                    mugen_loop=false;
                }
                if(NewJFrame.jCheckBox29.isSelected()){//永久ループ
                    wait_class ins5=new wait_class();
                    mes_class ins2=new mes_class(); ins2.mes_sub("停止します。");
                    // Falls back to 90000 for wait_sub when jTextField36 is not an integer; the
                    // parse error is still reported.
                    int wait_time_int=90000;
                    try{wait_time_int=Integer.parseInt(NewJFrame.jTextField36.getText());}catch(Exception ex){
                        ins2.mes_sub(ex.toString());
                    }
                    ins5.wait_sub(wait_time_int);
                    ins2.mes_sub("再開します。");
                    
                }
            }
        }
        // Runs once run's work is over: with jCheckBox37 checked, a new thread of the kind picked
        // by jRadioButton1, 2 or 3 is started. Choosing 3 starts another search_class, chaining
        // searches indefinitely.
        if(NewJFrame.jCheckBox37.isSelected()){
            mes_class ins2=new mes_class(); ins2.mes_sub("再開します。");
             if(NewJFrame.jRadioButton1.isSelected()){
                 th_main_class thread = new th_main_class();
                 thread.start(); //スレッドを開始
             }
             if(NewJFrame.jRadioButton2.isSelected()){
                ita_class thread = new ita_class();
                thread.start(); //スレッドを開始
             }
             if(NewJFrame.jRadioButton3.isSelected()){
                 //検索
                search_class thread = new search_class();
                thread.start(); //スレッドを開始
             }
        }
    }

    /**
     * Fetches result pages for one keyword and processes every thread link on them. Stops on a
     * stop signal, a page of 5 or fewer links, the end page, or after one page for single-page
     * sites.
     */
    private void search_main_sub(String keyword_st){
        //キーワード抜き出し部分
        if(!NewJFrame.jCheckBox9.isSelected()){//処理をこのキーワードだけに限定
            keyword_st=NewJFrame.jTextField29.getText();
        }
        if(NewJFrame.jCheckBox9.isSelected()){//バッチ処理
            // In batch mode the current keyword is echoed into jTextField29 through set_text slot
            // 19.
            set_text ins=new set_text();ins.set_text(19, keyword_st);
        }
        //loop部分
        int page_su_int=0;
        if(NewJFrame.jCheckBox3.isSelected()){
            // Start offset comes from jTextField6 only when jCheckBox3 is checked; a non-number
            // leaves it at 0.
            try{ page_su_int=(Integer.parseInt(NewJFrame.jTextField6.getText()));
            }catch(NumberFormatException e){
                mes_class ins2=new mes_class();
                ins2.mes_sub("開始ページ数に数字以外の文字列が入ってます。");
                ins2.mes_sub(e.toString());
            }
        }
        while(NewJFrame.main_roop_flag){//ページ動かす部分
            String page_su_st = String.valueOf(page_su_int); //string型に変える
            set_text ins=new set_text();ins.set_text(8,page_su_st);
            //URL作る
            String page_url="http://find.2ch.sc/index.php?STR="+keyword_st
                    +"&SCEND=D&SORT=MODIFIED&COUNT=50&TYPE=BODY&BBS=ALL&OFFSET="+page_su_st;
            // Each selected site radio button replaces the default URL. page_su_st is the result
            // offset (maxResult for jRadioButton20) and is advanced at the bottom of the loop.
            if(NewJFrame.jRadioButton17.isSelected()){
                page_url="http://find.5ch.net/search?q="+keyword_st
                    +"&num=20&start=" + page_su_st+"&sort=0";
            }
            if(NewJFrame.jRadioButton18.isSelected()){page_url="http://ff2ch.syoboi.jp/?q="+keyword_st;}
            if(NewJFrame.jRadioButton19.isSelected()){page_url="http://search-mirror.example/?q="+keyword_st;}
            if(NewJFrame.jRadioButton20.isSelected()){
                page_url="http://dig.2ch.net/?keywords="+keyword_st+"&AndOr=0&maxResult="+page_su_st+"&atLeast=1&Sort=5&Link=1&Bbs=all&924=1";
            }
            if(NewJFrame.jRadioButton22.isSelected()){
                String s_name="2ch.net";
                if(NewJFrame.jRadioButton5.isSelected()){s_name="open2ch.net";}
                if(NewJFrame.jRadioButton15.isSelected()){s_name="2ch.sc";}
                // A web-search query restricted to s_name, which defaults to 2ch.net unless
                // jRadioButton5 or jRadioButton15 selects another host.
                page_url="https://www.google.co.jp/search?q=site:"+s_name+"+"+keyword_st+"&safe=off&start="+page_su_st;
            }
            //URL作る書き込み
            NewJFrame.open_url=page_url;
            //ページ読み込み
            String web_st=null;
            web_get_class ins11=new web_get_class();
            // Pages are decoded as UTF-8 only when jRadioButton16 is selected, otherwise as
            // EUC-JP.
            String moji_code="utf-8";
            if(!NewJFrame.jRadioButton16.isSelected()){
                moji_code="EUC-JP";
            }
            web_st=ins11.web_get(page_url,moji_code);
            // Checked right after the download, so a stop requested while fetching skips parsing
            // this page.
            if(!NewJFrame.main_roop_flag){break;}//ループ停止のため
            //スレッド抜き出し
            if(!web_st.equals("")){
                // Reached only for a non-empty page; an empty page skips to the offset step and
                // the loop requests the next page.
                reg_chu_array_class ins_reg=new reg_chu_array_class();
                ArrayList<String> th_list=new ArrayList<String>();
                String seiki_th="(http:\\/\\/[\\-_.0-9a-zA-Z]+(5ch.net|bbspink.com|open2ch.net|2ch.sc)/test/read.cgi/[\\/\\-_.0-9a-zA-Z]+)";
                th_list=ins_reg.reg_chu(web_st,seiki_th,1);
                //繰り返し
                    //テキスト表示
                if(NewJFrame.jCheckBox13.isSelected()){
                    prog_class ins1=new prog_class(); ins1.prog1(2, th_list.size());
                    ins1.prog1(0, 0);
                    ins.set_text(15,String.valueOf(th_list.size()));
                }
                // Slot 16 always gets the link count; slots 15 and 17 and the progress bar only in
                // progress mode.
                ins.set_text(16,String.valueOf(th_list.size()));
                for(int i=0;i<th_list.size();i++){
                    if(!NewJFrame.main_roop_flag){break;} //強制終了の指示があった場合
                    if(NewJFrame.jCheckBox13.isSelected()){
                        prog_class ins1=new prog_class(); ins1.prog1(1, (i+1));
                        ins.set_text(17,String.valueOf((i+1)));
                    }                                      
                    ins.set_text(18,String.valueOf((i+1)));
                    String th_url=th_list.get(i);
                        //テキスト表示
                    if(NewJFrame.jRadioButton18.isSelected()){ //ctc時にURL変換を実行
                        // Rewrites link hosts before fetching. replaceAll treats the pattern as a
                        // regex, so each "." there matches any character.
                        th_url=th_url.replaceAll(".2ch.net", ".5ch.net");
                    }
                    // Timing th_sub lets the delay below only top up the remaining time: with 3000
                    // entered and a fetch taking 1200, wait_sub gets 1800.
                    long start=System.currentTimeMillis();
                    
                    th_main_class.th_sub(th_url);
                        
                    //ディレイタイムを付ける
                    long end=System.currentTimeMillis();
                    long keisoku_time=end-start;
                    // The delay setting depends on NewJFrame.site_name: jTextField5 for "2ch",
                    // jTextField13 for "open", jTextField22 for "sc". A non-numeric value leaves
                    // 0, so no wait.
                    if(NewJFrame.site_name=="2ch" && NewJFrame.jCheckBox1.isSelected()){
                        long wait_time_long=0; //入力された待ち時間
                        try{ wait_time_long=Long.parseLong(NewJFrame.jTextField5.getText());
                        }catch(NumberFormatException e){
                            //数字以外なら待たない
                            mes_class ins2=new mes_class();
                            ins2.mes_sub(e.toString());
                        }
                        if(keisoku_time< wait_time_long){
                            long nokori_time=wait_time_long-keisoku_time;
                            wait_class ins5=new wait_class();
                            // The narrowing to int is safe because nokori_time is less than
                            // wait_time_long.
                            int wait_time_int=(int)nokori_time;
                            ins5.wait_sub(wait_time_int);                             
                        }
                    }
                    if(NewJFrame.site_name=="open" && NewJFrame.jCheckBox12.isSelected()){
                        //入力された待ち時間の試算を行う。
                        long wait_time_long=0; //入力された待ち時間
                        try{ wait_time_long=Long.parseLong(NewJFrame.jTextField13.getText());
                        }catch(NumberFormatException e){
                            //数字以外なら待たない
                            mes_class ins2=new mes_class();
                            ins2.mes_sub(e.toString());
                        }
                        if(keisoku_time< wait_time_long){
                            long nokori_time=wait_time_long-keisoku_time;
                            wait_class ins5=new wait_class();
                            int wait_time_int=(int)nokori_time;
                            ins5.wait_sub(wait_time_int);                           
                        }                   
                    }
                    if(NewJFrame.site_name=="sc" && NewJFrame.jCheckBox14.isSelected()){
                        //入力された待ち時間の試算を行う。
                        long wait_time_long=0; //入力された待ち時間
                        try{ wait_time_long=Long.parseLong(NewJFrame.jTextField22.getText());
                        }catch(NumberFormatException e){
                            //数字以外なら待たない
                            mes_class ins2=new mes_class();
                            ins2.mes_sub(e.toString());
                        }
                        if(keisoku_time< wait_time_long){
                            long nokori_time=wait_time_long-keisoku_time;
                            wait_class ins5=new wait_class();
                            int wait_time_int=(int)nokori_time;
                            ins5.wait_sub(wait_time_int);                           
                        }                        
                        // For "sc", a fixed 3000 is waited after every link on top of any
                        // topped-up delay.
                        wait_class ins5=new wait_class(); int wait_time_int=3000;
                        ins5.wait_sub(wait_time_int);
                    }                    
                }
                    //ページ数と規定数を超えたら終わる処理
                    int get_end_th_su_int=5;
                    // A page with 5 or fewer links is treated as the last one and ends this
                    // keyword: 3 links returns, 6 continues to the next page.
                    if(get_end_th_su_int>=th_list.size()){return;}
                    
                    if(NewJFrame.jCheckBox4.isSelected()){
                        int end_page_su_int=0;
                        try{ end_page_su_int=Integer.parseInt(NewJFrame.jTextField7.getText());
                        }catch(NumberFormatException e){
                            mes_class ins1=new mes_class();
                            ins1.mes_sub("終了ページ数に数字以外の文字列が入ってます。");
                            ins1.mes_sub(e.toString());
                        }                        
                        // Ends once the offset used for this page reaches the jTextField7 value. A
                        // non-number leaves 0, so it stops after the first page.
                        if(page_su_int>=end_page_su_int){
                        return;}
                    }
            }
            // Steps the offset per site: 20 for jRadioButton16 or 17, 10 for jRadioButton22.
            if(NewJFrame.jRadioButton16.isSelected()){page_su_int=page_su_int+20;}//20件毎に加算
            if(NewJFrame.jRadioButton17.isSelected()){page_su_int=page_su_int+20;}//20件毎に加算
            if(NewJFrame.jRadioButton22.isSelected()){page_su_int=page_su_int+10;}//10件毎に加算
            // These three sites are fetched once per keyword; their URLs take no page offset
            // except jRadioButton20's maxResult.
            if(NewJFrame.jRadioButton18.isSelected() || NewJFrame.jRadioButton19.isSelected() || NewJFrame.jRadioButton20.isSelected()){ break;}//これらのページは2回目以降は処理しない
        }
    }
}
