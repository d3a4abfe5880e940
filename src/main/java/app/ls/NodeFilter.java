package app.ls;

import app.dom.DomElement;
import app.dom.DomNode;

public interface NodeFilter {

    int getWhatToShow();


    /**
     * Both callbacks return short codes; this interface gives them no meaning.
     */
    short startElement(DomElement element);

    short acceptNode(DomNode node);

}
