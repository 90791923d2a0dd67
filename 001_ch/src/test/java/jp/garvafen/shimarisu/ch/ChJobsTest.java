/*
 * Drives the real window end to end. The ChWindow helpers open the frame once, reset it before
 * each test, register thread, board and search pages by host and path, create DB files and
 * folders, and wait on jobs or log messages. Each test sets NewJFrame's static controls on the
 * event thread through edt, presses a button or runs a function, then checks files on disk, DB
 * rows and field values. All tests share one frame and its static flags, so a test that changes a
 * control that later tests depend on puts it back.
 */
package jp.garvafen.shimarisu.ch;

import static jp.garvafen.shimarisu.ch.ChWindow.*;
import static jp.garvafen.shimarisu.ch.NewJFrame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// 基本機能ごとに、mainが組んだ画面からボタンを押して確かめる
class ChJobsTest {

    /**
     * The frame is built once for the whole class, and every test works on the same static
     * controls.
     */
    @BeforeAll
    static void start() throws Exception {
        open();
    }

    /**
     * Called before every test; each test then sets only the controls it needs.
     */
    @BeforeEach
    void start_each() throws Exception {
        reset();
    }

    @Test
    void startShowsWindowWithSavedLookAndFeel() {
        assertTrue(button("開始").isShowing());
        // Metal, rather than the Nimbus fallback that main uses when no name is saved.
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
    }

    @Test
    void threadImagesSavedWithPageDbRowAndHashes() throws Exception {
        String url = thread("mi.5ch.net", "news4vip", "1234567890", "Test thread",
                "http://img.test/t/a.png", "http://img.test/t/b.jpg");
        String ch = db("ch.db", "db/ch.sql");
        String hash = db("hash.db", "db/hash.sql");
        String down = dir("down1");
        edt(() -> {
            jTextField1.setText(url);
            jTextField2.setText(down);
            jTextField43.setText(ch);
            jTextField27.setText(hash);
            for (JCheckBox c : new JCheckBox[]{jCheckBox5, jCheckBox18, jCheckBox26, jCheckBox61}) {
                c.setSelected(true);
            }
        });
        run(jRadioButton1);
        // Images land in a folder named after the thread title because jCheckBox5 is ticked.
        assertTrue(new File(down, "Test thread/a.png").length() > 0);
        assertTrue(new File(down, "Test thread/b.jpg").length() > 0);
        // The saved article is named from the thread number followed by a full-width slash, and it
        // still holds the image URL.
        assertTrue(Files.readString(Path.of(down, "1234567890／.html")).contains("http://img.test/t/a.png"));
        // The full-text DB gets exactly one row, holding the thread title.
        assertEquals(List.of("Test thread"), query(ch, "SELECT title FROM ch WHERE date_st='2026/12/01'"));
        // Two distinct images give two hash rows.
        assertEquals(2, query(hash, "SELECT hash FROM table1").size());
        assertEquals("Test thread", jTextField18.getText());
        // ハッシュを取れないもの(フォルダ)は登録も削除もしない
        new sqlite_class().sqlite_sub(down);
        assertEquals(2, query(hash, "SELECT hash FROM table1").size());
    }

    /**
     * Registers two threads on one board and a subback page listing them in the default-site link
     * format. It returns the board URL with the trailing slash that ita_class needs.
     */
    static String board() throws Exception {
        thread("ita.5ch.net", "board", "1111111111", "Thread A", "http://img.test/i/a.png");
        thread("ita.5ch.net", "board", "2222222222", "Thread B", "http://img.test/i/b.png");
        page("ita.5ch.net/board/subback.html", "<html><head><title>Board</title></head><body>\n"
                + "<a href=\"1111111111/l50\">1: Thread A (3)</a>\n<a href=\"2222222222/l50\">2: Thread B (5)</a>\n"
                + "</body></html>\n");
        return "http://ita.5ch.net/board/";
    }

    @Test
    void boardDownloadsEveryThread() throws Exception {
        String ita = board();
        String down = dir("down2");
        edt(() -> {
            jTextField14.setText(ita);
            jTextField2.setText(down);
            jCheckBox5.setSelected(true);
        });
        run(jRadioButton2);
        // The board name comes from the subback title, the thread count from the extracted links,
        // and the folders are named title_board.
        assertEquals("Board", jTextField23.getText());
        assertEquals("2", jTextField8.getText());
        assertTrue(new File(down, "Thread A_Board/a.png").exists());
        assertTrue(new File(down, "Thread B_Board/b.png").exists());
    }

