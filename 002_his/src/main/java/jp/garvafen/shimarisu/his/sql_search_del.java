/*
 * Deletes from the history database every row whose URL is checked in column 0 of jTable1, using
 * the same database path and table selection as the search classes.
 */
package jp.garvafen.shimarisu.his;

import javax.swing.table.DefaultTableModel;

public class sql_search_del {
    
    public void sql_del(){
        String db_table = "moz_places";
        String db_path = "";
        String places_path = NewJFrame.jTextField3.getText();
        String chorome_history_path = NewJFrame.jTextField7.getText();
        db_path = places_path;
        if( NewJFrame.jComboBox2.getSelectedIndex() == 1 || 
            NewJFrame.jComboBox2.getSelectedIndex() == 2
          ){
            db_table = "urls";
            db_path = chorome_history_path;
        }
        if(NewJFrame.jComboBox2.getSelectedIndex() == 2){ db_path = NewJFrame.jTextField8.getText(); }
        DefaultTableModel model = (DefaultTableModel)NewJFrame.jTable1.getModel();
        int count = NewJFrame.jTable1.getRowCount();
        // Column 0 is read with Boolean.parseBoolean, so only text equal to "true" in any case
        // counts as checked; column 2 holds the URL.
        for(int row=0; row<=count-1; row++){
                boolean table_check_bool = false;
                table_check_bool = Boolean.parseBoolean(NewJFrame.jTable1.getValueAt(row, 0).toString());
                if(table_check_bool){
                    String url = (NewJFrame.jTable1.getValueAt(row, 2).toString());
                    sqlite_class ins16 = new sqlite_class();

                    mes_class ins19 = new mes_class();
                    ins19.mes_sub(url+"を削除します。");

                    // Double quotes in the URL are doubled to keep it inside the quoted literal,
                    // e.g. a"b becomes "a""b".
                    ins16.sql_del("DELETE from "+db_table+" WHERE url=\""+url.replace("\"", "\"\"")+"\"", db_path);

                }
        }
    }
    
}
