/*
 * Holds a named input's reader, stream and path in public fields, and the getters return them
 * unchanged.
 */
package fileurl;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import stream.ReadableSource;

public class FileSource implements ReadableSource {
    public String name;

    public Reader reader;
    public InputStream inputStream;
    public String path;

    public FileSource() {
    }

    public FileSource(File file) {
        setPath(file);
    }

    public FileSource(String path) {
        this.path = path;
    }

    public void setPath(File file) {
        this.path = FileUrlEncoder.toFileUrl(file.getAbsolutePath());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Reader getReader() {
        return reader;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public String getPath() {
        return path;
    }

}
