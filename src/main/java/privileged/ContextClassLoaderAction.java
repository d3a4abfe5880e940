/*
 * Wraps the lookup of the context class loader as a PrivilegedAction; the result may be null when
 * no loader is set.
 */
package privileged;

import java.security.PrivilegedAction;

/** Returns the current thread's context class loader. */
public class ContextClassLoaderAction implements PrivilegedAction<ClassLoader> {
    @Override
    public ClassLoader run() {
        return Thread.currentThread().getContextClassLoader();
    }
}
