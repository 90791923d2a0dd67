/*
 * TransferHandler that accepts any drop and writes the path of the first dropped file into
 * jTextField3, the field copy_db reads as the places path; the numbered subclasses reuse canImport
 * and change only the target field.
 */
package jp.garvafen.shimarisu.his;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.TransferHandler;

//ドラッグアンドドロップする時のclass
public class d_and_d_class extends TransferHandler{
    @Override
            public boolean canImport(TransferHandler.TransferSupport support) {
                return true;
            }
			
			//ドロップしたファイルのパスをテキストフィールドに設定。
			@Override
            public boolean importData(TransferHandler.TransferSupport support) {
				//転送オブジェクトを取得
                Transferable t = support.getTransferable();
                try {
					//ファイルをリストとして取得
                    List list =
					(List)t.getTransferData(DataFlavor.javaFileListFlavor);
                    String d_st=list.get(0).toString();
					NewJFrame.jTextField3.setText(d_st);
					return true;
                } catch(Exception e) {
					// Any failure, including a drop that is not a file list or an empty list,
					// returns false with no message.
					return false;
                }
            }

}
