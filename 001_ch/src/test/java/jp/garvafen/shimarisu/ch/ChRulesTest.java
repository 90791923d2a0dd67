/*
 * Drives the shared test window through its start button to check how thread images are filtered,
 * renamed, deleted, zipped and fetched. Each test builds a fake thread page with thread(), points
 * the URL and save-folder fields at it through down(), and ticks options on the event thread. It
 * then calls run(), which waits for the finish message and returns the log. Assertions read both
 * that log and the save folder. The window is opened once per class, and reset() before each test
 * clears the listed options so choices from one test do not leak into the next.
 */
package jp.garvafen.shimarisu.ch;

import static jp.garvafen.shimarisu.ch.ChWindow.*;
import static jp.garvafen.shimarisu.ch.NewJFrame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.MicrosoftTagConstants;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// スレ画の処理が頼る決まりごと
class ChRulesTest {

    @BeforeAll
    static void start() throws Exception {
        open();
    }

    @BeforeEach
    void start_each() throws Exception {
        reset();
    }

    /**
     * Puts the thread URL in jTextField1 and a folder under the temp root in jTextField2. The
     * returned path ends in the file separator, so tests can append a file name directly, as in
     * down + "tiny.png".
     */
    static String down(String url, String name) throws Exception {
        String down = dir(name);
        edt(() -> {
            jTextField1.setText(url);
            jTextField2.setText(down);
        });
        return down;
    }

    @Test
    void threadTitleNgWordAndForbiddenCharacters() throws Exception {
        String ng = thread("mi.5ch.net", "rule", "8000000001", "Bad thread", "http://img.test/r/ng.png");
        String down = down(ng, "ng");
        edt(() -> {
            jCheckBox22.setSelected(true);
            jTextField33.setText("bad|worse");
            jCheckBox5.setSelected(true);
        });
        // The title starts with a capital B but the pattern is bad|worse, so the expected log
        // shows the NG check ignores case. Nothing may be written to the folder.
        assertTrue(run(jRadioButton1).contains("Bad thread:NGワードにヒットしました。スルーします。"));
        assertEquals(0, new File(down).list().length);

        // The same folder is reused and the options stay set. This title does not match, and the
        // expected path shows '?' and ':' turned into full-width forms in the folder named after
        // the title.
        String odd = thread("mi.5ch.net", "rule", "8000000002", "What? a:b", "http://img.test/r/odd.png");
        down(odd, "ng");
        run(jRadioButton1);
        assertTrue(new File(down, "What？ a：b/odd.png").exists());
    }

    @Test
    void sizeAndResolutionDeletes() throws Exception {
        // Three images sized 200x50, 200x200 and 2x2, each placed so the stub serves it.
        String url = thread("mi.5ch.net", "rule", "8000000003", "Sizes", "http://img.test/z/wide.png",
                "http://img.test/z/big.png", "http://img.test/z/tiny.png");
        image("img.test/z/wide.png", 200, 50, "png");
        image("img.test/z/big.png", 200, 200, "png");
        image("img.test/z/tiny.png", 2, 2, "png");
        String down = down(url, "size");
        // With a size limit of 1 and a resolution limit of 100 by 100, the 2x2 file is expected to
        // go by size. The 200x50 file goes by resolution because one side is under 100, leaving
        // only the 200x200 image.
        edt(() -> {
            jCheckBox15.setSelected(true);
            jTextField28.setText("1");
            jCheckBox34.setSelected(true);
            jTextField45.setText("100");
            jTextField46.setText("100");
        });
        String log = run(jRadioButton1);
        assertTrue(log.contains("指定ファイルサイズ以下なので" + down + "tiny.pngを削除します。"));
        assertTrue(log.contains("指定解像度以下なので" + down + "wide.pngを削除します。"));
        assertEquals(List.of("big.png"), List.of(new File(down).list()));

        // 指定サイズ以下はダウンロードしない
        edt(() -> {
            // A minimum of 100000 is set before download, and the 200x200 image is expected to
            // fall under it, so the log reports it as skipped rather than deleted.
            jCheckBox33.setSelected(true);
            jTextField44.setText("100000");
        });
        assertTrue(run(jRadioButton1).contains("http://img.test/z/big.png:最低サイズ以下なのでスルーします。"));
    }

