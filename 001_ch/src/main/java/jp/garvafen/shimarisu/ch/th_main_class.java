/*
 * Runs the image-download job on a worker thread: run() calls th_batch once or in a loop, th_batch
 * hands each batch-list line, or the single URL, to th_main_sub and then drains the shared queue
 * through th_sub, and th_sub fetches one page, saves it and downloads the image, linked-page and
 * video URLs found in it. Options are read live from the NewJFrame controls brought in by the
 * static import, so changing a checkbox during a run changes the path taken from that point on.
 * The shared static main_roop_flag is tested before each page and each download, so clearing it
 * elsewhere stops the run at the next test, and end_flag marks when th_batch has finished. th_sub
 * rewrites the shared site_name for every URL, and th_batch reads it right afterwards to pick the
 * wait setting. after_down applies the size, resolution, database and zip options to each saved
 * file, and random renames a file whose target already exists.
 */
package jp.garvafen.shimarisu.ch;

import static jp.garvafen.shimarisu.ch.NewJFrame.*;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * メイン処理スレッドクラス
 *
 */
class th_main_class extends Thread {
    /**
     * Adds nothing to Thread.start; the job itself is in run(), which executes on the new thread,
     * whereas calling run() directly would execute it on the caller's thread.
     */
    @Override
    public void start(){
        // Thread.start may be called once per instance, a second call throwing
        // IllegalThreadStateException, so the auto-restart in run() builds a new worker object
        // rather than calling start again on this one.
        super.start();
    }

    /**
     * バッチ処理とキューの処理を行う
     */
    public void th_batch() {
        //メインループフラグ
        main_roop_flag=true;
        // end_flag stays false from here until the queue stage below has finished, so code polling
        // it sees the run as busy for the whole batch and queue work.
        end_flag=false;
        // The database delete runs before any page is fetched, and again at the start of each pass
        // when the endless-loop option repeats th_batch.
        if(jCheckBox21.isSelected()==true)
        {
            //データベース鯖削除機能のクラス
            sql_del_class ins3 = new sql_del_class();
            //データベース鯖削除呼び出し
            ins3.sqlite_sub();
        }
        // In batch mode the text area is split on \n and each non-empty line becomes one URL.
        // String.split drops trailing empty pieces, so a final newline adds no entry, but an empty
        // area still yields one empty line. That case clears main_roop_flag, so the single empty
        // line is skipped and the queue stage below is skipped as well.
        if(jCheckBox9.isSelected()==true)
        {
            //メッセージ機能のクラス
            mes_class ins2 = new mes_class();
            //結果出力
            ins2.mes_sub("バッチ処理を開始します。");
            //バッチテキストが空かチェック
            if(jTextArea2.getText().equals(""))
            {
                //空なら処理を中止する
                ins2.mes_sub("バッチ処理リストが空です。");
                //メインループフラグを倒す
                main_roop_flag=false;
            }

            //テキストを文字列変数にセット
            String list_st = jTextArea2.getText();

            //改行で分割
            String url_lists[] = list_st.split("\\n");

            //プログレス機能が有効なら各プログレスバーを最大値にセットして表示をゼロにする
            if(jCheckBox13.isSelected()==true)
            {
                //プログレス機能クラス
                prog_class ins23 = new prog_class();
                //最大値をセット
                ins23.prog2(2, url_lists.length);
                //表示を０にセット
                ins23.prog2(0, 0);
                //テキスト表示機能クラス
                set_text ins_25 = new set_text();
                //テキスト表示に最大値をセット
                ins_25.set_text(0, String.valueOf(url_lists.length));
            }


            //各バッチ処理のループ文
            for(int i=0;i<url_lists.length;i++)
            {
                // Used only for the blank test; th_main_sub receives the same element read again
                // from url_lists.
                String b_url = url_lists[i];
                // Blank lines are skipped, yet the progress value uses the array index, so the
                // counter jumps: with the lines a, empty, b the bar shows 1 and then 3 out of a
                // maximum of 3.
                if( !b_url.equals( "" ) )
                {
                    //各バッチの処理が始まった場合プログレス値を変更する
                    if(jCheckBox13.isSelected()==true)
                    {
                        //プログレス機能クラス
                        prog_class ins22 = new prog_class();
                        //表示を１加えてセット
                        ins22.prog2(1, i+1);
                        //テキスト表示機能クラス
                        set_text ins_25 = new set_text();
                        //テキスト表示に処理数をセット
                        ins_25.set_text(1, String.valueOf(i+1));
                    }

                    //ループフラグがtrueの場合のみ処理する
                    if(main_roop_flag==true){

                        //処理時間計測スタート
                        long start = System.currentTimeMillis();
                        //メイン処理開始
                        th_main_sub(url_lists[i]);

                        //処理時間経過計測終了
                        long end = System.currentTimeMillis();

                        //処理時間[ms] = 終了時間[ms] - 開始時間[ms]
                        long keisoku_time = end - start;

                        //バッチ処理の場合
                        if(jCheckBox9.isSelected()==true)
                        {
                            //２ちゃんウェイト設定がtrueの場合
                            if(site_name=="2ch" && jCheckBox1.isSelected()==true)
                            {
                                //ウェイト値を変数に代入
                                long wait_time_long = 0;
                                // site_name is compared with == against string literals; th_sub
                                // assigns it from the same literals, which Java interns, so the
                                // identity test matches whenever th_sub chose that key.
                                try{
                                    // jTextField5 holds the minimum time per URL in milliseconds,
                                    // measured around th_main_sub. Example: a wait of 3000 and a
                                    // page that took 1200 ms give a sleep of 1800 ms; a page that
                                    // took 3500 ms gets no sleep, and a field that does not parse
                                    // reports the error and leaves the wait at 0.
                                    wait_time_long = Long.parseLong( jTextField5.getText() );
                                } catch(NumberFormatException e)
                                {
                                    //数字以外なら待たない
                                    ins2.mes_sub(e.toString());
                                }

                                //処理時間ウェイト値より少なかったら
                                if(keisoku_time < wait_time_long){
                                    //残りの経過時間
                                    long nokori_time = wait_time_long - keisoku_time;
                                    //ウェイトクラス設定
                                    wait_class ins5 = new wait_class();
                                    //int型に変換
                                    int wait_time_int = (int)nokori_time;
                                    //残りの経過時間ウェイトさせる(ミリ秒)
                                    ins5.wait_sub(wait_time_int);
                                }
                            }

                            //オープン掲示板の場合
                            if(site_name == "open" && jCheckBox12.isSelected()==true)
                            {
                                //ウェイト値を変数に代入
                                long wait_time_long = 0;
                                // Same rule for site key open, using jCheckBox12 and jTextField13;
                                // site_name holds the key of the page just processed, so the block
                                // matching that key is the one that applies.
                                try{
                                    wait_time_long = Long.parseLong( jTextField13.getText() );
                                } catch(NumberFormatException e)
                                {
                                    //数字以外なら待たない
                                    ins2.mes_sub(e.toString());
                                }

                                //処理時間ウェイト値より少なかったら
                                if(keisoku_time < wait_time_long){
                                    //残りの経過時間
                                    long nokori_time = wait_time_long - keisoku_time;
                                    //ウェイトクラス設定
                                    wait_class ins5 = new wait_class();
                                    //int型に変換
                                    int wait_time_int = (int)nokori_time;
                                    //残りの経過時間ウェイトさせる(ミリ秒)
                                    ins5.wait_sub(wait_time_int);
                                }
                            }

                            //2ch.scの場合
                            if(site_name == "sc" && jCheckBox14.isSelected()==true)
                            {
                                //ウェイト値を変数に代入
                                long wait_time_long = 0;
                                // Same rule for site key sc with jCheckBox14 and jTextField22; in
                                // each block the remaining time is cast to int before wait_class
                                // receives it.
                                try{
                                    wait_time_long = Long.parseLong( jTextField22.getText() );
                                } catch(NumberFormatException e)
                                {
                                    //数字以外なら待たない
                                    ins2.mes_sub(e.toString());
                                }

                                //処理時間ウェイト値より少なかったら
                                if(keisoku_time < wait_time_long){
                                    //残りの経過時間
                                    long nokori_time = wait_time_long - keisoku_time;
                                    //ウェイトクラス設定
                                    wait_class ins5 = new wait_class();
                                    //int型に変換
                                    int wait_time_int = (int)nokori_time;
                                    //残りの経過時間ウェイトさせる(ミリ秒)
                                    ins5.wait_sub(wait_time_int);
                                }
                            }
                        }
                        //ループフラグがfalseならループを抜ける。
                        if(main_roop_flag==true){
                            //ループ継続
                        }else
                        {
                            //ループ処理をやめる
                            break;
                        }
                    }else
                    {
                        //ループ処理をやめる
                        break;
                    }
                }
            }
        }

        //バッチ処理を行わない場合
        if(jCheckBox9.isSelected()==false)
        {
            //空文字を渡し処理
            th_main_sub("");
        }
        // The queue is drained after the batch list. Each poll removes the head, so queue.size()
        // shrinks while i grows and the inner for loop stops early; the do-while re-enters it
        // until the queue is empty or the flag is cleared. Example with 4 entries: the first pass
        // handles 2 (i=2 is not below size 2), the second handles 1, the third handles the last
        // and breaks on the empty check. URLs added while th_sub runs are picked up by these later
        // passes.
        do{
            //キューが空か停止した場合は何もしない(残ったキューは次の開始で処理する)
            if(!queue.isEmpty() && main_roop_flag)
            {
                //メッセージ機能クラス
                mes_class ins2 = new mes_class();
                //結果出力
                ins2.mes_sub("キューを処理します。処理数：" + String.valueOf(queue.size()));

                //全部のキューを処理したいので繰り返し文
                for(int i=0;i<queue.size();i++)
                {
                    //ポーリングでURL取得
                    String queue_url = queue.poll();
                    //キューのURLを処理
                    th_sub(queue_url);
                    //処理が終わったキューを削除
                    queue.remove(queue_url);

                    //ループフラグがfalseならループを抜ける。
                    if(main_roop_flag==false)
                    {
                        // Stopping leaves the unprocessed entries in the queue; the do-while
                        // condition also fails on the cleared flag, so they wait for the next
                        // start.
                        break;
                    }
                    //キューが終了したらループをやめる
                    if(queue.isEmpty())
                    {
                        // The remove after poll has already taken out one more equal entry if the
                        // same URL was queued twice, so such a URL is processed once.
                        break;
                    }
                }
            }
        //キューが無くなるまで繰り返す
        }while(queue.isEmpty()==false && main_roop_flag);

        //すべての処理が終了したのでflagをtrueにしておく
        end_flag=true;

        //メッセージ機能クラスを作成
        mes_class ins2 = new mes_class();
        //メッセージ表示してわかりやすく。
        ins2.mes_sub("終わりました。");
        ins2.mes_sub("");


        // System.exit ends the JVM right after the finish messages, so with this option the
        // endless loop and the auto-restart in run() never get another pass.
        if(jCheckBox52.isSelected())
        {
            //終了処理
            System.exit(0);
        }
    } //スレッドのメイン処理

