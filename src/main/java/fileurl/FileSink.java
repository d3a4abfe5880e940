/*
 * Holds a named output's writer and stream in public fields, which the getters return unchanged,
 * so each stays null until a caller assigns it.
 */
package fileurl;

import java.io.OutputStream;
import java.io.Writer;

import stream.WritableSink;

public class FileSink implements WritableSink {
    public String name;

    public Writer writer;
    public OutputStream outputStream;

    @Override
    public String getName() {
        return name;
    }


    @Override
    public Writer getWriter() {
        return writer;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

}
