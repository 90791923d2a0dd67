/*
 * Reads a stream to its end in 4096-byte chunks and returns its digest as lowercase hex. One
 * MessageDigest, chosen by algorithm name, is reused across calls, and the caller keeps the stream
 * open.
 */
package jp.garvafen.shimarisu.ch;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//ストリームのハッシュ値を16進数の文字列で返す
public class MessageDigestAdapter {

    private final MessageDigest md;

    public MessageDigestAdapter(String algorithm) throws NoSuchAlgorithmException {
        md = MessageDigest.getInstance(algorithm);
    }

    public String digest(InputStream in) throws IOException {
        //前の呼び出しが途中で失敗していても、このストリームだけのハッシュにする
        md.reset();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            md.update(buf, 0, len);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x keeps two digits per byte, so 10 gives "0a" and a byte of -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
