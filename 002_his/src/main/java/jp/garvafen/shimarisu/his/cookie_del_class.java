/*
 * Deletes cookie rows from SQLite databases on a background thread. run calls main_loop once for
 * each ticked checkbox, in the order select_int 1, 2, 3, and stops between databases when
 * NewJFrame.main_roop_flag is false. main_loop first scans the whole cookie table and collects the
 * ids of rows whose domain does not match the exclusion text in jTextField16. It then deletes them
 * one by one through sql_del, which opens its own connection per row. end_flag is false while the
 * thread works and true once it finishes.
 */
package jp.garvafen.shimarisu.his;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

class cookie_del_class extends Thread {

   @Override
   public void start() {
      super.start();
   }
   /**
    * Domain for each collected id, used only for the log line before each delete; an id seen twice
    * keeps the last domain.
    */
   private HashMap<String, String> hostname_map = new HashMap<>();
   /**
    * Ids to delete, in scan order; filled during the scan and used after the read connection is
    * closed.
    */
   private ArrayList<String> del_list = new ArrayList<>();

   public void main_loop(int select_int) {
      //ブラウザごとに削除リストを作り直す
      del_list.clear();
      hostname_map.clear();
      String cookie_db_path = NewJFrame.jTextField13.getText();
      // select_int picks the database and schema: 1 uses jTextField13 with moz_cookies keyed by id
      // and baseDomain, while 2 and 3 use jTextField17 or jTextField18 with cookies keyed by
      // creation_utc and host_key.
      if (select_int == 2) {
         cookie_db_path = NewJFrame.jTextField17.getText();
      }
      if (select_int == 3) {
         cookie_db_path = NewJFrame.jTextField18.getText();
      }
      String table_name = "moz_cookies";
      if (select_int == 2) {
         table_name = "cookies";
      }
      if (select_int == 3) {
         table_name = "cookies";
      }
      Connection con = null;
      try {
         Class.forName("org.sqlite.JDBC");
         // DB接続
         con = DriverManager.getConnection("jdbc:sqlite:" + cookie_db_path);
         //実行文を取得
         Statement stmt = con.createStatement();
         //クッキーテーブルの全てのレコードを取得
         String query = "SELECT * FROM " + table_name;
         ResultSet rs = stmt.executeQuery(query);
         //countで件数数えるsqlの代入用
         int sou_su_int = 0;
         //sqlite用class
         sqlite_class sql_c = new sqlite_class();
         //クッキーの件数
         sou_su_int = sql_c.sql_count("SELECT COUNT(*) from " + table_name + ";",
               cookie_db_path);
         //プログレスバークラス
         prog_class prog = new prog_class();
         //最大値設定
         prog.prog1(2, sou_su_int);
         //最小値設定
         prog.prog1(0, 0);
         //テキストをセット
         set_text set_t = new set_text();
         // The total comes from a separate COUNT(*) query on the same file, so the progress
         // maximum and this total are fixed before the scan starts.
         set_t.set_text(0, String.valueOf(sou_su_int));
         int count = 0;
         String baseDomain = "";
         while (rs.next()) {
            if (!NewJFrame.main_roop_flag) //フラグで判断
            {
               // Returning here stops the scan and also skips the delete phase, so a cancel during
               // the scan deletes nothing from this database.
               return;
            }
            //カウント+1
            count++;
            //プログレスバー進める
            prog.prog1(1, count);
            prog.prog1(0, 0);
            //テキストをセット
            set_t.set_text(3, String.valueOf(count));
            //idをもらう
            String id_st = "";
            if (select_int == 1) {
               id_st = rs.getString("id");
               baseDomain = rs.getString("baseDomain");
            }
            if (select_int == 2) {
               id_st = rs.getString("creation_utc");
               baseDomain = rs.getString("host_key");
            }
            if (select_int == 3) {
               id_st = rs.getString("creation_utc");
               baseDomain = rs.getString("host_key");
            }
            //正規表現に一致するドメインは削除しない
            reg_bool_class reg = new reg_bool_class();
            // Rows for which reg_bool returns true with the jTextField16 text are left alone; all
            // others are queued for deletion.
            Boolean ex_bool = reg.reg_bool(baseDomain, NewJFrame.jTextField16.getText());
            if (!ex_bool) {
               mes_class mcmd = new mes_class();
               mcmd.mes_sub(baseDomain + "のクッキーを削除します。");
               //削除対象としてリストに入れる
               del_list.add(id_st);
               hostname_map.put(id_st, baseDomain);
            }
         }
         stmt.close();
         rs.close();
         con.close();
      } catch (ClassNotFoundException e) {
         mes_class mcmd = new mes_class();
         mcmd.mes_sub(e.toString());
      } catch (SQLException e) {
         mes_class mcmd = new mes_class();
         mcmd.mes_sub(e.toString());
         // データベースアクセスエラー時の処理
      } finally {
         if (con != null) {
            try {
               con.close();
            } catch (SQLException e) {
               mes_class mcmd = new mes_class();
               mcmd.mes_sub(e.toString());
               // 接続をクローズできなかった場合
            }
         }
      }
      // Deletion runs only after the scan's connection is closed, with one sql_del call per queued
      // id; a cancel here leaves the remaining ids undeleted.
      for (int i = 0; i < del_list.size(); i++) {
         if (!NewJFrame.main_roop_flag) //フラグで判断
         {
            return;
         }
         String id_st = del_list.get(i);
         String base_domain = hostname_map.get(id_st);
         mes_class mcmd = new mes_class();
         mcmd.mes_sub(base_domain + "を削除します");
         sql_del(id_st, select_int, cookie_db_path, table_name);
      }
   }

