/*
 * Handles a drop onto a Swing component. It reads the dropped file list and writes the first
 * file's path into NewJFrame.jTextField18. It returns true only when that field was set.
 */
package jp.garvafen.shimarisu.his;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

import javax.swing.TransferHandler;

class d_and_d_class7 extends d_and_d_class {
    //setDragEnable(true)したコンポーネントでドロップした後の処理
    @Override public boolean importData(TransferHandler.TransferSupport support) {
        Transferable t = support.getTransferable();
            // If the drop is not a file list, asking for javaFileListFlavor throws
            // UnsupportedFlavorException and the method returns false silently. Other errors, such
            // as get(0) on an empty list, are shown through mes_class.
            try {
                //転送データをリスト形式で取得
                List list = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
                //リストの 0 番目からファイルパスを取得
                String d_st = list.get(0).toString();
                NewJFrame.jTextField18.setText(d_st);
                return true;
            }catch (UnsupportedFlavorException ex){
            } catch (Exception ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            }
        return false;
    }
}
