package app.image

import android.graphics.Bitmap

/** Bitmap helpers for image transformations. */
object Bitmaps {
  /** The bitmap's config, or ARGB_8888 when its format has no public config (getConfig() is null). */
  @JvmStatic
  fun safeConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