    @Test
    void threadListFillsComboAndChoiceSetsThreadUrl() throws Exception {
        String ita = board();
        edt(() -> jTextField14.setText(ita));
        // click takes a button label and the message to wait for.
        click("スレ一覧", "追加しました。");
        assertEquals(2, jComboBox3.getItemCount());
        edt(() -> jComboBox3.setSelectedIndex(1));
        // Choosing the second entry fires the combo listener, which builds the read.cgi URL from
        // the board URL and the entry's number.
        assertEquals("http://ita.5ch.net/test/read.cgi/board/2222222222/", jTextField1.getText());
    }

    @Test
    void searchFollowsResultThreadsUntilEndPage() throws Exception {
        StringBuilder result = new StringBuilder("<html><body>\n");
        for (int i = 1; i <= 6; i++) {
            String url = thread("find.5ch.net", "s", "30000000" + i, "Found " + i, "http://img.test/s/" + i + ".png");
            result.append("<a href=\"").append(url).append("\">Found ").append(i).append("</a>\n");
        }
        page("find.5ch.net/search", result + "</body></html>\n");
        String down = dir("down3");
        edt(() -> {
            jTextField29.setText("猫画像");
            jTextField2.setText(down);
            jRadioButton17.setSelected(true);
            jCheckBox4.setSelected(true);
            jTextField7.setText("20");
            jCheckBox24.setSelected(true);
        });
        run(jRadioButton3);
        edt(() -> jCheckBox24.setSelected(false));
        // jTextField15 ends at 6, one for each followed result thread.
        assertEquals("6", jTextField15.getText());
        // 記事の処理数はページ数の欄を上書きしない
        assertEquals("20", jTextField25.getText());
        for (int i = 1; i <= 6; i++) {
            assertTrue(new File(down, i + ".png").exists());
        }
        // open_url keeps the last search page requested, with the keyword, num=20 and start=20.
        assertTrue(open_url.startsWith("http://find.5ch.net/search?q=猫画像&num=20&start=20"));
        // 5件以下のページは最後のページだが、そのページのスレはすべて回る
        String one = thread("mi.5ch.net", "s2", "3100000001", "Few 1", "http://img.test/f/few1.png");
        String two = thread("mi.5ch.net", "s2", "3100000002", "Few 2", "http://img.test/f/few2.png");
        page("find.2ch.sc/index.php", "<a href=\"" + one + "\">1</a>\n<a href=\"" + two + "\">2</a>\n");
        // With the end-page box cleared, only the short-page rule can end this search.
        edt(() -> {
            jRadioButton16.setSelected(true);
            jCheckBox4.setSelected(false);
        });
        run(jRadioButton3);
        assertTrue(new File(down, "few1.png").exists() && new File(down, "few2.png").exists());
    }

    @Test
    void boardTimerFollowsBoardAgainUntilUnticked() throws Exception {
        thread("ita.5ch.net", "timer", "4100000001", "Timer 1", "http://img.test/m/1.png");
        String list = "<html><head><title>Timer</title></head><body>\n<a href=\"4100000001/l50\">1: Timer 1 (1)</a>\n";
        page("ita.5ch.net/timer/subback.html", list + "</body></html>\n");
        String down = dir("down6");
        edt(() -> {
            jTextField14.setText("http://ita.5ch.net/timer/");
            jTextField2.setText(down);
            jCheckBox29.setSelected(true);
            jTextField36.setText("2000");
            jRadioButton2.setSelected(true);
        });
        click("開始", "停止します。");
        assertTrue(new File(down, "1.png").exists());
        // 待つ間に板へスレが増え、タイマー機能を外すと次の一回で終わる
        thread("ita.5ch.net", "timer", "4100000002", "Timer 2", "http://img.test/m/2.png");
        // The subback page is replaced during the pause, so the next pass sees the second thread.
        page("ita.5ch.net/timer/subback.html", list + "<a href=\"4100000002/l50\">2: Timer 2 (1)</a>\n</body></html>\n");
        edt(() -> jCheckBox29.setSelected(false));
        // waitFor returns the log, which must show the resume message before the loop exit.
        String log = waitFor("永久ループを抜けます。");
        assertTrue(log.contains("再開します。"));
        assertTrue(new File(down, "2.png").exists());
    }

