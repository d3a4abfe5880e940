/*
 * Holds a mutable Bitmap inside a Binder object.
 */
package app.pay

import android.graphics.Bitmap
import android.os.Binder

class BitmapHolder(var bitmap: Bitmap) : Binder()
