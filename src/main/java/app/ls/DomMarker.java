/*
 * Empty marker interface; implementers need provide no methods.
 */
package app.ls;

public interface DomMarker {

}
