/*
 * Runs SQL against SQLite database files through the org.sqlite JDBC driver, and reports every
 * caught error as text through mes_class.mes_sub instead of throwing it. Two helpers take both the
 * SQL and the file path from the caller: one executes a statement, and the other reads an integer
 * from a query and falls back to 0. The other two read their database path from static text fields
 * on NewJFrame. Each checks for an existing row before inserting one: dup_hash_del keys on a saved
 * file's MD5 and deletes the file when the hash is already stored, and his_db_add keys on a URL.
 * Every database method opens its own connections and closes them in finally blocks.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds no fields, so instances are interchangeable; each call builds a JDBC URL by putting the
 * jdbc:sqlite: prefix before a file path.
 */
public class sqlite_class {

    //sqlデータ消去
    public void sql_del(String sql, String db_path) {
        Connection con = null;
        Statement stmt = null;
        try {
            //org.sqliteドライバのロードとJDBC接続の確立
            Class.forName("org.sqlite.JDBC");
            String dbpath = "jdbc:sqlite:" + db_path;
            con = DriverManager.getConnection(dbpath);

            //Statementオブジェクトを作成してSQL文を実行
            stmt = con.createStatement();
            String query = sql;
            stmt.execute(query);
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
            // Closes the statement before its connection; a failure while closing is reported and
            // not rethrown, so the caller never sees it.
            try {
                if (stmt != null) {
                    stmt.close();
                }//stmtをクローズする
                if (con != null) {
                    con.close();
                }//DBへの接続を切る
            } catch (SQLException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
        }
    }
    //*************************************************************************sql数すう
    public int sql_count(String sql, String db_path) {
        int sql_count_int = 0;
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            //org.sqliteドライバのロードとJDBC接続の確立
            Class.forName("org.sqlite.JDBC");
            String dbpath = "jdbc:sqlite:" + db_path;
            con = DriverManager.getConnection(dbpath);

            //Statementオブジェクトを作成してSQL文を実行
            stmt = con.createStatement();
            String query = sql;
            rs = stmt.executeQuery(query);

            String sou_su_st = rs.getString(1);
            // For example, "42" becomes 42, while "4.2" or a null value throws
            // NumberFormatException; the generic Exception handler reports it and the method
            // returns 0.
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
            try {
                if (stmt != null) {
                    stmt.close();
                }//stmtをクローズする
                if (rs != null) {
                    rs.close();
                }//rsをクローズする
                if (con != null) {
                    con.close();
                }//DBへの接続を切る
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
    //*************************************************************************sqlite_class classのhassh_del
    public void dup_hash_del(String hozon_path) {

        //hash sql path
        String sql_path = "";
        // Read from the static field NewJFrame.jTextField23 on every call, so an edit to that
        // field applies to the next call.
        sql_path = NewJFrame.jTextField23.getText();
        File file2 = new File(sql_path);
        //sqliteファイルの存在チェック
        if (file2.exists() == false) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(sql_path + "dbが無いです。");
            return;
        }
        //ファイルのhash値を求めるためにget_md5
        //hashの値を出してstringに　hozon_path
        String hash_st = "";
        // A hashing failure returns before any connection is opened, so an unreadable file is
        // neither recorded nor deleted.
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
        } catch (Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
            return;
        }
        Statement stmt = null; //ステートメント
        Connection con = null; //コネクションヌル
        ResultSet rs = null;   //リゾルトセットヌル
        //表示変数
        boolean chake_dup = true;
        try {
            //org.sqliteドライバのロードとJDBC接続の確立
            Class.forName("org.sqlite.JDBC");
            String dbpath = "jdbc:sqlite:" + sql_path;
            con = DriverManager.getConnection(dbpath);
            //Statementオブジェクトを作成してSQL文を実行
            stmt = con.createStatement();
            //select文
            String query = "SELECT * FROM table1 where hash='" + hash_st + "'";
            rs = stmt.executeQuery(query);
            // chake_dup stays true only when the loop finds no row; a single matching row sets it
            // to false and sends control to the delete branch.
            chake_dup = true;
            while (rs.next()) {
                chake_dup = false;
                // Copies the stored hash back into hash_st; the WHERE clause matched on equality,
                // so it holds the same text.
                hash_st = rs.getString("hash");
            }
            //重複が無いときにsqliteにhashを登録する
            if (chake_dup == true) {
                //登録のための変数名
                Connection con2 = null;
                Statement stmt2 = null;
                try {

                    // Opens a second connection to the same file while the first one and its
                    // result set are still open. The insert then runs under JDBC's default
                    // auto-commit, with no explicit transaction.
                    Class.forName("org.sqlite.JDBC");
                    String dbpath2 = "jdbc:sqlite:" + sql_path;
                    con2 = DriverManager.getConnection(dbpath2);
                    //Statementオブジェクトを作成してSQL文を実行
                    stmt2 = con2.createStatement();

                    // Supplies a single value, so table1 must have exactly one column; with any
                    // other column count SQLite rejects the insert, and the SQLException is
                    // reported below.
                    String query2 = "INSERT INTO table1 VALUES('" + hash_st + "');";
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
                    }
                }
                //登録いじょう
            } else {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(hozon_path + ":dbに重複ハッシュがあるので削除します。");
                // Reaching this branch means the content is already recorded, so the newly saved
                // file is removed; File.delete returns false instead of throwing when it fails,
                // which is why its result is checked.
                File file = new File(hozon_path);
                if (!file.delete()) {
                    ins2.mes_sub(hozon_path + ":削除できませんでした。");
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
            //後片付け
            try {
                if (stmt != null) {
                    stmt.close();
                }//stmtをクローズする
                if (rs != null) {
                    rs.close();
                }//rsをクローズする
                if (con != null) {
                    con.close();
                }//DBへの接続を切る
            } catch (SQLException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (Exception ex) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(ex.toString());
            }
        }
    }//void dup_hash_del
    //*************************************************************************private String get_md5(String input_file_path)

    private String get_md5(String input_file_path)
            throws FileNotFoundException, IOException, NoSuchAlgorithmException {

        //MD5を主幹する宣言
        MessageDigestAdapter md5 = null;
        // Streams the whole file through MessageDigestAdapter with the MD5 algorithm and returns
        // the String result. A missing file makes the FileInputStream constructor throw
        // FileNotFoundException, which propagates to dup_hash_del.
        md5 = new MessageDigestAdapter("MD5");
        //ファイルを読み込むためにファイル読み込み宣言
        InputStream in = null;
        //指定したファイルを読み込めるようにファイルクラスを作成
        in = new FileInputStream(new File(input_file_path));
        //string宣言
        String hash2 = null;
        //md5にファイル内容を読み込ませる
        try {
            // The finally block closes the stream even when digest throws, and the exception still
            // reaches the caller.
            hash2 = md5.digest(in);
        } finally {
            //ファイル読み込み措置
            in.close();
        }
        return hash2;
    }

    /**
     * Adds one row to table his of the database named in NewJFrame.jTextField44, unless a row with
     * the same url already exists; in that case nothing is written and no message is shown.
     */
    public void his_db_add(String url, String title, String honbun, String date_st) {
        // Prints a trace line to standard output on every call, before the existence check.
        System.out.println("sqlite_class");
        String sql_path = "";
        sql_path = NewJFrame.jTextField44.getText();
        File file2 = new File(sql_path);
        //sqliteファイルの存在チェック
        if (file2.exists() == false) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(sql_path + ":dbが無いです。");
            return;
        }
        //urlの重複チェック
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection con = null;
        boolean chake_url = true;
        try {
            //org.sqliteドライバのロードとJDBC接続の確立
            Class.forName("org.sqlite.JDBC");
            String dbpath = "jdbc:sqlite:" + sql_path;
            con = DriverManager.getConnection(dbpath);

            //PreparedStatementオブジェクトを作成してSQL文を実行
            String query = "SELECT * FROM his where url=?";
            // Binds the URL as a parameter, so quotes or other characters in it reach SQLite as
            // data and not as query text.
            stmt = con.prepareStatement(query);
            stmt.setString(1, url);
            rs = stmt.executeQuery();
            chake_url = true;
            // Any matching row clears chake_url, and that skips the insert; an empty result leaves
            // it true.
            while (rs.next()) {
                chake_url = false;
            }

            //重複が無いときにsqliteにurlを登録する
            if (chake_url == true) {
                System.out.println("insert");
                //登録のための変数名
                Connection con2 = null;
                PreparedStatement stmt2 = null;
                try {

                    Class.forName("org.sqlite.JDBC");
                    String dbpath2 = "jdbc:sqlite:" + sql_path;
                    con2 = DriverManager.getConnection(dbpath2);
                    //PreparedStatementオブジェクトを作成してSQL文を実行
                    String query2 = "INSERT INTO his VALUES(?,?,?,?);";
                    stmt2 = con2.prepareStatement(query2);
                    stmt2.setString(1, url);
                    stmt2.setString(2, title);
                    stmt2.setString(3, honbun);
                    stmt2.setString(4, date_st);
                    stmt2.execute();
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
                    try {
                        // The inner finally closes con2 before stmt2; any close error is reported
                        // and does not reach the outer try.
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
                //登録いじょう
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
            try {
                // Runs whether or not the insert happened, and closes the lookup statement, its
                // result set and then the first connection.
                if (stmt != null) {
                    stmt.close();
                }//stmtをクローズする
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }//DBへの接続を切る
            } catch (SQLException e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            } catch (Exception e) {
                mes_class ins2 = new mes_class();
                ins2.mes_sub(e.toString());
            }
        }


    }//void his_db_add
}
