/*
 * Rewrites the Windows XP title, comment, keywords, subject and author tags of a downloaded JPEG
 * so they describe the thread it came from. exif_write_sub checks the option and the file
 * extension, then calls exif_write and cleans up the temporary copy if anything throws. exif_write
 * builds the author text from the site and board name, writes the updated image to "<path>copy",
 * then deletes the original and renames the copy into its place.
 */
package jp.garvafen.shimarisu.ch;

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

public class exif_write{
    /**
     * Any exception from exif_write lands here, so a half-written copy is deleted and the original
     * file stays untouched.
     */
    public void exif_write_sub(String hozon_path,String th_title){
        if(NewJFrame.jCheckBox25.isSelected()){
            reg_bool_class ins9 = new reg_bool_class();
            // Only paths ending in jpg or jpeg, as matched by reg_bool, are rewritten; other
            // formats are left alone.
            Boolean jpg_bool =ins9.reg_bool(hozon_path, ".(jpg|jpeg)$");
            if(jpg_bool){
                try{
                    exif_write(hozon_path,th_title);
                }catch(Exception ex){
                    File output_file_path = new File(hozon_path + "copy");
                    if(output_file_path.exists()){
                        output_file_path.delete();
                    }
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(ex.toString());
                }
            }
        }
    }
    //Apache commons-imagingを利用してjpegファイルのタイトルとコメント書き換え
    public void exif_write(String file_path_st,String title)
    throws Exception {

        File input_file_path = new File(file_path_st);
        File output_file_path = new File(file_path_st + "copy");
        // Board name is taken from the text field with the known thread-list suffixes removed, so
        // only the board's own name goes into the author tag.
        String ita_name = NewJFrame.jTextField23.getText();
        ita_name = ita_name.replace("＠2ch掲示板＠スレッド一覧", "");
        ita_name = ita_name.replace("＠bbspink掲示板＠スレッド一覧", "");
        ita_name = ita_name.replace("＠2ch掲示板＃スレッド一覧", "");
        ita_name = ita_name.replace("＠スレッド一覧", "");

        String author = "2ch.net";

        // The default author label is replaced only when site_name matches one of the two values
        // checked here.
        if(NewJFrame.site_name == "open"){
            author = "open2ch.net";
        }

        if(NewJFrame.site_name == "sc"){
            author = "2ch.sc";
        }

        // With a board name the author becomes "<site>; <board>"; an empty name leaves just the
        // site label.
        if(!ita_name.isEmpty()){
            author += "; " + ita_name;
        }


        TiffImageMetadata exif = null;
        TiffOutputSet outputSet = null;
        FileOutputStream fos = null;

        final ImageMetadata meta = Imaging.getMetadata(input_file_path);
        // If the file's metadata is not JPEG metadata this cast throws, and the caller deletes the
        // copy and reports it.
        final JpegImageMetadata jpegMetadata = (JpegImageMetadata) meta;
        if (null != jpegMetadata) {
            exif = jpegMetadata.getExif();

            if (null != exif) {
                outputSet = exif.getOutputSet();
            }
        }
        // Files without EXIF get a fresh output set, so the tags are still added.
        if (null == outputSet) {
            outputSet = new TiffOutputSet();
        }
        final TiffOutputDirectory exifDir = outputSet
                .getOrCreateRootDirectory();

        // Tag の削除
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPKEYWORDS);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPTITLE);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPCOMMENT);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPAUTHOR);
        exifDir.removeField(MicrosoftTagConstants.EXIF_TAG_XPSUBJECT);

        // Tag の出力
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPKEYWORDS, title);
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPTITLE, title);
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPCOMMENT, title);
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPAUTHOR, author);
        exifDir.add(MicrosoftTagConstants.EXIF_TAG_XPSUBJECT, title);


        final ExifRewriter rewriter = new ExifRewriter();
        // Output goes to a separate file because the rewriter reads the original while writing;
        // the original is replaced only after the write completes without an exception.
        fos = new FileOutputStream(output_file_path);
        try {
            rewriter.updateExifMetadataLossy(input_file_path, fos, outputSet);
        } finally {
            //書き換えに失敗してもファイルを閉じる
            fos.close();
        }
        //入力ファイルを削除する
        if(input_file_path.exists()){
            input_file_path.delete();
        }
        //出力ファイルを入力ファイルに変更する
        if(output_file_path.exists()){
            output_file_path.renameTo(input_file_path);
        }
    }
}
