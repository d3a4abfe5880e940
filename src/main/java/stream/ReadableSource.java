/*
 * Callers choose among the three kinds of access by which one is non-null; getName identifies the
 * source whichever way it is read.
 */
package stream;

import java.io.InputStream;
import java.io.Reader;

/**
 * A named source to read from, as characters (getReader), as bytes (getInputStream) or through
 * its location (getPath, a file:// URL); an implementation may leave any of them null.
 */
public interface ReadableSource {
    String getName();

    Reader getReader();

    InputStream getInputStream();

    String getPath();
}
