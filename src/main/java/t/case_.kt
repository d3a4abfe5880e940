package t

import android.graphics.Bitmap

/** Bitmap helpers for image transformations. */
object case_ {
  /** The bitmap's config, or ARGB_8888 when its format has no public config (getConfig() is null). */
  @JvmStatic
  fun ㅇxw(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
