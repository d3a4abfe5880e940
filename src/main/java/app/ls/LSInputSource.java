/*
 * Declares accessors for an output byte stream, writer, encoding and system identifier.
 */
package app.ls;

import java.io.OutputStream;
import java.io.Writer;

public interface LSInputSource  {
    public OutputStream getByteStream();  public Writer getCharacterStream();  public String getEncoding(); public String getSystemId();
}
