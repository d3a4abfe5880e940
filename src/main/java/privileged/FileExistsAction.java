/*
 * Wraps File.exists in a PrivilegedAction: the file is fixed at construction and checked afresh
 * each time run is called.
 */
package privileged;

import java.io.File;
import java.security.PrivilegedAction;

/** Tells whether the file exists. */
public class FileExistsAction implements PrivilegedAction<Boolean> {
    private final File file;

    public FileExistsAction(File file) {
        this.file = file;
    }

    @Override
    public Boolean run() {
        return file.exists();
    }
}
