/*
 * Loads camera photos, saves bitmaps as JPEG files and adds them to the gallery. loadCroppedBitmap
 * decodes the file and takes its EXIF rotation from getExifRotationMatrix, mirroring it for the
 * front camera. It then crops the image to the screen's shape. saveBitmapToFile writes into
 * picDirectory under a timestamped name from createImageFilePath. insertToGallery can then publish
 * that path through MediaStore. Results go back through callbacks rather than return values.
 */
package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.provider.MediaStore
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object PhotoSaver {

    /**
     * Computed once, when the object is first used, from whichever activity is on top at that
     * moment.
     */
    @JvmField
    var picDirectory: String =
        ActivityUtils.getTopActivity()?.getExternalFilesDir(null).toString() + "/pic"

    /**
     * Returns an identity matrix when EXIF cannot be read. A missing or unlisted orientation tag
     * means no rotation. For the front camera, a horizontal mirror is applied after the rotation.
     */
    fun getExifRotationMatrix(imgPath: String, front: Boolean): Matrix {
        val matrix = Matrix()
        val ei = try {
            ExifInterface(imgPath)
        } catch (e: IOException) {
            e.printStackTrace()
            return matrix
        }

        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            -1
        )
        val rotate = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        matrix.postRotate(rotate.toFloat())
        if (front) {
            matrix.postScale(-1.0f, 1.0f)
        }
        return matrix
    }

    /**
     * Makes sure the directory exists before building the path. The file itself is not created
     * here.
     */
    fun createImageFilePath(): String {
        val dir = File(picDirectory)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return picDirectory + "/" + generateFileName()
    }

    /**
     * If the image is relatively taller than the screen, it keeps a vertically centred band with
     * the screen's height-to-width ratio. Example: a 1000x3000 image on a 1080x2400 screen has
     * ratio 2.222, so it keeps 2222 rows starting at row 389. The crop is measured in stored,
     * unrotated pixels, and the rotation matrix is then applied to the cropped region.
     */
    fun loadCroppedBitmap(
        mContext: Context,
        imgPath: String,
        front: Boolean
    ): Bitmap? {
        // null when the file is no readable image; the callers toast and give up on it.
        val srcBitmap = BitmapFactory.decodeFile(imgPath) ?: return null
        // Output appears only in preview builds.
        PreviewLogger.error("width:${srcBitmap.width}--->height:${srcBitmap.height}")
        val matrix = getExifRotationMatrix(imgPath, front)

        val widthPixels = mContext.resources.displayMetrics.widthPixels
        val heightPixels = mContext.resources.displayMetrics.heightPixels

        val imageRatio = srcBitmap.height * 1.0 / srcBitmap.width
        val ratio = heightPixels * 1.0 / widthPixels

        return if (imageRatio > ratio) {
            // Image is taller, crop vertically
            // 图片较长，裁切
            val newHeight = (srcBitmap.width * ratio).toInt()
            Bitmap.createBitmap(
                srcBitmap,
                0,
                (srcBitmap.height - newHeight) shr 1,
                srcBitmap.width,
                newHeight,
                matrix,
                true
            )
        } else {
            Bitmap.createBitmap(
                srcBitmap,
                0,
                0,
                srcBitmap.width,
                srcBitmap.height,
                matrix,
                true
            )
        }
    }

    /**
     * The name has one-second resolution, so two calls within the same second give the same name.
     */
    fun generateFileName(): String {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        return "img_" + sdf.format(Date()) + ".jpg"
    }

    /**
     * Encodes at JPEG quality 100. If the file cannot be created, it shows a toast and returns
     * without calling either callback.
     */
    fun saveBitmapToFile(
        bitmap: Bitmap,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val filePath = createImageFilePath()
        if (!FileUtils.createOrExistsFile(filePath)) {
            ToastUtils.showShort("图片生成失败")
            return
        }
        try {
            FileOutputStream(filePath).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // Runs only after use has closed the stream, so the file is complete when the callback
            // receives its path.
            onSuccess.invoke(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
            onError.invoke(e.message ?: "")
        }
    }

    /**
     * Every outcome, including a missing file and insert errors, is reported through the single
     * callback as a message string.
     */
    fun insertToGallery(
        context: Context,
        filePath: String,
        success: (String) -> Unit
    ) {
        val file = File(filePath)
        if (!file.exists()) {
            success.invoke("文件不存在")
            return
        }
        val resolver = context.contentResolver
        try {
            MediaStore.Images.Media.insertImage(resolver, file.absolutePath, file.name, null)
            success.invoke("保存成功")
        } catch (e: Exception) {
            e.printStackTrace()
            success.invoke(e.message.toString())
        }
    }
}