    @Test
    void duplicateNamesGetRandomSuffixOrAreSkipped() throws Exception {
        String url = thread("mi.5ch.net", "rule", "8000000004", "Dups", "http://img.test/u/dup.png");
        String down = down(url, "dup");
        // The first run saves dup.png. The second run, with jCheckBox8 and a length of 4, must
        // keep it and add a copy with four letters or digits before the extension, giving two
        // files.
        run(jRadioButton1);
        edt(() -> {
            jCheckBox8.setSelected(true);
            jTextField24.setText("4");
        });
        run(jRadioButton1);
        String[] names = new File(down).list();
        assertEquals(2, names.length);
        assertTrue(List.of(names).stream().anyMatch(n -> n.matches("dup[0-9a-zA-Z]{4}\\.png")));

        // With the suffix option off and jCheckBox2 on, a third run is expected to log the
        // existing file as a duplicate and pass over it.
        edt(() -> {
            jCheckBox8.setSelected(false);
            jCheckBox2.setSelected(true);
        });
        assertTrue(run(jRadioButton1).contains(down + "dup.png:重複をスルーします。"));
    }

    @Test
    void zipOfThreadFolderAndExifOnJpeg() throws Exception {
        String url = thread("mi.5ch.net", "rule", "8000000005", "Zipped", "http://img.test/e/photo.jpg");
        String down = down(url, "zip");
        // Together these three options are expected to save into a subfolder named after the
        // title, stamp the title into the JPEG's XPTitle EXIF tag, and zip that subfolder into
        // Zipped.zip beside it.
        edt(() -> {
            jCheckBox5.setSelected(true);
            jCheckBox17.setSelected(true);
            jCheckBox25.setSelected(true);
        });
        run(jRadioButton1);
        File photo = new File(down, "Zipped/photo.jpg");
        JpegImageMetadata meta = (JpegImageMetadata) Imaging.getMetadata(photo);
        assertEquals("Zipped", meta.getExif().getFieldValue(MicrosoftTagConstants.EXIF_TAG_XPTITLE));
        try (ZipFile zip = new ZipFile(new File(down, "Zipped.zip"))) {
            assertNotNull(zip.getEntry("photo.jpg"));
        }
    }

    @Test
    void wgetAndCurlDownloads() throws Exception {
        // 代役に直接つなぐURL(プロキシなし)で外部プログラムに落とさせる
        String direct = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/w/";
        image("127.0.0.1/w/by_wget.png", 40, 40, "png");
        image("127.0.0.1/w/by_curl.png", 40, 40, "png");
        String url = thread("mi.5ch.net", "rule", "8000000006", "External", direct + "by_wget.png");
        String down = down(url, "wget");
        edt(() -> jRadioButton23.setSelected(true));
        run(jRadioButton1);
        // Comparing the byte length of the stub's source file with the saved copy catches an empty
        // or partial download.
        assertEquals(new File(web.toFile(), "127.0.0.1/w/by_wget.png").length(), new File(down, "by_wget.png").length());

        // The folder name "wget" is reused, and dir() keeps an existing folder, so the second file
        // lands in the same down path.
        url = thread("mi.5ch.net", "rule", "8000000007", "External", direct + "by_curl.png");
        down(url, "wget");
        edt(() -> jRadioButton24.setSelected(true));
        run(jRadioButton1);
        assertEquals(new File(web.toFile(), "127.0.0.1/w/by_curl.png").length(), new File(down, "by_curl.png").length());
    }
}
