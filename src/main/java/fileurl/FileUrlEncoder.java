package fileurl;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 把文件路径转成 file:// URL 字符串的编码器
 */
public class FileUrlEncoder {

    public static boolean[] needsEscape;
    /**
     * Only characters marked in needsEscape get entries here; all other entries stay '\0'.
     */
    public static char[] hexHigh = new char[128];
    public static char[] hexLow = new char[128];
    public static char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    static {
        needsEscape = new boolean[128];

        // 指定需要编码的字符范围
        for (int i = 0; i <= 31; i++) {
            needsEscape[i] = true;
            hexHigh[i] = HEX_DIGITS[i >> 4];
            hexLow[i] = HEX_DIGITS[i & 0x0F];
        }
        needsEscape[127] = true;  // Delete
        hexHigh[127] = '7';
        hexLow[127] = 'F';

        // 指定需要编码的其他字符
        char[] otherNeedsEscape = new char[]{
                ' ', '<', '>', '#', '%', '"',
                '{', '}', '|', '\\', '^', '~', '[', ']', '`',
        };
        for (char c : otherNeedsEscape) {
            // For example, ' ' (0x20) gets '2' and '0', so a space becomes "%20".
            needsEscape[c] = true;
            hexHigh[c] = HEX_DIGITS[c >> 4];
            hexLow[c] = HEX_DIGITS[c & 0x0F];
        }
    }

    /**
     * 把File类型路径转成URL字符串
     *
     * @param path File 类型转成URL字符串
     * @return URL字符串
     */
    public static String toFileUrl(String path) {
        if (path == null) return null;
        path = path.replace(File.separatorChar, '/');

        int length = path.length();
        StringBuffer result = new StringBuffer(3 * length);
        result.append("file://");

        if (length >= 2 && path.charAt(1) == ':') {
            char first = Character.toUpperCase(path.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                result.append('/');
            }
        }

        // 编码只能处理ASCII字符,>=0x80 字符交给UTF-8编码器
        int index = 0;
        for (index = 0; index < length; ++index) {
            char c = path.charAt(index);
            // Stopping here keeps every needsEscape lookup inside the 128-entry table.
            if (c >= 0x80) break;
            if (needsEscape[c]) {
                result.append('%');
                result.append(hexHigh[c]);
                result.append(hexLow[c]);
            } else {
                result.append(c);
            }
        }

        // Everything from the first non-ASCII character onward, later ASCII included, is encoded
        // from its UTF-8 bytes.
        if (index < length) {
            byte[] utf8;
            try {
                utf8 = path.substring(index).getBytes("UTF-8");
            } catch (UnsupportedEncodingException x) {
                return path;
            }

            int n = utf8.length;
            for (int i = 0; i < n; i++) {
                int b = utf8[i];
                if (b < 0) {
                    // Java bytes are signed, so 0x80-0xFF arrive negative and adding 256 restores
                    // 0-255; for example, 'é' is C3 A9 and becomes "%C3%A9".
                    b += 256;
                    result.append('%');
                    result.append(HEX_DIGITS[b >> 4]);
                    result.append(HEX_DIGITS[b & 0x0F]);
                } else if (needsEscape[b]) {
                    result.append('%');
                    result.append(hexHigh[b]);
                    result.append(hexLow[b]);
                } else {
                    result.append((char) b);
                }
            }
        }

        return result.toString();
    }
}
