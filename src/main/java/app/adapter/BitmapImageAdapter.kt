/*
 * Shows one full-size image per page, decoding each item from a file path or from Base64 at bind
 * time. Nothing is cached, so a page that scrolls back into view is decoded again.
 */
package app.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.Base64Helper
import java.io.File

/**
 * Pages of images for a ViewPager2. Each item is either the path of an image file or a Base64
 * encoded image (as the OCR results are); an item that decodes to nothing shows an empty page.
 * The list is read live, so call notifyDataSetChanged after changing it.
 */
class BitmapImageAdapter(private val items: List<String>) :
    RecyclerView.Adapter<BitmapImageAdapter.PageHolder>() {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * Scales the whole image into the page without cropping.
         */
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // A null bitmap clears the page, so a recycled holder does not keep the image of its
        // previous item.
        holder.imageView.setImageBitmap(decode(items[position]))
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** The bitmap of one item: a file path is read from disk, anything else as Base64. */
        @JvmStatic
        fun decode(item: String): Bitmap? {
            val file = File(item)
            // Only strings under 1024 characters are checked on disk, so long Base64 data never
            // reaches the file system. A short string that is not a file is still read as Base64.
            // For example, "/sdcard/a.jpg" that exists is read from disk.
            return if (item.length < 1024 && file.isFile) {
                BitmapFactory.decodeFile(file.absolutePath)
            } else {
                Base64Helper.base64ToBitmap(item)
            }
        }
    }
}
