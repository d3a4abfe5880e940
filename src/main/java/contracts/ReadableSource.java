package contracts;

/** Marks a holder of the objects that configuration is read from. */
public interface ReadableSource {
}
