/*
 * Declares an empty public class with no fields or methods.
 */
package privileged;

public class Placeholder {}
