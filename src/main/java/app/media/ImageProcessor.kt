/*
 * Reads, samples and scales images against a fixed 1900-pixel bound and a screen-derived width.
 * decodeSampled and scaleBitmap both fall back to screenTargetHeight for width and 1900 for height
 * when no size is given. Both defaults depend on the current top activity's screen ratio.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object ImageProcessor {

    /**
     * Shared mutable list exposed to Java as a plain field; getImagePaths returns this same
     * instance, not a copy.
     */
    @JvmField
    var imagePaths = ArrayList<String>()

    fun getImagePaths(): ArrayList<String> = imagePaths

    fun getFallbackSize(): Int = 1900

    /**
     * 1900 divided by the long-to-short screen ratio: on a 1080x2400 screen, 1900 / 2.222 gives
     * 855. It is used as the default width, not a height.
     */
    val screenTargetHeight: Int
        get() = (getFallbackSize() / ScreenRatios.getScreenRatio(ActivityUtils.getTopActivity())).toInt()

    /**
     * True when either the width or the height is at least 1900 pixels.
     */
    fun isLargeImage(filePath: String): Boolean {
        val img = ImageUtils.getSize(filePath)
        return img[0] >= getFallbackSize() || img[1] >= getFallbackSize()
    }

    /**
     * Returns an empty string on any failure, including a null path. On success it returns Base64
     * text with DEFAULT line breaks.
     */
    fun imageToBase64(path: String?): String {
        var fis: FileInputStream? = null
        return try {
            fis = FileInputStream(File(path))
            val bytes = ByteArray(fis.available())
            fis.read(bytes)
            fis.close()
            String(Base64.encode(bytes, Base64.DEFAULT))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            try {
                fis?.close()
            } catch (je: IOException) {
                je.printStackTrace()
            }
        }
    }

    /**
     * The first decode only fills options with the image bounds. The second decode uses a
     * power-of-two sample size computed from those bounds, so it loads a reduced bitmap.
     */
    fun decodeSampled(path: String?, width: Int? = null, height: Int? = null): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, width ?: screenTargetHeight, height ?: getFallbackSize())
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Uses the smaller of the two ratios, so the result fits inside both bounds and keeps its
     * aspect ratio; it may also enlarge. For example, 4000x3000 into 855x1900 gives min(0.214,
     * 0.633), which is 0.214, producing about 855x641.
     */
    fun scaleBitmap(bm: Bitmap, width: Int? = null, height: Int? = null): Bitmap {
        val sourceWidth = bm.width
        val targetWidth = width ?: screenTargetHeight
        val sourceHeight = bm.height
        val targetHeight = height ?: getFallbackSize()
        val factor = (targetWidth.toFloat() / sourceWidth).coerceAtMost(
            targetHeight.toFloat() / sourceHeight
        )
        val matrix = Matrix()
        matrix.postScale(factor, factor)
        return Bitmap.createBitmap(bm, 0, 0, sourceWidth, sourceHeight, matrix, false)
    }
}
