/*
 * Runs the same honbun substring search as zenbun_ken, but on its own thread, and drives a
 * progress bar while it fills the table. The run method clears the table through table_class,
 * resets the NewJFrame flags and checks the database path. It then queries, gets the total count,
 * sets the progress range and shows the total. For each row it shows the running count, advances
 * the progress, checks the stop flag and appends the row through table_class. Another thread can
 * end the loop by clearing main_roop_flag, and end_flag turns true after the closing message.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Each instance runs one search; the thread starts through start as usual.
 */
class zenbun_ken_th extends Thread {
    @Override
    public void start() {
        // Only delegates to Thread.start, so run executes on a new thread.
        super.start();
    }

    /**
     * Runs on the new thread; every read of the keyword field happens here, after start is called.
     */
    @Override
    public void run() {
        //JTable初期化
        table_class ins201 = new table_class();
        // The table is cleared through table_class instead of the model directly, before the
        // database check, so a missing database still leaves an empty table.
        ins201.zenbun_table_del();
        NewJFrame.main_roop_flag = true;
        NewJFrame.end_flag = false;
        String db_path = NewJFrame.jTextField44.getText();
        File file2 = new File(db_path);
        if (!file2.exists()) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(db_path + ":dbが無いです。");
            return;
        }
        Connection con = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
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
                // The keyword sits between % wildcards in a double-quoted literal; doubling its
                // own quotes, as a"b to a""b, keeps it inside that literal.
                sql = "SELECT * FROM his where honbun like \"%" + keyword + "%\";";
            }
            rs = stmt.executeQuery(sql);
            //----総数-------------------------------------------------------------
            int sou_su_int = 0;
            sqlite_class ins12 = new sqlite_class();
            //空欄 の場合
            if (NewJFrame.jTextField15.getText().equals("")) {
                sou_su_int = ins12.sql_count("SELECT COUNT(*) from his;", db_path);
            }
            //空欄 以外 の場合 like 'キーワード' に設定
            if (!(NewJFrame.jTextField15.getText().equals(""))) {
                // The total comes from a separate COUNT(*) with the same condition, given only the
                // path, and sets the upper limit of the progress bar.
                sou_su_int = ins12.sql_count("SELECT COUNT(*) FROM his where honbun like \"%" + keyword + "%\"", db_path);
            }
            //----------------------------------------------------------------------------------------
            int count = 0;
            prog_class ins21 = new prog_class();
            // With a total of 50, the bar runs from 0 to 50 and reaches 50 when the last row is
            // read.
            ins21.prog5(2, sou_su_int); //プログレスの上限を設定する
            ins21.prog5(0, 0); //プログレスの値を初期化する
            set_text ins_25 = new set_text();
            // The first argument selects the target: 8 gets the total and 9 gets the running
            // count.
            ins_25.set_text(8, String.valueOf(sou_su_int)); //総数を出す
            while (rs.next()) {
                count++;
                // The count and progress are updated before the stop check, so a stop while
                // reading the third row shows 3 even though only 2 rows were added.
                ins_25.set_text(9, String.valueOf(count));
                ins21.prog5(1, count); //プログレスの値を設定する;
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
                //-----------------JTable出力-------全文検索タブ-------------------------------------
                table_class ins20 = new table_class();
                // A new table_class is created for each row and given the cells in the order url,
                // title, honbun, date.
                ins20.zenbun_table_add(url, title, honbun, date);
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
        // Reached after success and after any caught error; the early return for a missing
        // database skips it and leaves end_flag false.
        mes_class ins2 = new mes_class();
        ins2.mes_sub("終わりました。");
        NewJFrame.end_flag = true;
    }
}
