/*
 * Filter contract reporting shown node types plus per-element and per-node decisions as shorts.
 */
package app.ls;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface NodeFilter {

    int getWhatToShow();


    short startElement(Element element);

    short acceptNode(Node node);

}
