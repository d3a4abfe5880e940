/*
 * Maps a request type, prefix and identifiers to an org.w3c.dom.ls LSInput.
 */
package app.ls;

import org.w3c.dom.ls.LSInput;

public interface LSResourceResolver {

    public LSInput resolveResource(String requestType, String namespacePrefix,
    		String publicId, String systemId, String readBy);
}
