/*
 * Changes the rows of NewJFrame.jTable1 by running each update on the Swing event thread with
 * invokeAndWait, so the caller waits until the model change is done. Failures are passed to
 * mes_class.mes_sub.
 */
package jp.garvafen.shimarisu.ch;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class table_class {

    /**
     * Removes all rows by setting the row count to 0. Calling this from the event thread itself
     * makes invokeAndWait throw an Error, which these catches do not handle.
     */
    public void table_del() {

                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            DefaultTableModel model2 = (DefaultTableModel) NewJFrame.jTable1.getModel();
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

    /**
     * The row is built before the Runnable so that the final array can be captured. Its order
     * matches ch_db_add: url, site_name, ita_name, title, honbun, date_st.
     */
    public void table_add(String url, String site_name, String ita_name, String title, String honbun, String date_st) {

        final Object[] row;
        row = new Object[]{url, site_name, ita_name, title, honbun, date_st};

                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            DefaultTableModel model = (DefaultTableModel) NewJFrame.jTable1.getModel();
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
