/*
 * Takes a dropped file, reads its second line, strips the URL= prefix and stores the rest in the
 * static pub_th_url. If the frame's end_flag shows that no run is in progress, it starts a
 * single_down thread; otherwise it appends the URL to the frame's queue and announces this in a
 * message. The drop counts as handled even when reading the file fails.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

    class d_and_d_class5 extends d_and_d_class {
        /**
         * Static, so each drop overwrites the value for every reader.
         */
        public static String pub_th_url = "";
        public boolean importData(TransferHandler.TransferSupport support) {

        // 転送送受オブジェクト作成
        Transferable tr = support.getTransferable();

        try {
        // ドロップデータをファイルリストとして取得
        List list = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);

        String d_st = list.get(0).toString();

        try (FileReader filereader = new FileReader(new File(d_st))) {


                        BufferedReader br = new BufferedReader( filereader);

                        String line = "";
                        int count = 0;

                        // 2行目の "URL=" 行からスレッドURLを取り出す
                        while ((line = br.readLine()) != null) {

                            // count starts at 0, so count 1 is the second line; a one-line file
                            // leaves pub_th_url unchanged and starts nothing.
                            if(count == 1){
                                line = line.replace("URL=", "");

                                pub_th_url = line;

                                if(NewJFrame.end_flag){

                                    

                                    single_down thread = new single_down();

                                    thread.start();


                                }else{

                                    NewJFrame.queue.add(pub_th_url);

                                    mes_class mes = new mes_class();
                                    mes.mes_sub(pub_th_url + "をキューに追加します。");

                                }
                                
                                

                            }

                            // Stops after the second line, so later lines are never read.
                            if(count == 1){
                                break;
                            }

                            count++;

                        }


                    } catch (FileNotFoundException e) {
                        mes_class mes = new mes_class();
                        mes.mes_sub(e.toString());
                    } catch (IOException e) {
                        mes_class mes = new mes_class();
                        mes.mes_sub(e.toString());
                    }
                    // Returned even after a FileNotFoundException or IOException, because the
                    // inner handlers catch both of those.
                    return true;

        } catch (UnsupportedFlavorException e) {
        return false;
        } catch (Exception ex) {
        mes_class mes = new mes_class();
        mes.mes_sub(ex.toString());

        return false;
        }
        
        }

        
        }
