package app.image

import android.graphics.Bitmap
import p.import_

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
  suspend fun transform(input: Bitmap, size: import_): Bitmap
}
