package data;

/** Where configuration is read from; held by config.SourceHolder. */
public class DataSource {
}
