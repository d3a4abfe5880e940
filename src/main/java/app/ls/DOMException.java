/*
 * Unchecked exception carrying a short numeric code alongside its message.
 */
package app.ls;

public class DOMException extends RuntimeException {
    public short code = 0;

    public DOMException(short code, String message) {
        super(message);
        this.code = code;
    }
}
