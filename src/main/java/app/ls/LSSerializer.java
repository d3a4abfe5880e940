package app.ls;

import app.dom.DomNode;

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
     * Declares both app.dom.DomException and this package's DOMException; handle each separately.
     */
    public String writeToString(DomNode node) throws app.dom.DomException, DOMException;
}
