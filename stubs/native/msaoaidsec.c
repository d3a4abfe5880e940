/* Stand-in for the device-id SDK's native library libmsaoaidsec: BaseApplication loads it with
 * System.loadLibrary("msaoaidsec"); this empty library is built for the host and put on
 * java.library.path so that the load succeeds. */
int msaoaidsec_stub_loaded(void) { return 1; }
