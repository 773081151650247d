/*
 * Holds consent-request options as an immutable value built by the nested Builder. build() hands
 * the builder to a package-private constructor, which copies each field through Builder's static
 * accessors, so later builder changes never reach an instance already built.
 */
package ads.consent;

public class ConsentParams {
    private final boolean debugEnabled;
    private final String consentKey;
    private final DebugConfig debugSettings;

    /**
     * The Void parameter is never read and only widens the signature; build() passes null for it.
     */
    ConsentParams(Builder builder, Void unused) {
        debugEnabled = Builder.isDebugEnabled(builder);
        consentKey = Builder.getConsentKey(builder);
        debugSettings = Builder.getDebugSettings(builder);
    }

    public DebugConfig getDebugSettings() {
        return debugSettings;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public final String getConsentKey() {
        return consentKey;
    }

    public static final class Builder {
        private boolean debugEnabled;
        private String consentKey;
        private DebugConfig debugSettings;

        static DebugConfig getDebugSettings(Builder builder) {
            return builder.debugSettings;
        }

        static String getConsentKey(Builder builder) {
            return builder.consentKey;
        }

        static boolean isDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several instances.
         */
        public ConsentParams build() {
            return new ConsentParams(this, null);
        }

        public Builder setDebugSettings(DebugConfig debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }
    }
}
