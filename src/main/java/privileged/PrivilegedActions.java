/*
 * Static helpers that each run one action object through AccessController.doPrivileged. The
 * property read, class loader lookup, file open, existence check or resource load therefore runs
 * with this class's own permissions rather than its callers'. openFileInputStream uses the
 * checked-exception form and rethrows the wrapped cause as a FileNotFoundException.
 */
package privileged;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;

public final class PrivilegedActions
{
    public static String getSystemProperty(String name)
    {
        return AccessController.doPrivileged(new SystemPropertyAction(name));
    }
    
    public static ClassLoader getContextClassLoader()
    {
        return AccessController.doPrivileged(new ContextClassLoaderAction());
    }
    
    public static FileInputStream openFileInputStream(File file) throws FileNotFoundException {
    	try {
    		return AccessController.doPrivileged(new FileInputStreamAction(file));
    	} catch (PrivilegedActionException e){
    		throw (FileNotFoundException)e.getException();
    	}
    }
    
    public static boolean fileExists(File file) {
    	return AccessController.doPrivileged(new FileExistsAction(file));
    }
    
    public static InputStream getResourceStream(ClassLoader loader, String path) {
    	return AccessController.doPrivileged(new ResourceStreamAction(loader, path));
    }
}