    /**
     * Runs th_batch once, or in a loop while jCheckBox29 is checked, and then may start a fresh
     * worker for the selected mode. The checkbox is read again after the single pass, so checking
     * it while that pass runs leads into the endless loop as well.
     */
    @Override
    public void run(){
        //走り出すときに処理する

        //無限ループのチェックがない場合
        if(jCheckBox29.isSelected()==false)
        {
            //メイン処理呼び出し
            th_batch();
        }

        //無限ループ
        if(jCheckBox29.isSelected()==true)
        {
            //無限ループがtrueなら
            boolean mugen_loop=true;
            // Each pass is a full th_batch, including the optional database delete and the queue
            // stage, and the checkbox is tested only between passes. Between passes the thread
            // waits for the number of milliseconds in jTextField36, or 90000 (90 seconds) when
            // that text does not parse.
            while(mugen_loop)
            {

                //バッチ処理呼び出し
                th_batch();

                //無限ループのチェックが外れた場合無限ループを抜ける。
                if(jCheckBox29.isSelected()==false)
                {
                    // mugen_loop is cleared but the rest of this pass still runs; the next check
                    // normally finds the box unchecked too, so no pause follows and control goes
                    // on to the auto-restart option.
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub("永久ループを抜けます。");
                    //無限ループフラグを倒す
                    mugen_loop=false;
                }

                //無限ループが機能している場合
                if(jCheckBox29.isSelected()==true)
                {
                    //無限ループウェイトクラスを登録
                    wait_class ins5 = new wait_class();
                    //メッセージ機能クラス
                    mes_class ins2 = new mes_class();
                    //出力
                    ins2.mes_sub("停止します。");
                    //スリープ時間の初期値
                    int wait_time_int = 1000 * 90;
                    //ウェイト値をセット
                    try{
                        //ウェイト値がNG値の時を予測する。
                        wait_time_int = Integer.parseInt(jTextField36.getText());
                    }catch(Exception ex)
                    {
                        //速報
                        ins2.mes_sub(ex.toString());
                    }

                    //無限ループウェイト(ミリ秒)
                    ins5.wait_sub(wait_time_int);
                    //出力
                    ins2.mes_sub("再開します。");
                }
            }    
        }

        //処理終了後に自動的に再開する
        if(jCheckBox37.isSelected()==true)
        {
            //メッセージ機能クラスを作成
            mes_class ins2 = new mes_class();
            //メッセージ表示してわかりやすく。
            ins2.mes_sub("再開します。");
            
            //スレ画
            if(jRadioButton1.isSelected())
            {
                //スレ画スレッドクラス設定
                th_main_class t = new th_main_class();
                //スレ画処理開始
                t.start();
            }

            //板一括
            if(jRadioButton2.isSelected())
            {
                //板スレッドクラス設定
                ita_class t = new ita_class();
                //板処理開始
                t.start();
            }

             //検索
            if(jRadioButton3.isSelected())
            {
                //検索スレッドクラス設定
                search_class t = new search_class();
                //検索処理開始
                t.start();
            }
        }
    }
    /**
     * スレッド処理を切り替える
     * 引数とJTextField1からURLを取得する
     * @param th_url URLを指定する
     */
    public void th_main_sub(String th_url){
        //スレ画の場合の処理
        if(jRadioButton1.isSelected()==true)
        {
            //バッチ処理がfalseの場合
            if(jCheckBox9.isSelected()==false)
            {
                //スレッドテキストが空の場合
                if(jTextField1.getText().equals(""))
                {
                    //メッセージ機能クラス
                    mes_class ins2 = new mes_class();
                    //処理排除
                    ins2.mes_sub("スレURLが空です。");
                    //URLもないので処理終わり
                    return;
                }

                //スレッドテキストをセット
                th_url = jTextField1.getText();
                //末尾の「l50」を除去
                th_url = th_url.replaceAll("l50$", "");
                //レス番の後ろの除去
                th_url = th_url.replaceAll("[0-9]+-[0-9]+$", "");
            }

            // Only the non-batch branch above replaces th_url, taking jTextField1 and trimming a
            // trailing l50 and then a trailing number range: .../123/l50 and .../123/1-100 both
            // become .../123/. When the first radio button is not selected the argument passes
            // through untouched, so the non-batch call from th_batch hands th_sub an empty string.
            if(jCheckBox9.isSelected()==true)
            {
                //テキスト表示機能クラス
                set_text ins_25 = new set_text();
                //テキスト表示にURLをセット
                ins_25.set_text(10, th_url );
            }
        }
        //メイン処理Subにて処理へ移行
        th_sub(th_url);
    } //Thread Main

