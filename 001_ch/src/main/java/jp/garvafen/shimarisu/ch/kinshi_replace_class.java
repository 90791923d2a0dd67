/*
 * Makes text usable as a file name by replacing each of nine characters that file names may not
 * contain with a full-width or typographic look-alike, one replace pass per character.
 */
package jp.garvafen.shimarisu.ch;

//ファイル名に使えない文字(Windowsの禁止文字)を全角に置き換える
public class kinshi_replace_class {

    /**
     * Each swap is one character for one character, so the length is kept: "a/b:c?.txt" becomes
     * "a／b：c？.txt".
     */
    public String kinshi_replace(String file_name, String moto_name) {
        file_name = file_name.replace("\\", "￥");
        file_name = file_name.replace("/", "／");
        file_name = file_name.replace(":", "：");
        file_name = file_name.replace("*", "＊");
        file_name = file_name.replace("?", "？");
        file_name = file_name.replace("\"", "”");
        file_name = file_name.replace("<", "＜");
        file_name = file_name.replace(">", "＞");
        file_name = file_name.replace("|", "｜");
        return file_name;
    }
}
