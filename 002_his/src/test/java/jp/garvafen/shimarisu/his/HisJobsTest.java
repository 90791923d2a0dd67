/*
 * Exercises each main job of the history window end to end. A test fills fields on the event
 * thread, selects a job radio button and lets run() press start and wait for the finish log. It
 * then checks the table, the SQLite files or the files written. db() rebuilds databases from the
 * schema files under stubs/ and db/, and the local stub serves pages and images placed through
 * page() and image(). The window is shared and not reset between tests, so each test sets the
 * options it depends on, and some undo settings at the end.
 */
package jp.garvafen.shimarisu.his;

import static jp.garvafen.shimarisu.his.HisWindow.*;
import static jp.garvafen.shimarisu.his.NewJFrame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 基本機能ごとに、mainが組んだ画面から開始を押して確かめる
class HisJobsTest {

    @BeforeAll
    static void start() throws Exception {
        open();
    }

    /**
     * Three history rows, two of whose titles contain "news", so a keyword search can show
     * filtering and order.
     */
    static String places() throws Exception {
        return db("places.sqlite", "stubs/firefox.sql",
                "INSERT INTO moz_places VALUES(1,'http://a.test/','Alpha news',5,100)",
                "INSERT INTO moz_places VALUES(2,'http://b.test/','Beta news',9,200)",
                "INSERT INTO moz_places VALUES(3,'http://c.test/','Gamma',7,300)");
    }

    /**
     * Reads one column straight from the table model, in model order, ignoring any sorting in the
     * view.
     */
    static List<Object> column(int col) {
        DefaultTableModel m = (DefaultTableModel) jTable1.getModel();
        return m.getDataVector().stream().map(r -> r.get(col)).toList();
    }

    @Test
    void startShowsWindowWithSavedLookAndFeel() {
        assertTrue(button("開始").isShowing());
        // The expected name depends on the look and feel held in the settings the window loaded
        // when it opened.
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
    }

    @Test
    void historySearchFirefoxAndChrome() throws Exception {
        String places = places();
        String chrome = db("History", "stubs/chrome.sql",
                "INSERT INTO urls VALUES(1,'http://x.test/','X news',1,10)",
                "INSERT INTO urls VALUES(2,'ftp://y.test/','Y news',2,20)");
        edt(() -> {
            jTextField3.setText(places);
            jTextField7.setText(chrome);
            jTextField15.setText("news");
            jRadioButton2.setSelected(true);
            jRadioButton3.setSelected(true);
            jComboBox2.setSelectedIndex(0);
            jCheckBox32.setSelected(false);
        });
        // Gamma lacks the keyword, and with these settings b.test is expected before a.test.
        // jTextField10 is expected to show the count of 2.
        run(jRadioButton17);
        assertEquals(List.of("http://b.test/", "http://a.test/"), column(2));
        assertEquals("2", jTextField10.getText());
        // Chromeはコンボで選び、別スレッドで検索する
        edt(() -> {
            jComboBox2.setSelectedIndex(1);
            jCheckBox32.setSelected(true);
        });
        // Choosing index 1 in the combo is expected to select jRadioButton24 by itself.
        assertTrue(jRadioButton24.isSelected());
        run(jRadioButton17);
        assertEquals(List.of("http://x.test/"), column(2));
        // Operaは別のファイル(jTextField8)を、別スレッドでも同じスレッドでも読む
        String opera = opera();
        edt(() -> {
            jTextField8.setText(opera);
            jComboBox2.setSelectedIndex(2);
        });
        run(jRadioButton17);
        assertEquals(List.of("http://o.test/"), column(2));
        edt(() -> jCheckBox32.setSelected(false));
        run(jRadioButton17);
        assertEquals(List.of("http://o.test/"), column(2));
    }

    static String opera() throws Exception {
        // Same schema as the other urls database but a separate file, so the delete test can show
        // the two stay independent.
        return db("Opera History", "stubs/chrome.sql",
                "INSERT INTO urls VALUES(1,'http://o.test/','O news',3,30)",
                "INSERT INTO urls VALUES(2,'http://p.test/','P',4,40)");
    }

