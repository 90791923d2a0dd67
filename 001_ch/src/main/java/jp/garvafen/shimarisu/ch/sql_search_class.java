/*
 * Searches table ch of a SQLite file on the calling thread and fills NewJFrame.jTable1 with the
 * rows found. The file path comes from jTextField43 and the keyword from jTextField37. An empty
 * keyword lists every row, otherwise only rows whose honbun contains the keyword are listed. The
 * matching total is fetched by a separate sqlite_class.sql_count call and shown in jTextField41
 * before any row is added. Two static NewJFrame flags are shared with the rest of the program:
 * main_roop_flag is polled once per row so that setting it false elsewhere stops the listing, and
 * end_flag stays false while the search runs and turns true when it ends, including the
 * missing-file return.
 */
package jp.garvafen.shimarisu.ch;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.table.DefaultTableModel;

public class sql_search_class {
    public void main() {
        // Resetting main_roop_flag to true clears any earlier stop request, which would otherwise
        // end this search at the first row.
        NewJFrame.main_roop_flag=true;
        NewJFrame.end_flag=false;
        
         
                //テーブルのクリア
            try                 
              {
                DefaultTableModel model = (DefaultTableModel) NewJFrame.jTable1.getModel();
                // Old results are dropped before the file check, so a missing database leaves the
                // table empty.
                model.setRowCount(0);
               }
                catch(Exception e){
                    mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());

                }
        String db_path = NewJFrame.jTextField43.getText();
        //ファイルチェック
        File file2 = new File(db_path);
        //ファイルの存在を確認する
        if (!file2.exists()) {
               mes_class ins2=new  mes_class();
            ins2.mes_sub(db_path+":dbが無いです。");
            NewJFrame.end_flag=true;
            return;
        }

        Connection con = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {

            Class.forName("org.sqlite.JDBC");
            con = DriverManager.getConnection("jdbc:sqlite:" + db_path);
            stmt = con.createStatement();
            String query = "";
            //ダブルクォートで囲むリテラル用にエスケープする
            String keyword = NewJFrame.jTextField37.getText().replace("\"", "\"\"");
            if (NewJFrame.jTextField37.getText().equals("")) {
                query = "SELECT * FROM ch;";//SQL文を作る
            }
            if (!NewJFrame.jTextField37.getText().equals("")) {
                // With keyword ab"c the query becomes SELECT * FROM ch where honbun like
                // "%ab""c%". The % wildcards match any text before and after, and any % or _ typed
                // in the keyword also act as wildcards.
                query = "SELECT * FROM ch where honbun like \"%" + keyword + "%\";";//SQL文を作る   
            }

            rs = stmt.executeQuery(query);
            int sou_su_int = 0;
            sqlite_class ins = new sqlite_class();
            if (NewJFrame.jTextField37.getText().equals("")) {
                sou_su_int = ins.sql_count("SELECT COUNT(*) from ch;", db_path);
            }
            if (!NewJFrame.jTextField37.getText().equals("")) {
                // The count uses the same condition as the row query, so the total in jTextField41
                // matches the rows the loop can add.
                sou_su_int = ins.sql_count("SELECT COUNT(*) FROM ch where honbun like \"%" + keyword + "%\"", db_path);
            }
           
            int count = 0;
            NewJFrame.jTextField41.setText(String.valueOf(sou_su_int));
        
            while (rs.next()) {
                count++;
                // The stop check comes before the row is read, so rows already added stay in the
                // table when the listing is stopped.
                if(NewJFrame.main_roop_flag==false) 
                {
                    break;
                }
                String url = "";
                String site_name = "";
                String ita_name = "";
                String title = "";
                String honbun = "";
                String date_st = "";
                // Null columns become empty strings, so no table cell holds null.
                if (rs.getString("date_st") != null) {
                    date_st = rs.getString("date_st");
                }
                if (rs.getString("url") != null) {
                    url = rs.getString("url");
                }
                if (rs.getString("site_name") != null) {
                    site_name = rs.getString("site_name");
                }
                if (rs.getString("ita_name") != null) {
                    ita_name = rs.getString("ita_name");
                }
                if (rs.getString("honbun") != null) {
                    honbun = rs.getString("honbun");
                }

                if (rs.getString("title") != null) {
                    title = rs.getString("title");
                }
                //検索結果のテーブルへの追加
                Object[] row = {url, site_name, ita_name, title, honbun, date_st};
                DefaultTableModel model = (DefaultTableModel) NewJFrame.jTable1.getModel();
                model.addRow(row);
            }
        } catch (ClassNotFoundException e) {
            mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());
        } catch (SQLException e) {
            mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class ins2=new  mes_class();
            ins2.mes_sub(e.toString());
            }
        }
            // This runs after the finally block whether the search finished, was stopped or
            // failed, since no catch returns early.
            mes_class ins2=new  mes_class();
            ins2.mes_sub("終わりました。");
            NewJFrame.end_flag=true;
            
    }
}
