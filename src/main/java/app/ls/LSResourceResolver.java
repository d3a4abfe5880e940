package app.ls;

public interface LSResourceResolver {

    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments.
     */
    public LSResource resolveResource(String requestType, String namespacePrefix,
    		String publicId, String systemId, String readBy);
}
