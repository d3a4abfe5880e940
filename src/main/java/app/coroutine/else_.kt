package app.coroutine

/**
 * Hook around handing a task to an executor, where a test time source could track the task. The
 * app installs no time source, so there is nothing to track.
 */
object else_ {
  @JvmStatic
  fun ㅍㅋㄾ1ㅜb() {
  }
}
