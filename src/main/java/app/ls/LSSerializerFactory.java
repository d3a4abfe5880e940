/*
 * Single factory method supplying an LSSerializer that writes nodes to strings.
 */
package app.ls;

public interface LSSerializerFactory {
    LSSerializer createLSSerializer();
}
