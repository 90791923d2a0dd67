/*
 * Replaces the keyword, title, comment, author and subject tags (the Windows XP tags) in a JPEG's
 * EXIF root directory. Existing EXIF is kept when present, and the five tags are removed and then
 * re-added. The image is rewritten into a sibling file named path + "copy", which then replaces
 * the original by delete and rename.
 */
package jp.garvafen.shimarisu.his;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.MicrosoftTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

public class exif_write {

    /**
     * Paths that do not match (jpg|jpeg)$ under reg_bool return unchanged. An exception from
     * reading metadata or rewriting propagates to the caller before the delete, so the original
     * file is still in place.
     */
    public void exif_write(String file_path_st, String comment, String user_name,String tag,String title) throws Exception {
        Boolean jpg_bool = true;
        reg_bool_class regBool = new reg_bool_class();
        jpg_bool = regBool.reg_bool(file_path_st,"(jpg|jpeg)$");
        if (!jpg_bool) { //jpg以外は対象外
            return;
        }

        File input_file_path = new File(file_path_st);
        File output_file_path = new File(file_path_st + "copy");
        TiffImageMetadata exif = null;
        TiffOutputSet outputSet = null;
        FileOutputStream fos = null;

        // Metadata
        final ImageMetadata meta = Imaging.getMetadata(input_file_path);
        // Null metadata, or a JPEG without EXIF, leaves outputSet null. A new empty set is then
        // built, and only the five tags below are written.
        final JpegImageMetadata jpegMetadata = (JpegImageMetadata) meta;
        if (null != jpegMetadata) {
            exif = jpegMetadata.getExif();
            if (null != exif) {
                outputSet = exif.getOutputSet();
            }
        }
        if (null == outputSet) {
            outputSet = new TiffOutputSet();
        }
        final TiffOutputDirectory exifDir = outputSet.getOrCreateRootDirectory();

        // 既存のEXIFデータを削除
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPKEYWORDS);
        // Removing before adding keeps a single entry per tag when the file already carries them.
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPTITLE);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPCOMMENT);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPAUTHOR);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPSUBJECT);

        // EXIFデータを書き込む

        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPKEYWORDS, tag);//タグ
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPTITLE, title);//win
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPCOMMENT, comment);
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPAUTHOR, user_name);
        // The title is written to both XPTITLE and XPSUBJECT.
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPSUBJECT, title);//win
        
        final ExifRewriter rewriter = new ExifRewriter();
        fos = new FileOutputStream(output_file_path);
        try {
            rewriter.updateExifMetadataLossy(input_file_path, fos, outputSet);//上記のEXIFデータを書き込む
        } finally {
            //書き換えに失敗してもファイルを閉じる
            fos.close();
        }

        // The original is deleted first so the rewritten copy can take its name through renameTo.
        if (input_file_path.exists()) {
            input_file_path.delete();
        }
        if (output_file_path.exists()) {
            output_file_path.renameTo(input_file_path);
        }
    }
}
