package settings;

/** Settings held by config.ConfigHolder. */
public class Settings {
}
