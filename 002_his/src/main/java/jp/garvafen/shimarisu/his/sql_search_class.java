/*
 * Runs a history search on the calling thread and fills jTable1 with checkbox, title and URL rows.
 * All its settings come from NewJFrame controls: the database file and table, the column filtered
 * with LIKE, and the sort column and direction. It then runs the row query, a separate COUNT query
 * through sqlite_class for the total shown in jTextField10, and a loop that filters and appends
 * rows. NewJFrame.main_roop_flag is reset to true at the start and checked on each row, so
 * clearing it stops the loop.
 */
package jp.garvafen.shimarisu.his;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.table.DefaultTableModel;

public class sql_search_class {
    
    public void main(){
        DefaultTableModel model2 = (DefaultTableModel)NewJFrame.jTable1.getModel();
        // Existing rows are dropped so results from an earlier search do not mix with this one.
        model2.setRowCount(0);
        
        NewJFrame.main_roop_flag = true;
        
        String db_path = "";
        String places_path = NewJFrame.jTextField3.getText();
        String chorome_history_path = NewJFrame.jTextField7.getText();
        db_path = places_path;
        String db_table = "moz_places";
        String col_st = "title";
        if(NewJFrame.jCheckBox8.isSelected()){
            col_st = "url";
        }
        // Combo index 0 uses jTextField3 with table moz_places; index 1 uses jTextField7 and index
        // 2 uses jTextField8, both with table urls.
        if( NewJFrame.jComboBox2.getSelectedIndex() == 1 || 
            NewJFrame.jComboBox2.getSelectedIndex() == 2
          ){
            db_path = chorome_history_path;
            db_table = "urls";
        }
        if(NewJFrame.jComboBox2.getSelectedIndex() == 2){ db_path = NewJFrame.jTextField8.getText(); }

        String sort = "ASC";
        if(NewJFrame.jRadioButton2.isSelected()){
            sort = "DESC";
        }
        // The buttons are tested in order, so the last selected one wins; the date column becomes
        // last_visit_time when jRadioButton24 or jRadioButton25 is selected.
        String column = "visit_count";
        if(NewJFrame.jRadioButton4.isSelected()){
            column = "id";
        }
        if(NewJFrame.jRadioButton5.isSelected()){
            column = "url";
        }
        if(NewJFrame.jRadioButton15.isSelected()){
            column = "title";
        }
        if(NewJFrame.jRadioButton16.isSelected()){
            column = "last_visit_date";
            if(NewJFrame.jRadioButton24.isSelected()
                    || 
                NewJFrame.jRadioButton25.isSelected()
              )
            {
                column = "last_visit_time";
            }
        }
        
        Connection con = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            Class.forName("org.sqlite.JDBC"); // JDBCドライバを読み込む
            
            con = DriverManager.getConnection("jdbc:sqlite:"+db_path); // データベースに接続
            stmt = con.createStatement();
            
            // double quotes are doubled so the search word stays inside the quoted literal
            String search_st = NewJFrame.jTextField15.getText().replace("\"", "\"\"");

            String query = "";
            // With an empty search box every row of the table is returned; otherwise the chosen
            // column must contain the text anywhere, e.g. the word net gives like "%net%".
            if(NewJFrame.jTextField15.getText().equals("")){
                query = "SELECT * FROM "+db_table+" order by "+column+" "+sort+";";
            }
            if(!NewJFrame.jTextField15.getText().equals("")){
                query = "SELECT * FROM "+db_table+" where "+col_st+" like \"%"+search_st+"%\" order by "+column+" "+sort+";";
            }

            System.out.println(query);
            rs = stmt.executeQuery(query);           

            int sou_su_int = 0;
            sqlite_class ins12 = new sqlite_class();
            if(NewJFrame.jTextField15.getText().equals("")){
                // The total is computed by sqlite_class from db_path with the same filter,
                // separately from rs.
                sou_su_int = ins12.sql_count("SELECT COUNT(*) from "+db_table+" order by "+column+" "+sort+";",db_path);
            }
            if(!NewJFrame.jTextField15.getText().equals("")){
                sou_su_int = ins12.sql_count("SELECT COUNT(*) FROM "+db_table+" where "+col_st+" like \"%"+search_st+"%\"",db_path);
            }
            NewJFrame.jTextField10.setText(String.valueOf(sou_su_int));
            
            while (rs.next() && NewJFrame.main_roop_flag) {

                String url = "";
                String title = "";

                // A null or empty url leaves both strings empty; an empty title falls back to the
                // url so the row still shows text.
                if(rs.getString("url") != null && !rs.getString("url").equals("")){
                    url = rs.getString("url");
                    title = rs.getString("title");
                    if(rs.getString("title") == null || rs.getString("title").equals("")){
                        title = rs.getString("url");
                    }
                }
                // When jCheckBox11 is on, rows for which reg_bool reports true against the pattern
                // in jTextField20 are skipped.
                if(NewJFrame.jCheckBox11.isSelected()){
                    Boolean url_flag = false;
                    reg_bool_class ins9 = new reg_bool_class();
                    url_flag = ins9.reg_bool(url, NewJFrame.jTextField20.getText());
                    if(url_flag){
                        continue;
                    }
                }
                
                // Only rows for which reg_bool accepts ^https?://.* are added; the leading false
                // is the unchecked box that sql_search_del later reads from column 0.
                reg_bool_class ins9 = new reg_bool_class();
                Boolean ex_bool = ins9.reg_bool(url, "^https?://.*");
                if(ex_bool){
                    Object[] row = { false, title, url };
                    DefaultTableModel model = (DefaultTableModel)NewJFrame.jTable1.getModel();
                    model.addRow(row);
                }

            }

        } catch (ClassNotFoundException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
        } catch (SQLException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
        }catch(Exception ex){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } finally {
                try {
                        if (stmt != null) stmt.close();
                        if (rs != null) rs.close();
                        if (con != null) con.close();
                } catch (SQLException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch(Exception ex){
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(ex.toString());
                }
        }
        mes_class ins2 = new mes_class();
        ins2.mes_sub("終わりました。");
    }
}
