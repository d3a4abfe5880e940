package contracts;

/** Marks a holder of the objects that configuration is written to. */
public interface WritableSink {
}
