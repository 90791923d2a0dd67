/*
 * Writes a zip archive at path to with one entry per name in file_lists, reading each file from
 * fol_path plus that name and copying it through a 1024-byte buffer. Before each file it checks
 * NewJFrame.main_roop_flag and stops adding entries once that flag is false. Exceptions are shown
 * as text through mes_class.mes_sub rather than rethrown, and finally flushes and closes the
 * stream again.
 */
package jp.garvafen.shimarisu.ch;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class zip_class {

    public static void zipCompress
            (String file_lists[], String to, String fol_path) throws IOException {

        ZipOutputStream out = null;

        try {
            byte buf[] = new byte[1024];
            out = new ZipOutputStream(new FileOutputStream(to));

            for (int i = 0; i < file_lists.length; i++) {

                // stop adding entries once the main loop has been cancelled
                if (NewJFrame.main_roop_flag == false) {
                    out.flush();
                    out.close();
                    break;
                }

                // fol_path is joined to the name with no separator added, so it must end with one,
                // e.g. "in/" + "a.txt" gives "in/a.txt".
                try (BufferedInputStream in = new BufferedInputStream
                        (new FileInputStream(fol_path + file_lists[i]))) {

                // The archive entry keeps the list name as given, so any subfolders in that name
                // appear inside the zip.
                ZipEntry entry = new ZipEntry(file_lists[i]);
                out.putNextEntry(entry);

                int size = 0;
                // Only the size bytes actually read are written, so a last partial buffer adds no
                // stale bytes.
                while ((size = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, size);
                }
                }
            }
            out.flush();
            out.close();
        } catch (Exception ext) {
            mes_class ins = new mes_class();
            ins.mes_sub(ext.toString());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ex) {
                mes_class ins = new mes_class();
                ins.mes_sub(ex.toString());
            }
        }
    }

}
