/*
 * Clears and fills the two Swing tables on NewJFrame from worker code. Each method wraps one
 * DefaultTableModel change in SwingUtilities.invokeAndWait, so the change runs on the event
 * dispatch thread and the caller blocks until it is done. Any exception is passed to
 * mes_class.mes_sub as its text rather than thrown. jTable2 takes four-value analysis rows and
 * jTable1 takes three-value list rows, and each table has one method that empties it by setting
 * its row count to zero.
 */
package jp.garvafen.shimarisu.his;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class table_class {

    //分析テーブル全削除
    public void zenbun_table_del() {
        // invokeAndWait refuses to run when called from the event dispatch thread itself and
        // throws an Error there, which these catch blocks, written for Exception, do not take.
        try {
            // 同期で実行する
            SwingUtilities.invokeAndWait (new Runnable() {
                @Override
                public void run() {
                    DefaultTableModel model2 = (DefaultTableModel)NewJFrame.jTable2.getModel();
                    // setRowCount(0) drops every row at once; on a table that is already empty it
                    // changes nothing.
                    model2.setRowCount(0);
                }
            });
        } catch (InterruptedException ex) {
            // When the waiting thread is interrupted, the queued change can still run later; the
            // interruption is only reported.
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }

    //取得テーブル全削除
    public void table_del() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    DefaultTableModel model2 = (DefaultTableModel)NewJFrame.jTable1.getModel();
                    model2.setRowCount(0);
               }
            });
        } catch (InterruptedException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }

    //分析リスト追加
    public void zenbun_table_add(String url, String title, String honbun, String date_st) {
        // The row is built before the Runnable so the anonymous class can read it; the values fill
        // jTable2's columns left to right, and a null value leaves an empty cell.
        final Object [] row = {url, title, honbun, date_st};
        try {
            // 同期で実行する
            SwingUtilities.invokeAndWait (new Runnable() {
                @Override
                public void run() {
                    DefaultTableModel model = (DefaultTableModel)NewJFrame.jTable2.getModel();
                    model.addRow(row);
                }
            });
        } catch (InterruptedException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }

    //リスト追加
    public void table_add(String title, String url) {

        // The leading false fills jTable1's first column, so every new list row starts with that
        // cell false, followed by title and url.
        final Object [] row = {false, title, url};

        try {
            // 同期で実行する
            SwingUtilities.invokeAndWait (new Runnable() {
                @Override
                public void run() {
                    DefaultTableModel model = (DefaultTableModel)NewJFrame.jTable1.getModel();
                   model.addRow(row);

                }
            });
        } catch (InterruptedException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
}
