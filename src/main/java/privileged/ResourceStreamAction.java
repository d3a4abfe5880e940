/*
 * Looks up a resource stream inside a PrivilegedAction, through the given loader or the system
 * loader.
 */
package privileged;

import java.io.InputStream;
import java.security.PrivilegedAction;

/**
 * Opens a resource by path through the given loader, or through the system class loader when the
 * loader is null; null when no such resource exists.
 */
public class ResourceStreamAction implements PrivilegedAction<InputStream> {
    private final ClassLoader loader;
    private final String path;

    public ResourceStreamAction(ClassLoader loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    @Override
    public InputStream run() {
        // ClassLoader paths take no leading slash, unlike Class.getResourceAsStream; the caller
        // must close the returned stream.
        return loader != null ? loader.getResourceAsStream(path) : ClassLoader.getSystemResourceAsStream(path);
    }
}
