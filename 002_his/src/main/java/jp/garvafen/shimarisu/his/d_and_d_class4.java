/*
 * Drop handler that keeps the inherited canImport and writes the first dropped file's path into
 * jTextField7, the field copy_db reads as chorome_history_path.
 */
package jp.garvafen.shimarisu.his;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

import javax.swing.TransferHandler;

class d_and_d_class4 extends d_and_d_class{

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
				//転送オブジェクトを取得
                Transferable t = support.getTransferable();
                try {
					//ファイルをリストとして取得
                    List list =
					(List)t.getTransferData(DataFlavor.javaFileListFlavor);
                    String d_st=list.get(0).toString();
					NewJFrame.jTextField7.setText(d_st);
					return true;
                } catch(UnsupportedFlavorException e) {
					
                }catch(Exception ex){
                    //例外
                    mes_class mcmd = new mes_class();
                    mcmd.mes_sub(ex.toString());
                }
				// Reached after either catch: a non-file drop returns false silently, while other
				// errors, such as an empty list, are logged first.
				return false;
			}

}
