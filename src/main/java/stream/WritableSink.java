/*
 * The output counterpart of ReadableSource: a caller writes through whichever of the writer or the
 * stream is non-null.
 */
package stream;

import java.io.OutputStream;
import java.io.Writer;

/**
 * A named destination to write to, either as characters (getWriter) or as bytes
 * (getOutputStream); an implementation may leave either one null.
 */
public interface WritableSink {
    String getName();

    Writer getWriter();

    OutputStream getOutputStream();
}
