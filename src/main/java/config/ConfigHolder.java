/*
 * Holds a DataStore and Settings in public fields, exposed through getters as a WritableSink.
 */
package config;

import contracts.WritableSink;

import data.DataStore;

import settings.Settings;

public class ConfigHolder implements WritableSink {
    public DataStore store;
    public Settings settings;

    public DataStore getStore() {
        return store;
    }

    public Settings getSettings() {
        return settings;
    }
}