   @Override
   public void run() {
      // Resetting both flags at the start lets a new run proceed even if main_roop_flag was left
      // false by an earlier cancel.
      NewJFrame.main_roop_flag = true;
      NewJFrame.end_flag = false;
      if (NewJFrame.main_roop_flag) {
         mes_class mcmd = new mes_class();
         if (NewJFrame.jCheckBox3.isSelected()) {
            mcmd.mes_sub("firefoxのクッキーを削除します。");
            main_loop(1);
         }
         if (NewJFrame.main_roop_flag) {
            if (NewJFrame.jCheckBox5.isSelected()) {
               mcmd.mes_sub("choromeのクッキーを削除します。");
               main_loop(2);
            }
            if (NewJFrame.main_roop_flag) {
               if (NewJFrame.jCheckBox6.isSelected()) {
                  mcmd.mes_sub("operaのクッキーを削除します。");
                  main_loop(3);
               }
            }
         }
      }
      mes_class mcmd = new mes_class();
      mcmd.mes_sub("終わりました。");
      NewJFrame.end_flag = true;
   }

   private void sql_del(String id_st, int select_int, String cookie_db_path, String table_name) {
      Connection con = null;
      try {
         Class.forName("org.sqlite.JDBC");
         con = DriverManager.getConnection("jdbc:sqlite:" + cookie_db_path);
         Statement stmt = con.createStatement();
         // The scanned value is written into the statement unquoted; for select_int 2 and 3 the
         // match is on creation_utc, so one statement removes every row that shares that value.
         String query = "DELETE FROM " + table_name + " where id=" + id_st;
         if (select_int == 2) {
            query = "DELETE FROM " + table_name + " where creation_utc=" + id_st;
         }
         if (select_int == 3) {
            query = "DELETE FROM " + table_name + " where creation_utc=" + id_st;
         }
         stmt.execute(query);
         stmt.close();
         con.close();
      } catch (ClassNotFoundException e) {
         mes_class mcmd = new mes_class();
         mcmd.mes_sub(e.toString());
      } catch (SQLException e) {
         mes_class mcmd = new mes_class();
         mcmd.mes_sub(e.toString());
         // データベースアクセスエラー時の処理
      } finally {
         if (con != null) {
            try {
               con.close();
            } catch (SQLException e) {
               mes_class mcmd = new mes_class();
               mcmd.mes_sub(e.toString());
               // 接続をクローズできなかった場合
            }
         }
      }
   }
}
