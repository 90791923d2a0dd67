/*
 * Accepts any drop, stores the dropped file list in the frame's shared static list and shows the
 * first file's path in jTextField43 as is.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.TransferHandler;

    // ドラッグアンドドロップ
        class d_and_d_class7 extends TransferHandler {
        /**
         * Accepting every drag defers the check to importData, where data that is not a file list
         * fails the cast or the read.
         */
        public boolean canImport(TransferHandler.TransferSupport info) {
        return true;
        }

        public boolean importData(TransferHandler.TransferSupport support) {

        // 転送送受オブジェクト作成
        Transferable tr = support.getTransferable();

        try {
        // ドロップデータをファイルリストとして取得
        NewJFrame.list = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);

        // Index 0 throws on an empty list; the catch reports it and the drop returns false.
        String d_st = NewJFrame.list.get(0).toString();

        NewJFrame.jTextField43.setText(d_st);
        return true;
        } catch (Exception ex) {
        mes_class mes = new mes_class();
        mes.mes_sub(ex.toString());

        return false;
        }
        }
        }
