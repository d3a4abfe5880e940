package data;

/** Where configuration is stored; held by config.ConfigHolder. */
public class DataStore {
}
