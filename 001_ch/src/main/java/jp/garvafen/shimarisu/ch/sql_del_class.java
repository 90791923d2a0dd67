/*
 * Empties one table in a SQLite database file whose path is typed into a NewJFrame text field.
 * ch_db_del deletes every row of ch at the path in jTextField43, and sqlite_sub deletes every row
 * of table1 at the path in jTextField27. Both check that the file exists, open a connection
 * through the org.sqlite.JDBC driver and run one DELETE. They report the outcome or any exception
 * through mes_class, then close the statement and the connection in finally.
 */
package jp.garvafen.shimarisu.ch;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class sql_del_class {

    public void ch_db_del() {
        String sql_path = NewJFrame.jTextField43.getText();
        //ファイルチェック
        File file = new File(sql_path);
        
        //ファイルの存在を確認する

        if (!file.exists()) {
              // The existence check stops the SQLite driver from creating a new empty database
              // file at a mistyped path on connect, and the method returns before any connection
              // is opened.
              mes_class ins2=new  mes_class();
            ins2.mes_sub(sql_path+":dbが無いです。"); 
            return;
        }

        Connection con = null;
        Statement stmt = null;

        try {
            // org.sqlite.JDBC を使用する宣言
            // JDBC ドライバのロード
            Class.forName("org.sqlite.JDBC");

            // sqlファイルに接続
            con = DriverManager.getConnection("jdbc:sqlite:" + sql_path);

            // Statement オブジェクトを生成
            stmt = con.createStatement();

            // SQL 文作成
            String query = "DELETE FROM ch;";

            // SQL 実行
            stmt.execute(query);
               // This message is only reached after execute returns without an exception, so a
               // missing table reports the SQLException text instead.
               mes_class ins2=new  mes_class();
            ins2.mes_sub(sql_path+"の全レコードを削除します。");
            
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
                 // Closing runs whether or not the DELETE succeeded, and the null checks cover a
                 // failure before the driver loaded or the connection opened.
                 if ( stmt != null) {
                    stmt.close();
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
    }

    public void sqlite_sub() {
        // Same steps as ch_db_del, but against table1 and the path in jTextField27, which may
        // point to a different file.
        String sql_path = NewJFrame.jTextField27.getText();
        //ファイルチェック
        File file = new File(sql_path);
        //ファイルの存在を確認する
        if (!file.exists()) {
            mes_class ins2=new  mes_class();
            ins2.mes_sub(sql_path+"が無いです。");
            return;
        }

        Statement stmt = null;
        Connection con = null;

        try {
// org.sqlite.JDBC を使用する宣言
// JDBC ドライバのロード
            Class.forName("org.sqlite.JDBC");
// sqlファイルに接続
            con = DriverManager.getConnection("jdbc:sqlite:" + sql_path);
// Statement オブジェクトを生成
            stmt = con.createStatement();
// SQL 文作成
            String query = "DELETE FROM table1;";

// SQL 実行
            stmt.execute(query);
            new mes_class().mes_sub("dbの全レコードを削除します。");
        } catch (ClassNotFoundException e) {
            new mes_class().mes_sub(e.toString());
        } catch (SQLException e) {
            new mes_class().mes_sub(e.toString());
        } catch (Exception e) {
            new mes_class().mes_sub(e.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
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


    }
}
