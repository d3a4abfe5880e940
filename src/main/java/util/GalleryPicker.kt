/*
 * pick registers a one-off result callback under a fresh key, then launches the system image
 * picker. The callback collects one or many URIs from the result, copies each one through
 * copyToFile and passes the paths that survive to onPicked.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.io.FileOutputStream

/**
 * Picks images from the gallery. Each picked image is copied into the app's picture directory, and
 * the callback gets the copies' paths (in pick order). Nothing is called back when the user cancels
 * or no image could be read.
 */
object GalleryPicker {
    /**
     * Gives each registration its own key, so each pick's callback is kept separately.
     */
    private var requestCount = 0

    @JvmStatic
    fun pick(single: Boolean, activity: ComponentActivity, onPicked: (List<String>) -> Unit) {
        var launcher: ActivityResultLauncher<Intent>? = null
        // Registered without a lifecycle owner, so it may be called at any time; it is dropped
        // again once its one result has come back.
        launcher = activity.activityResultRegistry.register(
            "gallery_picker_" + requestCount++,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val data = result.data
            if (result.resultCode != Activity.RESULT_OK || data == null) return@register
            val uris = ArrayList<Uri>()
            val clip = data.clipData
            // A multi-select answer comes back as clipData and a single pick as data; items
            // without a URI are skipped.
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
            } else {
                data.data?.let { uris.add(it) }
            }
            // The index keeps copies made in the same millisecond apart. An image that fails to
            // copy yields null and is dropped, so picking three images with one unreadable gives
            // two paths.
            val paths = uris.mapIndexedNotNull { index, uri -> copyToFile(activity, uri, index) }
            // In single mode only the first path is passed, even if the picker returned more.
            if (paths.isNotEmpty()) onPicked(if (single) paths.take(1) else paths)
        }
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Without this extra the picker lets the user choose only one image.
        if (!single) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        launcher.launch(intent)
    }

    private fun copyToFile(context: Context, uri: Uri, index: Int): String? {
        return try {
            // Falls back to internal storage when external storage is unavailable and
            // getExternalFilesDir returns null.
            val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "pic")
            if (!dir.exists()) dir.mkdirs()
            // The .jpg suffix is fixed whatever the picked image's format; the bytes are copied
            // unchanged.
            val file = File(dir, "pick_" + System.currentTimeMillis() + "_" + index + ".jpg")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
