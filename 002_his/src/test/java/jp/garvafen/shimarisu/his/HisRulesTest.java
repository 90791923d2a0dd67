/*
 * Drives the main window's row export, download filtering, history search and EXIF writing end to
 * end, with every control touched on the event thread through HisWindow. Each test fills in
 * inputs, presses start through run or calls the download code directly, and then checks files,
 * SQLite rows or table contents. One window, one temp directory and one HTTP server are shared by
 * every test, so each test turns its checkboxes back off afterwards and later tests do not inherit
 * them.
 */
package jp.garvafen.shimarisu.his;

import static jp.garvafen.shimarisu.his.HisWindow.*;
import static jp.garvafen.shimarisu.his.NewJFrame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.MicrosoftTagConstants;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 基本機能が頼る決まりごと
class HisRulesTest {

    /**
     * open returns at once after its first call, so other test classes reuse the same window.
     */
    @BeforeAll
    static void start() throws Exception {
        open();
    }

    /**
     * Replaces all rows with one row per URL, in the form false, "t " plus the URL, then the URL.
     * Column 2 holds the URL, and the search test reads that column back.
     */
    static void rows(String... urls) throws Exception {
        edt(() -> {
            DefaultTableModel m = (DefaultTableModel) jTable1.getModel();
            m.setRowCount(0);
            for (String url : urls) {
                m.addRow(new Object[]{false, "t " + url, url});
            }
        });
    }

    @Test
    void exportRowRangeAndHttpOnlyWithoutThread() throws Exception {
        rows("http://r.test/1", "ftp://r.test/2", "http://r.test/3", "http://r.test/4");
        // Deleting the file first means readAllLines sees only this run's output.
        Files.deleteIfExists(Path.of("his.txt"));
        edt(() -> {
            jCheckBox12.setSelected(true);
            jTextField21.setText("2");
            jCheckBox4.setSelected(true);
            jTextField1.setText("3");
            jCheckBox1.setSelected(true);
            jCheckBox14.setSelected(false);
            jCheckBox23.setSelected(false);
            jCheckBox33.setSelected(false);
            jCheckBox37.setSelected(true);
            jCheckBox62.setSelected(false);
            jCheckBox36.setSelected(true);
        });
        run(jRadioButton27);
        // Reset after the run so the shared window does not carry these options into other tests.
        edt(() -> {
            jCheckBox12.setSelected(false);
            jCheckBox4.setSelected(false);
            jCheckBox1.setSelected(false);
            jCheckBox36.setSelected(false);
        });
        assertEquals(List.of("http://r.test/3"), Files.readAllLines(Path.of("his.txt")));
        assertEquals("2", jTextField31.getText());
        assertEquals("2", jTextField33.getText());
    }

    @Test
    void downloadFilterSizeAndDuplicateHash() throws Exception {
        // A 300x300 png, a 2x2 png and a text file give one case for each filter. Only big.png is
        // expected to remain.
        image("d.test/big.png", 300, "png");
        image("d.test/tiny.png", 2, "png");
        page("d.test/skip.txt", "not an image");
        // Creates a fresh hash database from db/hash.sql on each run, so hashes left from earlier
        // runs cannot block big.png.
        String hash = db("hash.db", "db/hash.sql");
        String save = dir("rules");
        edt(() -> {
            jCheckBox17.setSelected(true);
            jTextField2.setText("\\.png$");
            jCheckBox15.setSelected(true);
            jTextField22.setText("1");
            jCheckBox26.setSelected(true);
            jTextField23.setText(hash);
        });
        // 書き出しとWEB取得の処理の中と同じく、メインループのフラグを立てて呼ぶ
        main_roop_flag = true;
        down_class ins = new down_class();
        ins.down_sub2("http://d.test/skip.txt", save + "skip.txt");
        ins.down_sub2("http://d.test/tiny.png", save + "tiny.png");
        ins.down_sub2("http://d.test/big.png", save + "big.png");
        // Fetches the same bytes again under another name. The hash stored by the previous
        // download should keep copy.png from being kept.
        ins.down_sub2("http://d.test/big.png", save + "copy.png");
        edt(() -> {
            jCheckBox17.setSelected(false);
            jCheckBox15.setSelected(false);
            jCheckBox26.setSelected(false);
        });
        // 停止で途中までになったファイルは残さない
        main_roop_flag = false;
        // With the flag cleared, no stopped.png may be left in the folder.
        ins.down_sub2("http://d.test/big.png", save + "stopped.png");
        // Restored so that later calls and tests run their loops normally.
        main_roop_flag = true;
        // ハッシュを取れないもの(フォルダ)は登録も削除もしない
        new sqlite_class().dup_hash_del(save);
        // Only one entry is expected, so the unspecified order of File.list does not matter.
        assertEquals(List.of("big.png"), List.of(new File(save).list()));
        // One row means big.png was registered once and copy.png added nothing.
        assertEquals(1, query(hash, "SELECT hash FROM table1").size());
    }

    @Test
    void searchBlacklistAndChromeVisitTimeSort() throws Exception {
        // The last values are 10, 30 and 20. Sorting them descending gives new, ads, old, and
        // removing ads with the pattern leaves new then old, which is the expected order.
        String chrome = db("History", "stubs/chrome.sql",
                "INSERT INTO urls VALUES(1,'http://old.test/','Old',9,10)",
                "INSERT INTO urls VALUES(2,'http://new.test/','New',1,30)",
                "INSERT INTO urls VALUES(3,'http://ads.test/','Ads',5,20)");
        edt(() -> {
            jTextField7.setText(chrome);
            jTextField15.setText("");
            jComboBox2.setSelectedIndex(1);
            jRadioButton16.setSelected(true);
            jRadioButton2.setSelected(true);
            jCheckBox11.setSelected(true);
            jTextField20.setText("ads\\.test");
            jCheckBox32.setSelected(false);
        });
        run(jRadioButton17);
        edt(() -> {
            jCheckBox11.setSelected(false);
            jComboBox2.setSelectedIndex(0);
        });
        // Collects column 2, the URL, from every table row in display order.
        assertEquals(List.of("http://new.test/", "http://old.test/"),
                ((DefaultTableModel) jTable1.getModel()).getDataVector().stream().map(r -> r.get(2)).toList());
    }

    @Test
    void exifWrittenOnFetchedJpeg() throws Exception {
        // The page's title "Photo page" is what the saved image's XPTitle must equal.
        page("x.test/photo.html", "<html><head><title>Photo page</title></head><body>"
                + "<img src=\"http://x.test/p.jpg\"></body></html>");
        image("x.test/p.jpg", 40, "jpg");
        String save = dir("exif");
        rows("http://x.test/photo.html");
        edt(() -> {
            jTextField14.setText(save);
            jCheckBox34.setSelected(true);
            jCheckBox37.setSelected(false);
            jCheckBox62.setSelected(false);
            jCheckBox23.setSelected(false);
            jCheckBox36.setSelected(false);
        });
        run(jRadioButton27);
        edt(() -> jCheckBox34.setSelected(false));
        // Reads back the JPEG saved under its URL file name p.jpg in the chosen folder.
        JpegImageMetadata meta = (JpegImageMetadata) Imaging.getMetadata(new File(save, "p.jpg"));
        assertEquals("Photo page", meta.getExif().getFieldValue(MicrosoftTagConstants.EXIF_TAG_XPTITLE));
    }
}
