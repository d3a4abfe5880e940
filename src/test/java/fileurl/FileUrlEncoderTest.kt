package fileurl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FileUrlEncoderTest {

    @Test
    fun pathsBecomeEscapedFileUrls() {
        assertEquals("file:///sdcard/a%20b%23%25%7B%7D%5E%7E%5C.jpg", FileUrlEncoder.toFileUrl("/sdcard/a b#%{}^~\\.jpg"))
        assertEquals("file:///x/%09%7F", FileUrlEncoder.toFileUrl("/x/\t\u007f"))
        assertEquals("file:///C:/x/y.png", FileUrlEncoder.toFileUrl("C:/x/y.png"))
        // from the first non-ASCII char on, UTF-8 bytes are escaped and ASCII still follows the table
        assertEquals("file:///%E7%85%A7%C3%A9/a%20b.jpg", FileUrlEncoder.toFileUrl("/照é/a b.jpg"))
        assertNull(FileUrlEncoder.toFileUrl(null))
    }
}
