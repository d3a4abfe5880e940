/*
 * Converts between file contents, Base64 text and bitmaps. Neither method throws: failures print a
 * stack trace and come back as null.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

object Base64Helper {

    /**
     * Returns null for a null or empty path and for any open or read error. Otherwise it returns
     * the file bytes as Base64, with the line breaks that the DEFAULT flag inserts.
     */
    fun fileToBase64(path: String?): String? {
        if (path == null || path.isEmpty()) return null
        var base64: String? = null
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(path)
            val bytes = ByteArray(fis.available())
            fis.read(bytes)
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

    /**
     * Null when the text is not valid Base64, because decode throws, or when the decoded bytes are
     * not an image BitmapFactory can read.
     */
    fun base64ToBitmap(string: String): Bitmap? {
        return try {
            val bytes = Base64.decode(string, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
