package utils

import app.media.PhotoSaver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where camera shots are written.
 */
object ImageCaptureHelper {

    /**
     * Shared across calls and never reset, so file names within one process run get increasing
     * numbers.
     */
    private val counter = AtomicInteger()

    /**
     * A new full file path in the picture directory, for example
     * ".../pic/img_20240101120000123_1.jpg". Millisecond time plus a counter keeps shots taken
     * within the same second apart. The directory is created when missing.
     */
    @JvmStatic
    fun generateFileName(): String {
        val dir = File(PhotoSaver.picDirectory)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe;
        // calls from different threads therefore never share one.
        val stamp = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Date())
        return File(dir, "img_${stamp}_${counter.incrementAndGet()}.jpg").absolutePath
    }
}
