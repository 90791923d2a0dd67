/*
 * Inherits canImport from d_and_d_class, keeps the dropped file list local and writes the first
 * dropped path into jTextField34, with no trailing slash added.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

import javax.swing.TransferHandler;

    class d_and_d_class3 extends d_and_d_class {
        public boolean importData(TransferHandler.TransferSupport support) {

        // 転送送受オブジェクト作成
        Transferable tr = support.getTransferable();

        try {
        // ドロップデータをファイルリストとして取得
        List list = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);

        String d_st = list.get(0).toString();

        NewJFrame.jTextField34.setText(d_st);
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
