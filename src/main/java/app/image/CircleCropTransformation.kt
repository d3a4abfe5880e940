/*
 * Crops a bitmap to a circle on a square canvas whose side is the input's shorter edge, keeping
 * the centre of the input.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size

class CircleCropTransformation : Transformation {

  override val cacheKey: String = javaClass.name

  override fun equals(other: Any?) = other is CircleCropTransformation

  override fun hashCode(): Int = javaClass.hashCode()

  override suspend fun transform(input: Bitmap, size: Size): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val minEdge = Math.min(input.width, input.height)
    val radius = minEdge / 2f

    val output = Bitmap.createBitmap(minEdge,minEdge, Bitmaps.safeConfig(input))
    val canvas = Canvas(output)

    canvas.drawCircle(radius, radius, radius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    // SRC_IN keeps input pixels only inside the circle drawn above, and the offsets centre the
    // input; for example, 200x100 gives radius 50 and is drawn at (-50, 0).
    canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)

    return output
  }
}
