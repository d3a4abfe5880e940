/*
 * Wraps opening a FileInputStream in a PrivilegedExceptionAction so the checked
 * FileNotFoundException can leave run; the caller owns the stream and must close it.
 */
package privileged;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

/** Opens the file for reading; a missing file throws FileNotFoundException. */
public class FileInputStreamAction implements PrivilegedExceptionAction<FileInputStream> {
    private final File file;

    public FileInputStreamAction(File file) {
        this.file = file;
    }

    @Override
    public FileInputStream run() throws FileNotFoundException {
        // Also throws when the path is a directory or cannot be opened for reading.
        return new FileInputStream(file);
    }
}
