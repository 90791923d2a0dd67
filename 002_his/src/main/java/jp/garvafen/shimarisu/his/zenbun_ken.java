/*
 * Runs a substring search over the honbun column of the SQLite table his and fills the frame's
 * jTable2 with the matching rows. The database path and the keyword are read from text fields on
 * NewJFrame. The method clears the table, runs the query, puts the total match count in
 * jTextField41, and then appends one row per match. It shares the static flags on NewJFrame:
 * main_roop_flag being cleared ends the row loop early, and end_flag is set false at the start and
 * true after the closing message.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.table.DefaultTableModel;

/**
 * Keeps no state of its own; all input and output go through static members of NewJFrame.
 */
public class zenbun_ken {
    /**
     * Runs on the calling thread, so the table is filled before this method returns.
     */
    public void main() {
        //JTable初期化
        try {
            // Setting the row count to zero drops rows from a previous search; a failure here is
            // reported but the search still goes on.
            DefaultTableModel model2 = (DefaultTableModel) NewJFrame.jTable2.getModel();
            model2.setRowCount(0);
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
        // Reset to true before the loop so that a stop request left over from an earlier run does
        // not end this one at once.
        NewJFrame.main_roop_flag = true;
        NewJFrame.end_flag = false;
        String db_path = NewJFrame.jTextField44.getText();
        File file2 = new File(db_path);
        // The path is checked before connecting because opening a SQLite URL on a missing path
        // would create a new empty database rather than fail.
        if (!file2.exists()) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(db_path + ":dbが無いです。");
            return;
        }
        Connection con = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            // Loads the SQLite JDBC driver; if it is not on the classpath, the
            // ClassNotFoundException is caught below.
            Class.forName("org.sqlite.JDBC");
            con = DriverManager.getConnection("jdbc:sqlite:" + db_path);
            stmt = con.createStatement();
            String sql = "";
            //キーワード(ダブルクォートはエスケープする)
            String keyword = NewJFrame.jTextField15.getText().replace("\"", "\"\"");
            //空欄 の場合
            if (NewJFrame.jTextField15.getText().equals("")) {
                sql = "SELECT * FROM his;";
            }
            //空欄 以外 の場合 like 'キーワード' に設定
            if (!(NewJFrame.jTextField15.getText().equals(""))) {
                // The keyword is wrapped in % wildcards inside a double-quoted literal, so abc
                // becomes like "%abc%"; doubling its quotes, as a"b to a""b, keeps the keyword
                // inside that literal.
                sql = "SELECT * FROM his where honbun like \"%" + keyword + "%\";";
            }
            rs = stmt.executeQuery(sql);
            //----総数-------------------------------------------------------------
            int sou_su_int = 0;
            sqlite_class ins12 = new sqlite_class();
            //空欄 の場合
            if (NewJFrame.jTextField15.getText().equals("")) {
                // The total comes from a separate COUNT(*) with the same condition, handed the
                // path rather than this connection, so it agrees with the rows read below only if
                // the table does not change in between.
                sou_su_int = ins12.sql_count("SELECT COUNT(*) from his;", db_path);
            }
            //空欄 以外 の場合 like 'キーワード' に設定
            if (!(NewJFrame.jTextField15.getText().equals(""))) {
                sou_su_int = ins12.sql_count("SELECT COUNT(*) FROM his where honbun like \"%" + keyword + "%\"", db_path);
            }
            //----------------------------------------------------------------------------------------
            int count = 0;
            NewJFrame.jTextField41.setText(String.valueOf(sou_su_int)); //総数を出す
            while (rs.next()) {
                count++;
                // The check comes after the counter is incremented but before the row is read, so
                // a stop request leaves that row out of the table.
                if (NewJFrame.main_roop_flag == false) {
                    break;
                }
                String url = "";
                String title = "";
                String honbun = "";
                String date = "";
                //--------------------DB代入---------------------------------------------------
                if (rs.getString("date") != null) {
                    date = rs.getString("date");
                }
                if (rs.getString("url") != null) {
                    url = rs.getString("url");
                }
                if (rs.getString("honbun") != null) {
                    honbun = rs.getString("honbun");
                }
                if (rs.getString("title") != null) {
                    title = rs.getString("title");
                }
                //-----------------JTable出力--------------------------------
                Object array[] = {url, title, honbun, date};
                // Cells are added in the column order url, title, honbun, date.
                DefaultTableModel model = (DefaultTableModel) NewJFrame.jTable2.getModel();
                model.addRow(array);
            }
        } //try閉じ
        catch (ClassNotFoundException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (SQLException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } finally {
            // Close failures are reported separately and do not stop the remaining steps after the
            // finally block.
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
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
        }
        // Reached after success and after any caught error; only the early return for a missing
        // database skips this message and leaves end_flag false.
        mes_class ins2 = new mes_class();
        ins2.mes_sub("終わりました。");
        NewJFrame.end_flag = true;
    }
}
