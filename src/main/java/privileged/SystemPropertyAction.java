/*
 * Wraps System.getProperty for one fixed name in a PrivilegedAction, so the read can run inside a
 * privileged block.
 */
package privileged;

import java.security.PrivilegedAction;

/** Reads one system property; null when it is not set. */
public class SystemPropertyAction implements PrivilegedAction<String> {
    private final String name;

    public SystemPropertyAction(String name) {
        this.name = name;
    }

    @Override
    public String run() {
        return System.getProperty(name);
    }
}