    @Test
    void deleteCheckedHistory() throws Exception {
        String places = places();
        edt(() -> {
            jTextField3.setText(places);
            // An empty keyword lists all three rows. Ticking row index 1 and running the delete
            // job removes b.test, leaving a and c in id order.
            jTextField15.setText("");
            jComboBox2.setSelectedIndex(0);
            jRadioButton4.setSelected(true);
            jRadioButton1.setSelected(true);
        });
        run(jRadioButton17);
        edt(() -> jTable1.setValueAt(true, 1, 0));
        run(jRadioButton18);
        assertEquals(List.of("http://a.test/", "http://c.test/"), query(places, "SELECT url FROM moz_places ORDER BY id"));
        // Operaの行を消しても、Chromeのファイルは変わらない
        String chrome = db("History", "stubs/chrome.sql", "INSERT INTO urls VALUES(1,'http://o.test/','O',1,10)");
        String opera = opera();
        edt(() -> {
            jTextField7.setText(chrome);
            jTextField8.setText(opera);
            jComboBox2.setSelectedIndex(2);
        });
        run(jRadioButton17);
        // Row 0 is o.test from the file in jTextField8. After the delete only p.test remains
        // there, while the other file keeps its o.test row.
        edt(() -> jTable1.setValueAt(true, 0, 0));
        run(jRadioButton18);
        assertEquals(List.of("http://p.test/"), query(opera, "SELECT url FROM urls"));
        assertEquals(List.of("http://o.test/"), query(chrome, "SELECT url FROM urls"));
    }

    @Test
    void backupThenRestore() throws Exception {
        String places = places();
        String backup = dir("backup");
        edt(() -> {
            jTextField3.setText(places);
            jTextField14.setText(backup);
            jRadioButton29.setSelected(true);
        });
        run(jRadioButton22);
        // The backup job is expected to write exactly one file ending in _places.sqlite,
        // byte-identical to the source.
        File[] copies = new File(backup).listFiles((d, n) -> n.endsWith("_places.sqlite"));
        assertEquals(1, copies.length);
        assertArrayEquals(Files.readAllBytes(Path.of(places)), Files.readAllBytes(copies[0].toPath()));

        // Recreating places.sqlite from the schema alone empties it, so three rows after the
        // restore can only come from the backup copy.
        db("places.sqlite", "stubs/firefox.sql");
        edt(() -> {
            jTextField19.setText(copies[0].toString());
            jRadioButton31.setSelected(true);
        });
        run(jRadioButton20);
        assertEquals(3, query(places, "SELECT url FROM moz_places").size());
    }

    @Test
    void cookieDeleteKeepsExcludedDomains() throws Exception {
        // Only id and baseDomain are filled in. The field holds a regex with an escaped dot, and
        // with these three options the job must keep only keep.test.
        String cookies = db("cookies.sqlite", "stubs/firefox.sql",
                "INSERT INTO moz_cookies(id, baseDomain) VALUES(1,'keep.test')",
                "INSERT INTO moz_cookies(id, baseDomain) VALUES(2,'drop.test')",
                "INSERT INTO moz_cookies(id, baseDomain) VALUES(3,'other.test')");
        edt(() -> {
            jTextField13.setText(cookies);
            jTextField16.setText("keep\\.test");
            jCheckBox3.setSelected(true);
            jCheckBox5.setSelected(false);
            jCheckBox6.setSelected(false);
        });
        String log = run(jRadioButton21);
        assertTrue(log.contains("drop.testのクッキーを削除します。"));
        assertEquals(List.of("keep.test"), query(cookies, "SELECT baseDomain FROM moz_cookies"));
    }

    @Test
    void ieCacheCopiesCacheFiles() throws Exception {
        // The path is built by plain string concatenation with backslashes. The test relies on the
        // job forming the same string, with subfolder ABC123 holding one file.
        Path cache = Path.of(System.getProperty("user.home")
                + "\\AppData\\Local\\Microsoft\\Windows\\Temporary Internet Files\\Content.IE5\\", "ABC123");
        Files.createDirectories(cache);
        Files.writeString(cache.resolve("pic.jpg"), "cached image");
        String save = dir("ie");
        edt(() -> {
            jTextField14.setText(save);
            // With these four options off, the job is expected to copy the file unchanged under
            // its own name.
            jCheckBox15.setSelected(false);
            jCheckBox17.setSelected(false);
            jCheckBox26.setSelected(false);
            jCheckBox27.setSelected(false);
        });
        run(jRadioButton26);
        assertEquals("cached image", Files.readString(Path.of(save, "pic.jpg")));
    }

