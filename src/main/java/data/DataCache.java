package data;

/** Cached configuration; held by config.SourceHolder. */
public class DataCache {
}