    /**
     * スレッドを取得する
     * URLからWEBページ取得後スレッド名を取得する
     * WEBページを保存し、正規表現で画像URLを取得して画像をダウンロードする
     * @param th_url URLを指定する
     */
    public static void th_sub(String th_url) {
        //スレ画モード
        if (jRadioButton1.isSelected() == true) {
            //開いたURLを格納
            open_url = th_url;

            //バッチ処理モードの場合
            if (jCheckBox9.isSelected() == true) {
                //テキスト出力機能クラス
                set_text ins_25 = new set_text();
                //テキストフィールドにセット
                ins_25.set_text(10, th_url);
            }
        }

        //掲示板を設定
        site_name = "2ch";

        //掲示板算出処理クラス
        reg_bool_class ins26 = new reg_bool_class();
        //まず2ch.scで照合
        Boolean sc_bool = ins26.reg_bool(th_url, "2ch.sc");
        //2ch.scの場合
        if (sc_bool == true) {
            // site_name starts as 2ch and each match below overwrites it in this order, so a URL
            // matching both patterns ends as open and one matching neither stays 2ch. The key
            // selects the page charset here and the wait setting in th_batch.
            site_name = "sc";
        }
        //open2chの照合
        Boolean open_bool = ins26.reg_bool(th_url, "open2ch.net");
        //open2chの場合
        if (open_bool == true) {
            // Key open also switches the fetch charset below from shift_jis to utf-8.
            site_name = "open";
        }

        //画像ダウンロード格納フォルダ名称を指定
        String hozon_folder = jTextField2.getText();

        //フォルダ名
        String folname = "";

        //メインループフラグがtrueの場合のみ処理続行
        if (main_roop_flag == true) {
            //WEB取得文字列
            String th_web_st = "";

            //文字コードを設定
            String moji_code = "shift_jis";

            //Open2chの場合はUTF8に変更
            if (site_name == "open") {
                //UTF-8に設定
                moji_code = "utf-8";
            }

            //WEB取得クラスのクラス宣言
            web_get_class ins11 = new web_get_class();

            //WEBページからテキスト(HTML)取得する
            th_web_st = ins11.web_get(th_url, moji_code);

            //上記のメソッドが終わってメインループフラグがtrueの場合処理を継続する
            if (main_roop_flag == true) {
                //正規表現で抽出する
                reg_chu_class ins4 = new reg_chu_class();

                //スレッドタイトル
                String th_title = "";

                // If reg_chu finds no title, the same pattern is tried with reg_chu_DOTALL; an
                // exception from either is reported, leaves th_title empty, and processing
                // continues with that empty title.
                try {
                    //スレッドタイトルを取得
                    th_title = ins4.reg_chu(th_web_st, "<title>(.+?)</title>");
                    if (th_title.equals("")) {
                        //正規表現にて処理対象データを取得する
                        th_title = ins4.reg_chu_DOTALL(th_web_st, "<title>(.+?)</title>");
                    }
                } catch (Exception e) {
                    //メッセージ機能クラス
                    mes_class ins2 = new mes_class();
                    //結果出力
                    ins2.mes_sub(e.toString());
                }

                //補助文字などを削除
                if (site_name == "2ch") {
                    // These marker strings are removed only when site_name is 2ch, before the
                    // NG-word test and before the title becomes the folder name, so neither of
                    // those sees them.
                    th_title = th_title.replace("&copy;5ch.net", "");
                    th_title = th_title.replace("&copy;2ch.net", "");
                    th_title = th_title.replace("[転載禁止]", "");
                    th_title = th_title.replace("&copy;bbspink.com", "");
                }

                //NGワードチェックが有効な場合
                if (jCheckBox22.isSelected() == true) {
                    //プログラムで算出
                    reg_bool_class ins25 = new reg_bool_class();
                    //正規表現でNGワードを判定
                    Boolean th_title_bool = ins25.reg_bool(th_title, jTextField33.getText());
                    //ヒットしたらスルーする
                    if (th_title_bool == true) {
                        //メッセージ機能クラス
                        mes_class ins15 = new mes_class();
                        //結果出力
                        ins15.mes_sub(th_title + ":NGワードにヒットしました。スルーします。");
                        //処理終了
                        return;
                    }
                }

                //テキスト表示機能クラス
                set_text ins_25 = new set_text();
                //テキスト表示にスレ名をセット
                ins_25.set_text(9, th_title);

                //フォルダ名にスレタイを利用する。
                folname = th_title;

                //板名
                String ita_name = "";
                //テキストフィールド23を取得
                ita_name = jTextField23.getText();
                //板取得なら消す
                ita_name = ita_name.replace("＠5ch掲示板＠スレッド一覧", "");
                //板取得なら消す
                ita_name = ita_name.replace("＠2ch掲示板＠スレッド一覧", "");
                //板取得なら消す
                ita_name = ita_name.replace("＠bbspink掲示板＠スレッド一覧", "");
                //板取得なら消す
                ita_name = ita_name.replace("＠2ch掲示板＃スレッド一覧", "");
                //板取得なら消す
                ita_name = ita_name.replace("＠スレッド一覧", "");

                //禁止文字を置換するクラス
                kinshi_replace_class ins2 = new kinshi_replace_class();
                //スレタイの禁止文字を消す
                folname = ins2.kinshi_replace(folname, folname);


                //板名が入っている場合
                if (jTextField23.getText().equals("") == false) {
                    //フォルダ名に板名を付ける
                    folname = folname + "_" + ita_name;
                }

                //フォルダ分けすれば
                if (jCheckBox5.isSelected() == true) {

                    //指定フォルダにフォルダを作成
                    File newdir = new File(hozon_folder + folname);
                    // folname is the title after kinshi_replace, plus _ and the board name from
                    // jTextField23 with its listing suffixes removed: title abc and board text
                    // xyz＠スレッド一覧 give abc_xyz. The path is a plain concatenation, so jTextField2
                    // has to end with a separator; mkdir creates one level and its result is
                    // ignored, so an existing folder is reused.
                    newdir.mkdir();
                }

                //取得文字が空の場合処理をしない
                if( !th_web_st.equals("") )
                {

                    //URLからスレッドIDを取り出す
                    String kiji_id = th_url;
                    //2ch想定
                    kiji_id = kiji_id.replaceAll( "http://[\\-_0-9a-zA-Z]+.(5ch.net|bbspink.com|2ch.sc|open2ch.net)/test/read.cgi/[\\-_a-zA-Z0-9]+/", "" );
                    //2ch想定
                    kiji_id = kiji_id.replaceAll( "http://[\\-_0-9a-zA-Z]+.(5ch.net|bbspink.com|2ch.sc|open2ch.ne)/test/read.cgi/[\\-_a-zA-Z0-9]+/", "" );

                    
                    //禁止文字の変換機能を使う
                    kinshi_replace_class ins10 = new kinshi_replace_class();
                    //禁止文字をファイル名に使えるように変換する
                    kiji_id = ins10.kinshi_replace(kiji_id, kiji_id);


                    //保存先のパスとファイル名をセットする
                    String kiji_hozon_path = "";


                    //ファイル保存が有効な場合
                    if( jCheckBox18.isSelected() == true )
                    {
                        kiji_hozon_path = hozon_folder + kiji_id + ".html";

                        //上書き保存
                        try (FileOutputStream fos = new FileOutputStream(kiji_hozon_path, false))
                        {

                            // The page text is encoded with moji_code, the charset it was fetched
                            // with (shift_jis, or utf-8 for key open); an unsupported name or a
                            // write error is caught below and only reported.
                            OutputStreamWriter osw = new OutputStreamWriter(fos, moji_code);
                            BufferedWriter fp = new BufferedWriter(osw);

                            //改行をつけて書き込む
                            fp.write( th_web_st );
                            // newLine adds the platform line separator, so the saved file ends one
                            // line break longer than the fetched text.
                            fp.newLine();
                            fp.flush();
                            // Closing fp also closes osw and fos.
                            fp.close();

                            // fos is already closed here; this call, and the close done by
                            // try-with-resources, do nothing further on a closed FileOutputStream.
                            fos.close();

                        }
                        //例外発生時の処理
                        catch (Exception e)
                        {
                            //メッセージ機能クラス
                            mes_class ins12 = new mes_class();
                            //結果出力
                            ins12.mes_sub(e.toString());
                        }
                    }

                    //日付を取得する
                    reg_chu_class ins15 = new reg_chu_class();
                    // date_st stays empty when neither pattern matches or extraction throws, and
                    // the database record below is still written with it.
                    String date_st = "";
                    try{
                        // The capture is a digits/digits/digits value that follows font> and a
                        // full-width colon.
                        date_st = ins15.reg_chu(th_web_st, "font>：([0-9]+/[0-9]+/[0-9]+)");
                        // The fallback reuses ins4, the title extractor, and looks for the same
                        // value after date, any one character and >, which fits a class="date">
                        // attribute.
                        if(date_st.equals(""))
                        {
                            //正規表現にて処理対象データを取得する
                            //class="date">
                            date_st = ins4.reg_chu_DOTALL(th_web_st, "date.>([0-9]+/[0-9]+/[0-9]+)");
                        }
                    } catch (Exception e)
                    {
                        //メッセージ機能クラス
                        mes_class ins23 = new mes_class();
                        //結果出力
                        ins23.mes_sub(e.toString());
                    }

                    //DB機能が有効な場合
                    if(jCheckBox61.isSelected()==true)
                    {
                        //保存機能クラス
                        sqlite_class ins121 = new sqlite_class();
                        //URLをセットしている
                        ins121.ch_db_add(th_url, site_name, ita_name, th_title, th_web_st, date_st);
                    }
                    
                    
                    //正規表現で画像を取得する
                    //正規表現で画像取得機能クラス配列版
                    reg_chu_array_class ins = new reg_chu_array_class();

                    //画像リスト機能を生成して引数に受けとる
                    //正規表現で画像取得機能
                    ArrayList<String> img_list = new ArrayList<String>();


                    //２ちゃん文字化け補正が有効な場合
                    if(jCheckBox32.isSelected()==true)
                    {
                        //２ちゃんの文字かば補正
                        th_web_st = th_web_st.replace( " ttps://", "https://" );
                        //２ちゃんのURL文字かば補正
                        th_web_st = th_web_st.replace( " ttp://", "http://" );
                        th_web_st = th_web_st.replace( " tp://", "http://" );
                        th_web_st = th_web_st.replace( " p://", "http://" );
                    }

                    //解析文字列
                    String img_seiki = "(https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+)";

                    //画像のURLを取得
                    //配列版
                    img_list = ins.reg_chu_img(th_web_st, img_seiki);


                    //プログレス機能が有効なら各プログレスバーを最大値にセットして表示をゼロにする
                    if(jCheckBox13.isSelected()==true)
                    {
                        //プログレス機能クラス
                        prog_class ins21 = new prog_class();
                        //最大値をセット
                        ins21.prog3(2, img_list.size());
                        //表示を０にセット
                        ins21.prog3(0, 0);
                        //テキスト表示に画像数をセット
                        ins_25.set_text(2, String.valueOf(img_list.size()));
                    }

                    //テキスト表示に画像数をセット
                    ins_25.set_text(3, String.valueOf(img_list.size()));

                    //配列を画像パスと同時処理する。
                    for(int i=0;i<img_list.size();i++)
                    {

                        //メインループフラグがtrueの場合のみ更新をする。
                        if(main_roop_flag==true)
                        {
                            //プログレス機能が有効ならプログレスバーの表示を進める
                            if(jCheckBox13.isSelected()==true)
                            {
                                //プログレス機能クラス
                                prog_class ins21 = new prog_class();
                                //表示を１加えてセット
                                ins21.prog3(1, i+1);
                                //テキスト表示に処理数をセット
                                ins_25.set_text(5, String.valueOf(i+1));
                            }

                        //テキスト表示に処理数をセット
                        ins_25.set_text(4, String.valueOf(i+1));

                        //URLを取得
                        String img_url = img_list.get(i);

                        //リダイレクト除外と言うか正規表現で置換する
                        img_url = img_url.replaceAll("^https?://jump.5ch.net/\\?", "");
                        img_url = img_url.replaceAll("^https?://jump.2ch.net/\\?", "");
                        img_url = img_url.replaceAll("^https?://pinktower.com/\\?", "");
                        img_url = img_url.replaceAll("^https?://www.pinktower.com/\\?", "");
                        img_url = img_url.replaceAll("^http://ime.nu/\\?", "");

                        //画像URLからファイル名を取得する
                        File f = new File(img_url);
                        String filename = f.getName();

                        //禁止文字の変換機能を使う
                        kinshi_replace_class ins12 = new kinshi_replace_class();
                        //禁止文字をファイル名に使えるように変換する
                        filename = ins12.kinshi_replace(filename, filename);

                        //拡張子がJPG GIF PNG JPEGでない場合JPGをつける
                        reg_bool_class ins91 = new reg_bool_class();
                        // A name that reg_bool matches against this pattern keeps its extension;
                        // otherwise .jpg is appended, so a name ending in .webp would be saved as
                        // name.webp.jpg. The test runs on the name as rewritten by kinshi_replace.
                        Boolean jpg_bool = ins91.reg_bool(filename, ".(jpg|gif|png|jpeg)$");

                        //拡張子判定なしの場合は拡張子(.jpg)をファイル名に付ける。
                        if(jpg_bool==false)
                        {
                            //拡張子:.jpg
                            filename = filename + ".jpg";
                        }

                        //保存先のパスとファイル名をセットする
                        String hozon_path = hozon_folder + filename;

                        //フォルダ分けすれば
                        if(jCheckBox5.isSelected()==true)
                        {
                            //保存パス
                            hozon_path = hozon_folder + folname + "/" + filename;
                        }

                        //ランダムで文字列を付加する場合
                        if(jCheckBox8.isSelected()==true)
                        {
                            //ファイルのパスを指定する
                            File file = new File(hozon_path);
                            // The existence test uses the path before renaming; the renamed path
                            // is rebuilt with the same folder rule but not tested again, and when
                            // no file exists the path is rebuilt unchanged.
                            if(file.exists()==true)
                            {
                                //ファイル名をランダム処理
                                filename = random(filename);
                            }
                            //チェンジ後のパスに変更
                            hozon_path = hozon_folder + filename;

                            //フォルダ分けすれば
                            if(jCheckBox5.isSelected()==true)
                            {
                                //チェンジ後の保存パス
                                hozon_path = hozon_folder + folname + "/" + filename;
                            }
                        }

                        //ダウンロード機能クラス
                        down_class ins7 = new down_class();
                        //WEBダウンロードクラスを使う
                        ins7.down_sub(img_url , hozon_path );
                        //ダウンロードした後の処理
                        after_down( hozon_path, folname);


                        //タイムスタンプ刻印処理
                        exif_write ins20 = new exif_write();
                        //exif情報を書き込む
                        ins20.exif_write_sub(hozon_path, th_title);

                        //メインループがfalseの場合飛び出す
                        }else{
                            //ループを抜ける
                            break;
                        }

                    }

                    //画像が無ければフォルダ削除
                    //フォルダ削除チェック
                    if(jCheckBox20.isSelected()==true)
                    {
                        //フォルダ分けすれば
                        if(jCheckBox5.isSelected()==true)
                        {
                            //ファイルのパスを指定する
                            File file = new File(hozon_folder + folname);
                            // file_bool becomes true as soon as listFiles returns any entry, so
                            // the thread folder is deleted only when it is empty. This runs once
                            // after the thread's own images; the link stage below repeats it after
                            // each link.
                            if(file.exists()==true)
                            {
                                //ファイルリストを取得する
                                File[] files = file.listFiles();
                                //スレ名フォルダ削除用
                                Boolean file_bool = false;

                                //中身にファイルがなければスレ名フォルダ削除
                                for(int i3=0;i3<files.length;i3++)
                                {
                                    //画像ファイルが存在すれば
                                    file_bool = true;
                                }
                                //ファイルがなければスレ名フォルダ削除
                                if(file_bool==false)
                                {
                                    //フォルダ削除する
                                    file.delete();
                                }
                            }
                        }
                    }

                    //リンクダウンロードが有効の場合
                    if(jCheckBox24.isSelected()==true)
                    {
                        //アンカー解析文字列
                        String a_ankar = "(https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+)";

                        //画像解析文字列
                        img_seiki = "((http|https)://[\\/\\w\\d/%#$&?()~_.=+-]+)";

                        //アンカーを取得する
                        ArrayList<String> kiji_list = new ArrayList<String>();

                        //配列版
                        kiji_list = ins.reg_chu(th_web_st, a_ankar, 1);

                        //プログレス機能が有効なら各プログレスバーを最大値にセットして表示をゼロにする
                        if(jCheckBox13.isSelected()==true)
                        {
                            //プログレス機能クラス
                            prog_class ins21 = new prog_class();
                            //最大値をセット
                            ins21.prog4(2, kiji_list.size());
                            //表示を０にセット
                            ins21.prog4(0, 0);

                            //テキスト表示にリンク数をセット
                            ins_25.set_text(6, String.valueOf(kiji_list.size()));
                        }

                        //テキスト表示にリンク数をセット
                        ins_25.set_text(7, String.valueOf(kiji_list.size()));

                        // Each anchor URL is stripped of redirect prefixes, tested with text_bool,
                        // fetched as utf-8 whatever the thread's charset, and scanned with the
                        // second img_seiki pattern; its images go to the same thread folder. The
                        // link bar uses prog4, while images found on each page reuse the prog3 bar
                        // and text slots of the thread stage, so those values are overwritten per
                        // link.
                        for(int i=0;i<kiji_list.size();i++)
                        {
                            //メインループフラグがtrueの場合のみ更新をする。
                            if(main_roop_flag==true)
                        {
                            //プログレス機能が有効ならプログレスバーの表示を進める
                            if(jCheckBox13.isSelected()==true)
                            {
                                //プログレス機能クラス
                                prog_class ins22 = new prog_class();
                                //表示を1加えてセット
                                ins22.prog4(1, i+1);

                                //テキスト表示に処理数をセット
                                ins_25.set_text(11, String.valueOf(i+1));
                            }
                            //テキスト表示に処理数をセット
                            ins_25.set_text(12, String.valueOf(i+1));

                            //URLを取得
                            String kiji_url = kiji_list.get(i);

                            //リダイレクトを除去
                            kiji_url = kiji_url.replaceAll("^https?://jump.5ch.net/\\?", "");

                            //リダイレクトを除去
                            kiji_url = kiji_url.replaceAll("^https?://jump.2ch.net/\\?", "");

                            //リダイレクトを除去
                            kiji_url = kiji_url.replaceAll("^https?://pinktower.com/\\?", "");

                            //リダイレクトを除去
                            kiji_url = kiji_url.replaceAll("^https?://www.pinktower.com/\\?", "");

                            //リダイレクトを除去
                            kiji_url = kiji_url.replaceAll("^http://ime.nu/\\?", "");

                            // Links for which text_bool is false are not fetched, but the
                            // empty-folder check at the end of this iteration still runs. A
                            // cleared flag after the fetch breaks out of the whole link loop.
                            bool_text_class ins20 = new bool_text_class();
                            //初期化
                            Boolean text_bool = false;

                            //テキストURLが有効であれば処理をする
                            text_bool = ins20.text_bool(kiji_url);

                            //テキストURL用のフラグ
                            if(text_bool==true)
                            {
                                //kiji_url取得する
                                String kiji_web_st = ins11.web_get(kiji_url, "utf-8");

                                //メインループがfalseの場合飛び出す
                                if(main_roop_flag==false)
                                {
                                    //ループを抜ける
                                    break;
                                }

                                //取得文字が空の場合処理をしない
                                if( !kiji_web_st.equals("") )
                                {

                                //画像リスト機能を生成して引数に受けとる
                                ArrayList<String> img_list2 = new ArrayList<String>();

                                //画像を取得
                                img_list2 = ins.reg_chu_img( kiji_web_st, img_seiki );

                                //プログレス機能が有効なら各プログレスバーを最大値にセットする
                                if(jCheckBox13.isSelected()==true)
                                {
                                    //プログレス機能クラス
                                    prog_class ins21 = new prog_class();
                                    //最大値をセット
                                    ins21.prog3(2, img_list2.size());

                                    //テキスト表示に画像数をセット
                                    ins_25.set_text(2, String.valueOf(img_list2.size()));
                                }

                                //テキスト表示に画像数をセット
                                ins_25.set_text(3, String.valueOf(img_list2.size()));

                                //配列を画像パスと同時処理する。
                                for(int i2=0;i2<img_list2.size();i2++)
                                {

                                    //メインループフラグがtrueの場合のみ更新をする。
                                    if(main_roop_flag==true)
                                {
                                    //プログレス機能が有効ならプログレスバーの表示を進める
                                    if(jCheckBox13.isSelected()==true)
                                    {
                                            //プログレス機能クラス
                                            prog_class ins21 = new prog_class();
                                            //表示を１加えてセット
                                            ins21.prog3(1, i2+1);

                                            //テキスト表示に処理数をセット
                                            ins_25.set_text(4, String.valueOf(i2+1));
                                    }

                                    //テキスト表示に処理数をセット
                                    ins_25.set_text(5, String.valueOf(i2+1));

                                    //URLを取得
                                    String img_url = img_list2.get(i2);

                                    //画像URLからファイル名を取得する
                                    File f = new File(img_url);
                                    // Same naming as for the thread images: the last path segment,
                                    // passed through kinshi_replace, with .jpg added when the
                                    // extension test fails.
                                    String filename = f.getName();

                                    //禁止文字の変換機能を使う
                                    kinshi_replace_class ins12 = new kinshi_replace_class();
                                    //禁止文字をファイル名に使えるように変換する
                                    filename = ins12.kinshi_replace(filename, filename);

                                    //拡張子がJPG GIF PNG JPEGでない場合JPGをつける
                                    reg_bool_class ins91 = new reg_bool_class();
                                    Boolean jpg_bool = ins91.reg_bool(filename, ".(jpg|gif|png|jpeg)$");

                                    //拡張子判定なしの場合は拡張子(.jpg)をファイル名に付ける。
                                    if(jpg_bool==false)
                                    {
                                        //拡張子:.jpg
                                        filename = filename + ".jpg";
                                    }

                                    //保存先のパスとファイル名をセットする
                                    String hozon_path = hozon_folder + filename;

                                    //フォルダ分けすれば
                                    if(jCheckBox5.isSelected()==true)
                                    {
                                        //保存パス
                                        hozon_path = hozon_folder + folname  + "/" + filename;
                                    }

                                    //ランダムで文字列を付加する場合
                                    if(jCheckBox8.isSelected()==true)
                                    {
                                        //ファイルのパスを指定する
                                        File file = new File(hozon_path);
                                        // As in the thread stage, a collision adds the random
                                        // suffix and rebuilds the path under the thread folder
                                        // when folder mode is on.
                                        if(file.exists()==true)
                                        {
                                            //ファイル名をランダム処理
                                            filename = random(filename);
                                        }
                                        //チェンジ後のパスに変更
                                        hozon_path = hozon_folder + filename;

                                        //フォルダ分けすれば
                                        if(jCheckBox5.isSelected()==true)
                                        {
                                            //チェンジ後の保存パス
                                            hozon_path = hozon_folder + folname + "/" + filename;
                                        }
                                    }

                                    //ダウンロード機能クラス
                                    down_class ins7 = new down_class();
                                    //ダウンロードを実行する
                                    ins7.down_sub(img_url , hozon_path );
                                    //ダウンロードした後の処理
                                    after_down( hozon_path, folname);

                                    //メインループがfalseの場合飛び出す
                                    }else{
                                        //処理をやめる
                                        break;
                                    }
                                }
                                //相対パス取得オプションが有効なら
                                if(jCheckBox23.isSelected()==true)
                                {
                                    //相対パスを取得する
                                    //ダブルコーテーションの次に/か./か../で始まり
                                    //(png|gif|jpg|jpeg|bmp)で終わるもの
                                    ArrayList<String> soutai_lists = new ArrayList<String>();

                                    //配列版
                                    soutai_lists = ins.reg_chu(kiji_web_st, "\"((/|./|../|[./]+./|)[\\/\\w\\d/%#$&?()~_.=+-]+.(png|gif|jpg|jpeg|bmp))" , 1);

                                    //プログレス機能が有効なら各プログレスバーを最大値にセットして表示をゼロにする
                                    if(jCheckBox13.isSelected()==true)
                                    {
                                        //プログレス機能クラス
                                        prog_class ins21 = new prog_class();
                                        //最大値をセット
                                        ins21.prog3(2, soutai_lists.size());
                                        //表示を０にセット
                                        ins21.prog3(0, 0);

                                        //テキスト表示に画像数をセット
                                        ins_25.set_text(2, String.valueOf(soutai_lists.size()));
                                    }

                                    //テキスト表示に画像数をセット
                                    ins_25.set_text(3, String.valueOf(soutai_lists.size()));

                                    //配列を画像パスと同時処理する。
                                    for(int i5=0;i5<soutai_lists.size();i5++)
                                    {
                                            //メインループフラグがtrueの場合のみ更新をする。
                                    if(main_roop_flag==true)
                                    {
                                        //プログレス機能が有効ならプログレスバーの表示を進める
                                        if(jCheckBox13.isSelected()==true)
                                        {
                                            //プログレス機能クラス
                                            prog_class ins21 = new prog_class();
                                            //表示を１加えてセット
                                            ins21.prog3(1, i5+1);

                                            //テキスト表示に処理数をセット
                                            ins_25.set_text(4, String.valueOf(i5+1));
                                        }

                                        //テキスト表示に処理数をセット
                                        ins_25.set_text(5, String.valueOf(i5+1));

                                        //URLを取得
                                        String soutai_url = soutai_lists.get(i5);

                                        // Relative image paths are read from kiji_web_st after a
                                        // double quote and end in an image extension; the
                                        // alternation allows /, ./, ../ or no prefix. Entries in
                                        // which reg_bool finds image/jpeg are skipped without
                                        // download.
                                        Boolean jogai = false;
                                        //除外判定
                                        reg_bool_class ins9 = new reg_bool_class();

                                        //image/jpegを含むものは除外
                                        jogai = ins9.reg_bool(soutai_url, "image/jpeg");

                                        //除外対象でない場合のみ実行する。
                                        if(jogai==false)
                                        {

                                        //ベースURLをつけたして絶対パスにする
                                        String baseurl_st = kiji_url;

                                        //ベースURL
                                        java.net.URL url = null;
                                        //絶対パス変換しているurl
                                        java.net.URL fullurl = null;

                                        //ベースURLを作る
                                        try{
                                            //ベースURLのURLクラス作成
                                            url = new java.net.URL(baseurl_st);
                                            //絶対パスURLクラス作成
                                            fullurl = new java.net.URL(url, soutai_url);
                                        } catch (MalformedURLException ex) {
                                            //メッセージ機能クラス
                                            mes_class ins7 = new mes_class();
                                            //結果
                                            ins7.mes_sub(ex.toString());
                                            //URLにできない画像は飛ばす
                                            continue;
                                        }

                                        //オブジェクトを文字列に変換する
                                        String zettai_url = fullurl.toString();

                                        //URLからファイル名を取得する
                                        File f = new File(zettai_url);
                                        String filename = f.getName();

                                        //禁止文字の変換機能を使う
                                        kinshi_replace_class ins12 = new kinshi_replace_class();
                                        //禁止文字をファイル名に使えるように変換する
                                        filename = ins12.kinshi_replace(filename, filename);
                                        
                                        //拡張子がJPG GIF PNG JPEGでない場合JPGをつける
                                        reg_bool_class ins91 = new reg_bool_class();
                                        Boolean jpg_bool = ins91.reg_bool(filename, ".(jpg|gif|png|jpeg)$");

                                        //拡張子判定なしの場合は拡張子(.jpg)をファイル名に付ける。
                                        if(jpg_bool==false)
                                        {
                                            //拡張子:.jpg
                                            filename = filename + ".jpg";
                                        }

                                        //保存先のパスとファイル名をセットする
                                        String hozon_path = hozon_folder + filename;

                                        //フォルダ分けすれば
                                        if(jCheckBox5.isSelected()==true)
                                        {
                                            //保存パス
                                            hozon_path = hozon_folder + folname  + "/" + filename;
                                        }

                                        //ランダムで文字列を付加する場合
                                        if(jCheckBox8.isSelected()==true)
                                        {
                                            //ファイルのパスを指定する
                                            File file = new File(hozon_path);
                                            // Collision handling matches the two loops above;
                                            // down_sub gets the resolved absolute URL, not the
                                            // relative path.
                                            if(file.exists()==true)
                                            {
                                                //ファイル名をランダム処理
                                                filename = random(filename);
                                            }
                                            //チェンジ後のパスに変更
                                            hozon_path = hozon_folder + filename;

                                            //フォルダ分けすれば
                                            if(jCheckBox5.isSelected()==true)
                                            {
                                                //チェンジ後の保存パス
                                                hozon_path = hozon_folder + folname + "/" + filename;
                                            }
                                        }

                                        //ダウンロード機能クラス
                                        down_class ins7 = new down_class();
                                        //ダウンロードを実行する
                                        ins7.down_sub(zettai_url , hozon_path );


                                        //ダウンロードした後の処理
                                        after_down( hozon_path, folname );

                                        //タイムスタンプ刻印処理
                                        exif_write ins22 = new exif_write();
                                        //exif情報を書き込む
                                        ins22.exif_write_sub(hozon_path, th_title);

                                        //除外フラグおわり
                                        }

                                        //メインループがfalseの場合飛び出す
                                        }else{
                                            //処理をやめる
                                            break;
                                        }
                                    }
                                }
                                }
                                }
                            }else{
                                //ループを抜ける
                                break;
                            }

                            //画像が無ければフォルダ削除
                            //フォルダ削除チェック
                            if(jCheckBox20.isSelected()==true)
                            {
                                //フォルダ分けすれば
                                if(jCheckBox5.isSelected()==true)
                                {
                                    //ファイルのパスを指定する
                                    File file = new File(hozon_folder + folname);
                                    // Repeated after each link, even when text_bool skipped it or
                                    // its page came back empty.
                                    if(file.exists()==true)
                                    {
                                        //ファイルリストを取得する
                                        File[] files = file.listFiles();
                                        //スレ名フォルダ削除用
                                        Boolean file_bool = false;

                                        //中身にファイルがなければスレ名フォルダ削除
                                        for(int i3=0;i3<files.length;i3++)
                                        {
                                            //画像ファイルが存在すれば
                                            file_bool = true;
                                        }
                                        //ファイルがなければスレ名フォルダ削除
                                        if(file_bool==false)
                                        {
                                            //フォルダ削除する
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                        }

                        //youtubeリンクダウンロード機能
                        if(jCheckBox11.isSelected()==true)
                        {
                            //youtubeを正規表現で取得する
                            ArrayList<String> youtube_list = new ArrayList<String>();

                            //配列
                            youtube_list = ins.reg_chu(th_web_st, "(https?://(www.youtube.com/watch\\?v=|youtube.com/watch\\?v=|youtu.be/|m.youtube.com/watch\\?v=)[\\-_0-9a-zA-Z]+)" , 1);
                            
                            //プログレス機能が有効なら各プログレスバーを最大値にセットして表示をゼロにする
                            if(jCheckBox13.isSelected()==true)
                            {
                                //プログレス機能クラス
                                prog_class ins21 = new prog_class();
                                //最大値をセット
                                ins21.prog5(2, youtube_list.size());
                                //表示を０にセット
                                ins21.prog5(0, 0);

                                //テキスト表示に動画数をセット
                                ins_25.set_text(22, String.valueOf(youtube_list.size()));
                            }

                            for(int i=0;i<youtube_list.size();i++)
                            {
                                //メインループフラグがtrueの場合のみ更新をする。
                                if(main_roop_flag==true)
                                {
                                //プログレス機能が有効ならプログレスバーの表示を進める
                                if(jCheckBox13.isSelected()==true)
                                {
                                    //プログレス機能クラス
                                    prog_class ins22 = new prog_class();
                                    //表示を1加えてセット
                                    ins22.prog5(1, i+1);

                                    //テキスト表示に処理数をセット
                                    ins_25.set_text(21, String.valueOf(i+1));
                                }

                                //URLを取得
                                String youtube_url = youtube_list.get(i);

                                //スマホのURLを強制的に置換
                                youtube_url = youtube_url.replace("m.youtube.com/", "www.youtube.com/");

                                //ショートURLの置換
                                youtube_url = youtube_url.replaceAll("https?://youtu.be/", "https://www.youtube.com/watch?v=");

                                // A new youtube object handles each URL; IOException,
                                // InterruptedException and any other Exception are reported, and
                                // the loop goes on with the next URL.
                                youtube ins16 = new youtube();
                                //ダウンロードを実行する!
                                try
                                {
                                    //URLを渡す
                                    ins16.youtube_down(youtube_url);
                                } catch (IOException e)
                                {
                                    //メッセージ機能クラス
                                    mes_class ins12 = new mes_class();
                                    //結果
                                    ins12.mes_sub(e.toString());
                                } catch (InterruptedException ex)
                                {
                                    //メッセージ機能クラス
                                    mes_class ins12 = new mes_class();
                                    //結果
                                    ins12.mes_sub(ex.toString());
                                } catch (Exception ex)
                                {
                                    //メッセージ機能クラス
                                    mes_class ins12 = new mes_class();
                                    //結果
                                    ins12.mes_sub(ex.toString());
                                }
                            //メインループがfalseの場合飛び出す
                            }else{
                                //ループを抜ける
                                break;
                            }
                            }
                        }

                //WEB取得文字が空なら
                }
            }
        }
    }

    /**
     * ダウンロード後に実行する処理
     * 
     * @param hozon_path 保存先のフルパス
     * @param folname フォルダ名
     */
    public static void after_down(String hozon_path, String folname ) {

            //メッセージ機能クラス
            mes_class ins5 = new mes_class();

            //指定サイズ以下ファイル削除チェック
            if(jCheckBox15.isSelected()==true)
            {
                //ファイルのパスを指定する
                File file = new File(hozon_path);
                // Deletes a saved file smaller than the limit in jTextField28, read as kilobytes
                // with 10 as the fallback. Example: 10 gives 10240 bytes, so a 9000-byte file is
                // deleted and a 10240-byte file is kept. This check runs first, so the ones below
                // see a deleted file as missing.
                if(file.exists()==true)
                {
                    //指定ファイル削除機能の引数を取得する。
                    int del_size = 10;

                    //Integerに変換してセットする。
                    try{
                        //削除サイズを取得
                        del_size = Integer.parseInt(jTextField28.getText());

                    } catch(NumberFormatException e)
                    {
                        //速報
                        ins5.mes_sub("削除サイズに数字以外の文字列が入ってます。");
                        //速報
                        ins5.mes_sub(e.toString());
                    }

                    //KB数値をバイト数値に変換する。
                    del_size = del_size * 1024;

                    //指定サイズ未満なら削除
                                    if(del_size > file.length() )
                                    {
                                        //速報
                                        ins5.mes_sub("指定ファイルサイズ以下なので" + hozon_path + "を削除します。");
                                        //ファイル削除
                                        file.delete();
                                    }

                }
            }

            //指定解像度以下削除
            if(jCheckBox34.isSelected()==true)
            {

                //指定ファイルを判定
                Boolean img_bool = false;
                // Unlike the naming test, this extension pattern has no $ anchor and lists
                // upper-case forms, so the resolution check applies to any path in which reg_bool
                // finds one of them.
                reg_bool_class ins9 = new reg_bool_class();

                //画像ファイルか判定
                img_bool = ins9.reg_bool(hozon_path, ".(jpg|jpeg|png|gif|bmp|JPG|JPEG|PNG|GIF|BMP)");
                //判定がTRUEなら
                if(img_bool==true){

                // Both limits start at 0; if only the height fails to parse, the parsed width is
                // kept and the height limit stays 0.
                int setting_width = 0;
                int setting_height = 0;

                //横幅を比べる
                int width = 0;
                int height = 0;

                //ファイルのパスを指定する
                File file = new File(hozon_path);
                // A file already removed by the size check is skipped here.
                if(file.exists()==true)
                {
                    //テキスト入力から指定値をセット
                    try{
                        setting_width = Integer.parseInt(jTextField45.getText());
                        setting_height = Integer.parseInt(jTextField46.getText());
                    } catch(NumberFormatException e)
                    {
                        //メッセージ機能クラス
                        mes_class ins2 = new mes_class();
                        //速報
                        ins2.mes_sub(e.toString());
                        //速報
                        ins2.mes_sub("指定解像度以下自動削除機能のwidthとheightに数値以外の文字列が入ってます。");
                    } catch(Exception e)
                    {
                        //メッセージ機能クラス
                        mes_class ins2 = new mes_class();
                        //速報
                        ins2.mes_sub(e.toString());
                    }

                    //画像の幅と高さを取得
                    width_height ins20 = new width_height();
                    // One dimension below its limit is enough for deletion: with limits 300 x 200,
                    // a 400 x 150 image is deleted and a 300 x 200 image is kept.
                    width = ins20.width_get(hozon_path);
                    height = ins20.height_get(hozon_path);
                    

                    //判定どっちかが指定値以下の場合
                    if(setting_width > width || setting_height > height)
                    {
                        //メッセージ機能クラス
                        mes_class ins2 = new mes_class();
                        //速報
                        ins2.mes_sub("指定解像度以下なので" + hozon_path + "を削除します。");
                        //ファイル削除
                        try
                        {
                            // File.delete reports failure by returning false, which is ignored, so
                            // the message above appears even when the file remains.
                            file.delete();
                        }
                         //例外発生時の処理
                        catch (Exception e)
                        {
                            //メッセージ機能クラス
                            mes_class ins22 = new mes_class();
                            //結果出力
                            ins22.mes_sub(e.toString());
                        }
                    }

                    //横幅比較ここまで
                }
            //判定TRUEここまで
            }
            //指定解像度以下削除ここまで
            }

            //SQLITE3 機能が有効な場合
            if(jCheckBox26.isSelected()==true)
            {
                //ファイルのパスを指定する
                File file = new File(hozon_path);
                // Only files still present after the size and resolution checks reach sqlite_sub.
                if(file.exists()==true)
                {

                //sqlite3機能クラス作成
                sqlite_class ins15 = new sqlite_class();

                ins15.sqlite_sub(hozon_path);
                }
            }    //SQLITE3機能が有効ここまで

            //ZIP圧縮機能が有効でフォルダ分けしている場合
            if(jCheckBox17.isSelected()==true && jCheckBox5.isSelected()==true)
            {
                //手順
                //1.フォルダがある。
                //2.フォルダの名前をzip名にする。
                //3.指定フォルダが存在すれば実行する。

                //ファイルのパスを指定する
                //jTextField2 = 保存フォルダ
                String hozon_folder = jTextField2.getText();
                // Needs both the zip and folder options. after_down runs after each download, so
                // zipCompress receives the folder's complete current listing once per file and the
                // archive hozon_folder + folname + .zip is requested again each time.
                File file = new File(hozon_folder + folname + "/" );

                //存在していれば
                if(file.exists()==true)
                {
                    //メッセージ機能クラス
                    mes_class ins6 = new mes_class();
                    //結果
                    ins6.mes_sub( hozon_folder + folname + ".zipに圧縮します。");

                    //1.フォルダをファイル一覧にする
                    //フォルダ名
                    File dir = new File(hozon_folder + folname + "/");
                    //2.名前一セットを配列にして
                    String file_lists[] = dir.list();

                    //3.ZIP圧縮する
                    try
                    {
                        // dir.list() yields bare names, and the folder path with its trailing / is
                        // passed alongside them; an IOException is reported and the downloads
                        // continue.
                        zip_class.zipCompress(file_lists, hozon_folder + folname + ".zip", hozon_folder + folname + "/");
                    } catch (IOException e)
                    {
                        //メッセージ機能クラス
                        mes_class ins13 = new mes_class();
                        //速報
                        ins13.mes_sub(e.toString());
                    }
                }
            }
    }

    /**
     * ファイル名にランダムな文字列を付加する
     *
     * @return file_name ファイル名を返す
     * @param file_name ファイル名
     */
    private static String random(String file_name) {
        //桁数を取得する
        int ketasu = 6;
        // Each character is drawn from the 62 letters and digits of moji_list, and the same suffix
        // goes before every dot: with 4 characters drawn as k3Zq, pic.jpg becomes pick3Zq.jpg and
        // a.b.jpg becomes ak3Zq.bk3Zq.jpg; a name without a dot comes back unchanged.
        try{
            // ketasu comes from jTextField24 with 6 as the fallback; 0 or a negative count gives
            // an empty suffix and leaves the name unchanged.
            ketasu = Integer.parseInt(jTextField24.getText());
        } catch(NumberFormatException e)
        {   
            //メッセージ機能クラス
            mes_class ins2 = new mes_class();
            //速報
            ins2.mes_sub("ランダムな桁数に数字以外の文字列が入ってます。");
            //速報
            ins2.mes_sub(e.toString());
        }

        //文字列指定
        String moji_list = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

        //文字数
        int moji_len = moji_list.length();

        //文字列繰り返しようカウント
        int count_moji = 0;

        //ランダム文字
        String ran_moji = "";

        //桁数分だけ実行
        for( count_moji = 0; count_moji < ketasu; count_moji++)
        {

        //乱数を発生させます
        Random rnd = new Random();
        //0から文字数未満の乱数発生
        int ran = rnd.nextInt(moji_len);

        //ランダム出てきた文字列
        char t = moji_list.charAt(ran);

        //文字列を加える
        ran_moji = ran_moji + String.valueOf(t);
        }

        //ランダムを指定文字列に加える
        file_name = file_name.replace(".", ran_moji + ".");

        //返す
        return file_name;
    }
}