    @Test
    void fullTextSearch() throws Exception {
        // Two rows in the full-text table. Searching "apple" is expected to fill jTable2 with only
        // a.test, whose body contains it.
        String his = db("his.db", "db/his.sql",
                "INSERT INTO his VALUES('http://a.test/','A','apple pie','2026年01月01日')",
                "INSERT INTO his VALUES('http://b.test/','B','banana','2026年01月02日')");
        edt(() -> {
            jTextField44.setText(his);
            jTextField15.setText("apple");
            jCheckBox32.setSelected(false);
        });
        run(jRadioButton19);
        assertEquals(1, jTable2.getRowCount());
        assertEquals("http://a.test/", jTable2.getValueAt(0, 0));
    }

    @Test
    void exportAndWebFetch() throws Exception {
        // One absolute and one relative image. The relative src resolves against the page to
        // his.test/rel/b.png, which is where the second image is placed.
        page("his.test/page.html", "<html><head><title>Page One</title></head><body>"
                + "<img src=\"http://his.test/img/a.png\"><img src=\"rel/b.png\"></body></html>");
        image("his.test/img/a.png", 40, "png");
        image("his.test/rel/b.png", 40, "png");
        String his = db("his.db", "db/his.sql");
        String save = dir("fetch");
        // Outputs are written to the working directory, so they are deleted first and the line
        // checks see only this run.
        for (String f : new String[]{"his.txt", "his.csv", "input_his.csv", "index.html"}) {
            Files.deleteIfExists(Path.of(f));
        }
        edt(() -> {
            DefaultTableModel m = (DefaultTableModel) jTable1.getModel();
            m.setRowCount(0);
            m.addRow(new Object[]{false, "Page One", "http://his.test/page.html"});
            // A title with a comma and a URL the stub does not serve, to check CSV output and the
            // dead-link tick.
            m.addRow(new Object[]{false, "Gone,away", "http://his.test/missing.html"});
            jTextField14.setText(save);
            jTextField44.setText(his);
            // In the worker's terms these turn on titles in his.txt, blank-target links, relative
            // images, the 404 check, CSV output and the database. jCheckBox37 off makes it
            // download images, and jCheckBox36 off selects its threaded progress path.
            for (javax.swing.JCheckBox c : new javax.swing.JCheckBox[]{jCheckBox13, jCheckBox14, jCheckBox20,
                    jCheckBox23, jCheckBox33, jCheckBox62}) {
                c.setSelected(true);
            }
            jCheckBox37.setSelected(false);
            jCheckBox36.setSelected(false);
        });
        run(jRadioButton27);
        assertEquals(List.of("Page One", "http://his.test/page.html", "Gone,away", "http://his.test/missing.html"),
                Files.readAllLines(Path.of("his.txt")));
        // A header line plus one line per row.
        assertEquals(3, Files.readAllLines(Path.of("his.csv")).size());
        // The third line is the second row. The expected text has the comma title split into two
        // quoted fields.
        assertEquals("2,\"Gone\",\"away\",\"http://his.test/missing.html\"", Files.readAllLines(Path.of("input_his.csv")).get(2));
        assertTrue(Files.readString(Path.of("index.html"))
                .contains("<a href=\"http://his.test/page.html\" target=\"_blank\">Page One</a>"));
        // Only the unserved page's row is expected to be ticked by the 404 check.
        assertEquals(List.of(false, true), column(0));
        assertEquals(List.of("Page One"), query(his, "SELECT title FROM his WHERE url='http://his.test/page.html'"));
        // Both images, the absolute one and the resolved relative one, must be saved non-empty
        // under their last path segment.
        assertTrue(new File(save, "a.png").length() > 0);
        assertTrue(new File(save, "b.png").length() > 0);

        // wgetとcurlで取得したページも、ログを混ぜず改行を残したまま全文検索DBに入る
        String src = "<html><head><title>Lines</title></head>\n<body>\nfirst\nsecond\n</body></html>\n";
        page("127.0.0.1/lines.html", src);
        String direct = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/lines.html";
        // Each pass rebuilds lines.db, so the one-element list check sees only that pass's row.
        for (javax.swing.JRadioButton way : new javax.swing.JRadioButton[]{jRadioButton37, jRadioButton38}) {
            String lines = db("lines.db", "db/his.sql");
            edt(() -> {
                DefaultTableModel m = (DefaultTableModel) jTable1.getModel();
                m.setRowCount(0);
                m.addRow(new Object[]{false, "Lines", direct});
                jTextField44.setText(lines);
                // jCheckBox37 on skips image downloads. The page is still fetched because
                // jCheckBox62 stayed on from above.
                jCheckBox37.setSelected(true);
                way.setSelected(true);
            });
            run(jRadioButton27);
            assertEquals(List.of(src), query(lines, "SELECT honbun FROM his"));
        }
        // Puts these two settings back after this test, since the window is shared.
        edt(() -> {
            jRadioButton36.setSelected(true);
            jCheckBox37.setSelected(false);
        });
    }

