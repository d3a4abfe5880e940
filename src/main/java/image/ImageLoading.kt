/*
 * Hands a File to Coil's asynchronous load into this ImageView.
 */
package image

import android.widget.ImageView
import coil.load
import java.io.File

/**
 * Loads the image file into this view through Coil.
 */
fun ImageView.loadImage(file: File) {
    load(file)
}
