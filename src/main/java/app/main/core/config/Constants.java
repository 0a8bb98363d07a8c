/*
 * Holds fixed app values, and the private constructor blocks instances.
 */
package app.main.core.config;

/**
 * App-wide settings.
 */
public final class Constants {
    /** The privacy policy page, shipped in assets so that it loads offline. */
    public static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";

    private Constants() {
    }
}