    @Test
    void boardUrlListFillsBatchList() throws Exception {
        page("menu.5ch.net/bbsmenu.html", "<HTML><BODY>\n<A HREF=http://mi.5ch.net/news4vip/>VIP</A><br>\n"
                + "<A HREF=http://ita.5ch.net/board/>Board</A><br>\n<A HREF=http://example.test/x/>x</A></BODY></HTML>\n");
        edt(() -> {
            jRadioButton4.setSelected(true);
            button("板URL一覧").doClick();
        });
        // Polls up to 200 times 50 ms, about 10 seconds, until the list has at least two lines.
        for (int i = 0; i < 200 && jTextArea2.getText().split("\n").length < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals("http://mi.5ch.net/news4vip/\nhttp://ita.5ch.net/board/", jTextArea2.getText());
    }

    /**
     * A minimal drop payload: one file, offered only as a Java file list, and accepted for any
     * flavor asked for.
     */
    static Transferable files(File f) {
        return new Transferable() {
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
    }

    @Test
    void droppedShortcutDownloadsThread() throws Exception {
        String url = thread("mi.5ch.net", "news4vip", "5555555555", "Dropped", "http://img.test/d/a.png");
        File shortcut = new File(tmp.toFile(), "thread.url");
        Files.writeString(shortcut.toPath(), "[InternetShortcut]\r\nURL=" + url + "\r\n");
        String down = dir("down4");
        edt(() -> {
            jTextField2.setText(down);
            jTextArea1.setText("");
            jTextField1.getTransferHandler().importData(new TransferHandler.TransferSupport(jTextField1, files(shortcut)));
        });
        // Waits for the job to end before the image is checked.
        waitEnd();
        assertTrue(new File(down, "a.png").exists());
    }

    @Test
    void dropSetsFolderField() throws Exception {
        File f = new File(tmp.toFile(), "folder");
        edt(() -> jTextField2.getTransferHandler().importData(new TransferHandler.TransferSupport(jTextField2, files(f))));
        assertEquals(f + "/", jTextField2.getText());
    }

    @Test
    void dbSearchThenBothClears() throws Exception {
        String ch = db("ch.db", "db/ch.sql",
                "INSERT INTO ch VALUES('http://a.test/','2ch','ita','Alpha','apple text','2026/01/01')",
                "INSERT INTO ch VALUES('http://b.test/','2ch','ita','Beta','banana text','2026/01/02')");
        String hash = db("hash.db", "db/hash.sql", "INSERT INTO table1 VALUES('abc')");
        edt(() -> {
            jTextField43.setText(ch);
            jTextField27.setText(hash);
            jTextField37.setText("banana");
        });
        click("DB検索", "終わりました。");
        // Only the banana row matches, and its URL is in column 0.
        assertEquals(1, jTable1.getRowCount());
        assertEquals("http://b.test/", jTable1.getValueAt(0, 0));
        edt(() -> jCheckBox65.setSelected(true));
        click("DB検索", "終わりました。");
        assertEquals(1, jTable1.getRowCount());

        // DBが無い場合も検索は終わる(どちらの取得方法でも)
        edt(() -> jTextField43.setText(ch + ".missing"));
        click("DB検索", "dbが無いです。");
        edt(() -> jCheckBox65.setSelected(false));
        click("DB検索", "dbが無いです。");
        // The real path is put back so the delete below empties the real DB.
        edt(() -> jTextField43.setText(ch));

        click("DB削除", "全レコードを削除します。");
        click("ハッシュDB削除", "dbの全レコードを削除します。");
        assertEquals(List.of(), query(ch, "SELECT url FROM ch"));
        assertEquals(List.of(), query(hash, "SELECT hash FROM table1"));
    }

    @Test
    void settingsSaveThenLoad() throws Exception {
        edt(() -> {
            jTextField2.setText("/saved/down/");
            jTextField36.setText("12345");
            jTextField43.setText("/saved/ch.db");
            jCheckBox5.setSelected(true);
            jRadioButton2.setSelected(true);
            button("設定保存").doClick();
            jTextField2.setText("changed");
            jTextField36.setText("1");
            jTextField43.setText("");
            jCheckBox5.setSelected(false);
            jRadioButton1.setSelected(true);
            button("設定読込").doClick();
        });
        assertEquals("/saved/down/", jTextField2.getText());
        assertEquals("12345", jTextField36.getText());
        assertEquals("/saved/ch.db", jTextField43.getText());
        assertTrue(jCheckBox5.isSelected());
        assertTrue(jRadioButton2.isSelected());
        // Back to the thread-image function, which the other tests assume.
        edt(() -> jRadioButton1.setSelected(true));
    }

    @Test
    void stopEndsTheBatch() throws Exception {
        String down = dir("down5");
        StringBuilder batch = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            batch.append(thread("mi.5ch.net", "stop", "700000000" + i, "Stop " + i, "http://img.test/p/" + i + ".png"))
                    .append("\n");
        }
        edt(() -> {
            jTextField2.setText(down);
            jTextArea2.setText(batch.toString());
            jCheckBox9.setSelected(true);
            jCheckBox1.setSelected(true);
            jTextField5.setText("1500");
            jRadioButton1.setSelected(true);
            jTextArea1.setText("");
            button("開始").doClick();
        });
        Thread.sleep(700);
        edt(() -> button("停止").doClick());
        waitEnd();
        // Stop clears the loop flag and sets youtube.cancel.
        assertFalse(main_roop_flag);
        assertTrue(youtube.cancel);
        assertTrue(new File(down, "1.png").exists());
        assertFalse(new File(down, "2.png").exists());
    }
}
