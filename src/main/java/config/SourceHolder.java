/*
 * Holds a DataSource and DataCache in public fields, exposed through getters as a ReadableSource.
 */
package config;

import contracts.ReadableSource;

import data.DataCache;
import data.DataSource;

public class SourceHolder implements ReadableSource {
    public DataSource source;
    public DataCache cache;

    public DataCache getCache() {
        return cache;
    }

    public DataSource getSource() {
        return source;
    }
}
