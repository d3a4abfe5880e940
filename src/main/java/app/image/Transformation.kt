package app.image

import android.graphics.Bitmap
import coil.size.Size

/**
 * Transforms a [Bitmap] into another one.
 */
interface Transformation {

  /** A key for caching this transformation's output. */
  val cacheKey: String

  /**
   * Apply this transformation to [input] and return another bitmap.
   *
   * @param input The bitmap to transform.
   */
  suspend fun transform(input: Bitmap, size: Size): Bitmap
}
