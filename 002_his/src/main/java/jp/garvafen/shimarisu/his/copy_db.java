/*
 * Copies one history database into a save folder on a background thread, naming the copy with a
 * yyyyMMddHHmm timestamp plus a suffix for the chosen source. The source defaults to the places
 * path and is replaced when jRadioButton28 or jRadioButton30 is selected. copyFile streams the
 * bytes and stops early if main_roop_flag is cleared.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class copy_db extends Thread {
	@Override
	public void start(){
		super.start();
	}

    @Override
    public void run(){
        //フラグ設定
        NewJFrame.main_roop_flag=true;
        NewJFrame.end_flag=false;
        //日付取得クラス
        Date d = new Date();
        //日付（文字列）
        String dt_st="";
        //書式設定
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        //日付を取得
        dt_st = sdf.format(d);
        //保存フォルダ
        String hozon_folder=NewJFrame.jTextField14.getText();
        //コピー元パス
        //sqliteファイルの場所
        //placesファイルのパス
        String places_path=NewJFrame.jTextField3.getText();
        //chorome_historyのパス
        String chorome_history_path=NewJFrame.jTextField7.getText();
        String opera_history_path=NewJFrame.jTextField8.getText();
        //コピー元
        String before_path="";
        before_path=places_path;
        //コピー先
        String after_path="";
        // The folder text is joined by plain concatenation, so it needs its own trailing
        // separator; if both radio buttons are selected, the later jRadioButton30 check wins.
        after_path=hozon_folder+dt_st+"_places.sqlite";
        if(NewJFrame.jRadioButton28.isSelected()){
            //選択

            before_path=chorome_history_path;
            after_path=hozon_folder+dt_st+"_chorome_History";
        }
        if(NewJFrame.jRadioButton30.isSelected()){
            //選択

            before_path=opera_history_path;
            after_path=hozon_folder+dt_st+"_opera_History";
        }
        mes_class mcmd = new mes_class();
        mcmd.mes_sub(before_path+"を"+after_path+"にコピーします");
        File in = new File(before_path) ;  
        File out = new File(after_path);  
        try {
            copyFile(in,out);
        } catch (Exception e) {
            mcmd.mes_sub(e.toString());
        }
        // Copy failures are only logged, so the finish message and end_flag are still set after an
        // error.
        mcmd.mes_sub("終わりました。");
        //フラグ設定
        NewJFrame.end_flag=true;
    }

public static void copyFile(File in,File out) throws Exception {  
    FileInputStream fis  = new FileInputStream(in);  
    FileOutputStream fos = null;
    try {  
      //出力先を開けない場合もfinallyで読み込み側を閉じる
      fos = new FileOutputStream(out);
      byte[] buf = new byte[1024];  
      int i = 0;  
      // Copies in 1024-byte chunks; if main_roop_flag turns false mid-copy, the loop ends and a
      // partial file remains.
      while((i=fis.read(buf))!=-1 && NewJFrame.main_roop_flag) {  
        fos.write(buf, 0, i);  
      }  
    }  
    catch (Exception e) {  
      throw e;  
    }  
    finally {  
      fis.close();  
      if (fos != null) {
        fos.close();
      }
    }  
  }  
}
