package app.ls;

import org.w3c.dom.Node;

/**
 * Interface LSSerializer
 *
 * LSSerializer is returned by createLSSerializer().
 *
 * What it does:
 *
 * Writes a node to a string
 */
public interface LSSerializer {

    /**
     * Declares both org.w3c.dom.DOMException and this package's DOMException; handle each separately.
     */
    public String writeToString(Node node) throws org.w3c.dom.DOMException, DOMException;
}
