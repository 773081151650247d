package config;

/** Stands in for Firebase Remote Config: no remote values are fetched, so each key gives its caller's default. */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    /** The value of key as text; here always the default. */
    public static String get(String key, int defaultValue) {
        return String.valueOf(defaultValue);
    }
}