    @Test
    void dropSetsFieldPath() throws Exception {
        File f = new File(tmp.toFile(), "dropped.sqlite");
        // A minimal transferable that offers one file as a file list for whatever flavor is asked.
        Transferable t = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return true;
            }

            public Object getTransferData(DataFlavor flavor) {
                return List.of(f);
            }
        };
        edt(() -> {
            jTextField14.getTransferHandler().importData(new TransferHandler.TransferSupport(jTextField14, t));
            jTextField44.getTransferHandler().importData(new TransferHandler.TransferSupport(jTextField44, t));
        });
        // The save folder field is expected to gain a trailing slash, while jTextField44 takes the
        // file path as is.
        assertEquals(f + "/", jTextField14.getText());
        assertEquals(f.toString(), jTextField44.getText());
    }

    @Test
    void settingsSaveThenLoad() throws Exception {
        edt(() -> {
            jTextField14.setText("/saved/folder/");
            jCheckBox33.setSelected(true);
            jRadioButton27.setSelected(true);
            jComboBox2.setSelectedIndex(2);
            // Four settings are changed after saving, so loading must bring each back.
            // jTextField25 is expected to read 60000 after loading, though this test never sets
            // it.
            button("設定保存").doClick();
            jTextField14.setText("changed");
            jCheckBox33.setSelected(false);
            jRadioButton17.setSelected(true);
            jComboBox2.setSelectedIndex(0);
            button("設定読込").doClick();
        });
        assertEquals("/saved/folder/", jTextField14.getText());
        assertTrue(jCheckBox33.isSelected());
        assertTrue(jRadioButton27.isSelected());
        assertEquals(2, jComboBox2.getSelectedIndex());
        assertEquals("60000", jTextField25.getText());
    }

    @Test
    void stopEndsTheRun() throws Exception {
        Files.deleteIfExists(Path.of("his.txt"));
        edt(() -> {
            DefaultTableModel m = (DefaultTableModel) jTable1.getModel();
            m.setRowCount(0);
            for (int i = 0; i < 3; i++) {
                m.addRow(new Object[]{false, "p" + i, "http://his.test/page.html?" + i});
            }
            // jCheckBox24 with 1500 is expected to pause the worker between rows long enough that
            // a stop pressed 700 ms later lands before all three rows are written.
            jCheckBox24.setSelected(true);
            jTextField32.setText("1500");
            jCheckBox37.setSelected(false);
            jCheckBox62.setSelected(false);
            jCheckBox23.setSelected(false);
            jCheckBox36.setSelected(false);
            jRadioButton27.setSelected(true);
            jTextArea1.setText("");
            // Pressed directly rather than through run(), because run() would block until the
            // finish message.
            button("開始").doClick();
        });
        Thread.sleep(700);
        edt(() -> button("停止").doClick());
        // The finish message with end_flag shows the worker left its loop, and main_roop_flag
        // false afterwards shows that the stop cleared it.
        waitEnd();
        edt(() -> jCheckBox24.setSelected(false));
        assertFalse(main_roop_flag);
        assertTrue(Files.readAllLines(Path.of("his.txt")).size() < 3);
    }
}
