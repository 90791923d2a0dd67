/*
 * Keeps two SQLite databases whose paths are read from text fields on NewJFrame. One database
 * holds MD5 hashes of saved files so that repeated files can be removed, and the other holds posts
 * keyed by url. sqlite_sub hashes a file through get_md5, looks that hash up in table1, and then
 * either stores it or deletes the file. ch_db_add inserts a six-column row into table ch only when
 * its url is not already there, and sql_count runs a single-value query and returns the result as
 * an int. Failures are passed to mes_class.mes_sub as text and are not thrown, so a caller sees
 * either a no-op or a 0.
 */
package jp.garvafen.shimarisu.ch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class sqlite_class {

    /**
     * hozon_path is the file just saved. If its hash is already stored the file is deleted;
     * otherwise the hash is added so that a later identical file is caught. The database file must
     * already exist, because it is never created here.
     */
    public void sqlite_sub(String hozon_path) {

        String sql_path = NewJFrame.jTextField27.getText();

        File file2 = new File(sql_path); //Fileインスタンスを作成

        // This check comes first so that a missing database path is reported rather than opened.
        if (!file2.exists()) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(sql_path + "無いです。");
            return;
        }

        // Any failure while hashing, including a missing file, is reported and ends the method
        // before the database is touched.
        String hash_st = "";
        try {
            hash_st = get_md5(hozon_path);
        } catch (IOException ex1) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex1.toString());
            return;
        } catch (NoSuchAlgorithmException ex1) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex1.toString());
            return;
        } catch (Exception ex1) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex1.toString());
            return;
        }

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            Class.forName("org.sqlite.JDBC");
            con = DriverManager.getConnection("jdbc:sqlite:" + sql_path);
            stmt = con.createStatement();
            //SQL文の作成
            String query = "SELECT * FROM table1 "
                    + "where hash='" + hash_st + "'";
            //SQL文の実行
            rs = stmt.executeQuery(query);

            // empty stays true only when no row carries this hash. The loop reads hash back, but
            // that value equals the one it searched for, so hash_st keeps the same value.
            boolean empty = true;
            while (rs.next()) {
                empty = false;
                hash_st = rs.getString("hash");
            }

            // For a new hash, a second connection does the insert while the first connection and
            // its result set are still open. Each pair is closed in its own finally block.
            if (empty == true) {

                //SQLインポート
                Connection con2 = null;
                Statement stmt2 = null;
                try {
                    //接続の確立
                    Class.forName("org.sqlite.JDBC");
                    // The INSERT supplies a single value, so it succeeds only if table1 has
                    // exactly one column.
                    con2 = DriverManager.getConnection("jdbc:sqlite:" + sql_path);

                    //文の作成
                    stmt2 = con2.createStatement();

                    //SQL文の作成
                    String query2 = "INSERT INTO table1 "
                            + "VALUES('" + hash_st + "');";

                    //SQL文の実行
                    stmt2.execute(query2);
                } catch (ClassNotFoundException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (SQLException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } finally {
                    //データベース接続の開放
                    try {
                        if (stmt2 != null) {
                            stmt2.close();
                        }
                        if (con2 != null) {
                            con2.close();
                        }
                    } catch (SQLException e) {
                        mes_class ins2 = new mes_class();
                        ins2.mes_sub(e.toString());
                    } catch (Exception e) {
                        mes_class ins2 = new mes_class();
                        ins2.mes_sub(e.toString());
                    }
                }
            } else {

                // If the hash is already present, the saved file is a duplicate and is deleted. A
                // failed delete is reported but not retried. The return still runs the outer
                // finally, which closes rs, stmt and con.
                mes_class ins2 = new mes_class();
                ins2.mes_sub(hozon_path + ":dbに重複ハッシュがあるので削除します。");
                file2 = new File(hozon_path);
                if (!file2.delete()) {//削除
                    ins2.mes_sub(hozon_path + ":削除できませんでした。");
                }
                return;
            }
        } catch (ClassNotFoundException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (SQLException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } finally {
            //データベース接続の開放
            try {
                // Each close is guarded by a null check because any of these objects may not exist
                // if an earlier step failed.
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
    }

    /**
     * Runs sql against db_path and parses column 1 of the result as an int; for example, a count
     * query whose value is "42" gives 42. It returns 0 when the driver, the query or the parse
     * fails, and a non-numeric value throws NumberFormatException, which the Exception branch
     * catches. A result of 0 therefore cannot tell a real zero from an error.
     */
    public int sql_count(String sql, String db_path) {

        int sql_count_int = 0;

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            //接続の確立
            Class.forName("org.sqlite.JDBC");
            con = DriverManager.getConnection("jdbc:sqlite:" + db_path);

            //文の作成
            stmt = con.createStatement();

            //SQL文の作成
            String query = sql;

            //SQL文の実行
            rs = stmt.executeQuery(query);
            String sou_su_st = rs.getString(1);
            sql_count_int = Integer.parseInt(sou_su_st);

        } catch (ClassNotFoundException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (SQLException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } finally {
            //データベース接続の開放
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

        return sql_count_int;
    }

    /**
     * Adds one post to table ch at the path from jTextField43 unless a row with the same url
     * already exists; a duplicate is skipped without any message. Values are inserted in this
     * order: url, site_name, ita_name, title, honbun, date_st.
     */
    public void ch_db_add(String url, String site_name, String ita_name, String title, String honbun, String date_st) {

        String sql_path = NewJFrame.jTextField43.getText();

        File file2 = new File(sql_path);//Fileインスタンスを作成

        if (!file2.exists()) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(sql_path + ":dbが無いです。");
            return;
        }

        ResultSet rs = null;
        Statement stmt = null;
        Connection con = null;

        try {
            Class.forName("org.sqlite.JDBC");
            con = DriverManager.getConnection("jdbc:sqlite:" + sql_path);
            // Single quotes are doubled, which is the SQL literal escape, so the url a'b becomes
            // 'a''b'. String.valueOf turns a null url into the text null.
            stmt = con.createStatement();
            // シングルクォートをエスケープして埋め込む
            String query = "SELECT * FROM ch "
                    + "where url='" + String.valueOf(url).replace("'", "''") + "'";
            //SQL文の実行
            rs = stmt.executeQuery(query);

            boolean empty = true;
            while (rs.next()) {
                empty = false;
            }
            if (empty == true) {

                //SQLインポート
                Connection con2 = null;
                Statement stmt2 = null;

                try {
                    //接続の確立
                    Class.forName("org.sqlite.JDBC");
                    con2 = DriverManager.getConnection("jdbc:sqlite:" + sql_path);

                    //文の作成
                    stmt2 = con2.createStatement();

                    // title, honbun and ita_name must not be null here. Calling replace on null
                    // throws NullPointerException, which is caught and reported, so the row is not
                    // inserted. The other three values go through String.valueOf instead.
                    honbun = honbun.replace("'", "''");
                    title = title.replace("'", "''");
                    ita_name = ita_name.replace("'", "''");

                    String query2 = "INSERT INTO ch "
                            + "VALUES('" + String.valueOf(url).replace("'", "''") + "','" + String.valueOf(site_name).replace("'", "''") + "','" + ita_name + "','" + title + "','" + honbun + "','" + String.valueOf(date_st).replace("'", "''") + "');";

                    //SQL文の実行
                    stmt2.execute(query2);
                } catch (ClassNotFoundException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (SQLException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } finally {
                    //データベース接続の開放
                    try {
                        if (con2 != null) {
                            con2.close();
                        }
                        if (stmt2 != null) {
                            stmt2.close();
                        }
                    } catch (SQLException e) {
                        mes_class ins2 = new mes_class();
                        ins2.mes_sub(e.toString());
                    } catch (Exception e) {
                        mes_class ins2 = new mes_class();
                        ins2.mes_sub(e.toString());
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (SQLException e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        } finally {
            //データベース接続の開放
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
    }

    /**
     * Opens the file, hashes its whole content through MessageDigestAdapter, and closes the stream
     * in finally even if digest throws. A missing file throws FileNotFoundException from the
     * constructor, before the try, so no stream is left to close.
     */
    private String get_md5(String input_file_path) throws FileNotFoundException, IOException, NoSuchAlgorithmException, Exception {
        MessageDigestAdapter md5 = null;
        md5 = new MessageDigestAdapter("MD5");
        InputStream in = null;
        in = new FileInputStream(new File(input_file_path));
        String hash = null;
        try {
            hash = md5.digest(in); //実処理
        } finally {
            in.close();
        }
        return hash;
    }
}
