package platform;

import kotlin.random.Random;
import kotlin.internal.PlatformImplementations;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

/**
 * Chooses PlatformThreadLocalRandom from defaultPlatformRandom() when the SDK level is 24 or higher, or when the level cannot be read.
 */
public class VersionedAction extends PlatformImplementations {
    // An unknown SDK level counts as satisfying the requirement.
    private final boolean isSdkAtLeast(int level) {
        Integer sdk = SdkVersion.sdkLevel;
        return sdk == null || sdk.intValue() >= level;
    }

    @Override
    public Random defaultPlatformRandom() {
        return isSdkAtLeast(24) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkLevel;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive.
        static {
            Integer level;
            Object value;
            try {
                value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable unused) {
                value = null;
            }
            if (value instanceof Integer) {
                level = (Integer) value;
            } else {
                level = null;
            }
            // Non-positive values are treated like a missing field, so sdkLevel is either null or
            // at least 1.
            sdkLevel = level != null && level.intValue() > 0 ? level : null;
        }
    }
}
