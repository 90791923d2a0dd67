/*
 * Test support that starts the application once through its main method with a temporary home
 * folder, then launches a small web stub in a child JVM and sends plain HTTP through it as a
 * proxy. Tests change widgets only via edt(), press buttons found by their label, and poll the log
 * area until a message appears and the end flag is set. thread(), page() and image() write what
 * the stub serves under web, keyed by host and path. db() and query() build and read SQLite files
 * from schema files in the project. open() must run first, since tmp and web stay null until then.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

// テスト用: mainで画面を一度だけ開き、Webの代役を起動する
final class ChWindow {

    /**
     * Temp root shared by the whole JVM; once it is non-null, open() returns at once, so later
     * test classes reuse the same window and stub.
     */
    static Path tmp;
    /**
     * Folder the stub serves from. A URL's host and path map to a file of the same relative path
     * beneath it.
     */
    static Path web;

    static synchronized void open() throws Exception {
        if (tmp != null) {
            return;
        }
        tmp = Files.createTempDirectory("ch");
        // Creates home/.melon_koukou and keeps its parent, home, which becomes user.home below.
        Path home = Files.createDirectories(tmp.resolve("home/.melon_koukou")).getParent();
        Properties prop = new Properties();
        prop.setProperty("look_feel_name", "javax.swing.plaf.metal.MetalLookAndFeel");
        // Writes a settings XML that holds only the look-and-feel class, so the window starts in
        // Metal.
        try (OutputStream os = Files.newOutputStream(home.resolve(".melon_koukou/2ch_down.xml"))) {
            prop.storeToXML(os, null);
        }
        // This must be set before main runs, so the application reads its settings from the temp
        // home.
        System.setProperty("user.home", home.toString());
        NewJFrame.main(new String[0]);
        // Waits at most 200 × 50 ms, about 10 s, for the start button to exist. If it never
        // appears, the loop just ends and later lookups return null.
        for (int i = 0; i < 200 && button("開始") == null; i++) {
            Thread.sleep(50);
        }
        web = Files.createDirectories(tmp.resolve("web"));
        int port;
        // Port 0 makes the system pick a free port. The socket is closed at once and only the
        // number is passed on to the stub.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Walks up from the working directory until stubs/WebStub.java is found, so tests run from
        // the module folder or any parent. If no ancestor has it, getParent reaches null and
        // resolve throws.
        Path root = Path.of("").toAbsolutePath();
        while (!Files.exists(root.resolve("stubs/WebStub.java"))) {
            root = root.getParent();
        }
        // Runs the stub source file as a single-file program on the same Java runtime, passing the
        // web folder and port. Its output goes to stub.log, and the shutdown hook kills it when
        // the JVM exits.
        Process stub = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                root.resolve("stubs/WebStub.java").toString(), web.toString(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(tmp.resolve("stub.log").toFile()).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        // Polls up to 300 times at 100 ms, about 30 s, until a connection is accepted, meaning the
        // stub is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        // From here on, plain-HTTP URLs opened by this JVM go through the stub, so made-up hosts
        // resolve to files under web.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    // 各テストは既定の設定から始める
    static void reset() throws Exception {
        // Unticks a fixed list of checkboxes, selects jRadioButton21, and empties jTextField23 and
        // jTextArea2. Widgets not listed here keep whatever the previous test left.
        edt(() -> {
            for (JCheckBox c : new JCheckBox[]{NewJFrame.jCheckBox1, NewJFrame.jCheckBox2, NewJFrame.jCheckBox5,
                    NewJFrame.jCheckBox8, NewJFrame.jCheckBox9, NewJFrame.jCheckBox12, NewJFrame.jCheckBox14,
                    NewJFrame.jCheckBox15, NewJFrame.jCheckBox17, NewJFrame.jCheckBox18, NewJFrame.jCheckBox21,
                    NewJFrame.jCheckBox22, NewJFrame.jCheckBox25, NewJFrame.jCheckBox26, NewJFrame.jCheckBox29,
                    NewJFrame.jCheckBox33, NewJFrame.jCheckBox34, NewJFrame.jCheckBox37, NewJFrame.jCheckBox52,
                    NewJFrame.jCheckBox61, NewJFrame.jCheckBox65}) {
                c.setSelected(false);
            }
            NewJFrame.jRadioButton21.setSelected(true);
            NewJFrame.jTextField23.setText("");
            NewJFrame.jTextArea2.setText("");
        });
    }

    /**
     * Searches each open frame depth-first and returns the first button whose text equals the
     * label exactly, or null.
     */
    static JButton button(String text) {
        for (Frame f : Frame.getFrames()) {
            JButton b = find(f, text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static JButton find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && text.equals(((JButton) k).getText())) {
                return (JButton) k;
            }
            if (k instanceof Container) {
                JButton b = find((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * invokeAndWait blocks until the task has run on the Swing event thread, so widget changes are
     * in place before the next step. It cannot be called from the event thread itself.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    // ボタンを押し、messageが出るまで待ってログを返す
    static String click(String text, String mes) throws Exception {
        // The log is cleared before the press, so the message waited for must come from this run
        // and not an earlier one.
        edt(() -> {
            NewJFrame.jTextArea1.setText("");
            button(text).doClick();
        });
        return waitFor(mes);
    }

    // 基本機能を選んで開始を押し、「終わりました。」まで待ってログを返す
    static String run(AbstractButton radio) throws Exception {
        edt(() -> radio.setSelected(true));
        return click("開始", "終わりました。");
    }

    // 画像を1枚ずつ貼ったスレを置き、そのURLを返す
    static String thread(String host, String board, String id, String title, String... images) throws Exception {
        // Builds a minimal page whose title tag holds the thread title and whose one post lists
        // each image URL as text. One 40x40 image is made per URL, as JPEG when the URL ends in
        // jpg and PNG otherwise.
        StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body><dl>\n"
                + "<dt>1 : <span class=\"date\">2026/12/01(火) 10:00:00</span></dt><dd>");
        for (String img : images) {
            image(img.replaceFirst("http://", ""), 40, 40, img.endsWith("jpg") ? "jpg" : "png");
            html.append(img).append(" <br>\n");
        }
        String url = "http://" + host + "/test/read.cgi/" + board + "/" + id + "/";
        page(url.replaceFirst("http://", "") + "index.html", html + "</dd></dl></body></html>\n");
        return url;
    }

    static String waitEnd() throws Exception {
        return waitFor("終わりました。");
    }

    static String waitFor(String mes) throws Exception {
        // Polls every 50 ms up to 1200 times, about 60 s. Both the message and end_flag are
        // required, so a message logged before the worker sets the flag is not enough.
        for (int i = 0; i < 1200; i++) {
            // A one-element array lets the event-thread lambda hand the text back.
            String[] log = new String[1];
            edt(() -> log[0] = NewJFrame.jTextArea1.getText());
            if (log[0].contains(mes) && NewJFrame.end_flag) {
                return log[0];
            }
            Thread.sleep(50);
        }
        throw new AssertionError("終わりませんでした");
    }

    // schemaファイル(db/, stubs/)からDBを作る
    static String db(String name, String schema, String... rows) throws Exception {
        // Same upward search as for the stub, here for the schema path.
        Path root = Path.of("").toAbsolutePath();
        while (!Files.exists(root.resolve(schema))) {
            root = root.getParent();
        }
        Path db = tmp.resolve(name);
        // Deleting first gives each call a fresh file, so calling again with the same name resets
        // the data.
        Files.deleteIfExists(db);
        // Strips -- comments to the end of each line before splitting on ';', so each piece is one
        // statement.
        String sql = Files.readString(root.resolve(schema)).replaceAll("--[^\n]*", "");
        List<String> all = new ArrayList<>(List.of(sql.split(";")));
        // Extra rows run after the schema, each as one whole statement.
        all.addAll(List.of(rows));
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement()) {
            for (String q : all) {
                if (!q.isBlank()) {
                    s.execute(q);
                }
            }
        }
        return db.toString();
    }

    /**
     * Returns the first column of each row as a string, in result order.
     */
    static List<String> query(String db, String sql) throws Exception {
        List<String> out = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery(sql)) {
            while (rs.next()) {
                out.add(rs.getString(1));
            }
        }
        return out;
    }

    // Webの代役が返すファイルを置く
    static void page(String hostPath, String html) throws Exception {
        // hostPath is a host followed by a path, with no scheme, for example his.test/page.html.
        Path p = web.resolve(hostPath);
        Files.createDirectories(p.getParent());
        Files.writeString(p, html);
    }

    static void image(String hostPath, int width, int height, String type) throws Exception {
        Path p = web.resolve(hostPath);
        Files.createDirectories(p.getParent());
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The colour depends on both x and y, so pixels differ across the image.
                img.setRGB(x, y, x * 7919 + y * 104729);
            }
        }
        ImageIO.write(img, type, p.toFile());
    }

    static String dir(String name) throws Exception {
        // An existing folder and its files are kept. The trailing separator lets callers append
        // file names.
        return Files.createDirectories(tmp.resolve(name)).toString() + File.separator;
    }

    private ChWindow() {
    }
}
