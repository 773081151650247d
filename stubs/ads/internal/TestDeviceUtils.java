package ads.internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Stand-in for the UMP SDK's internal device utilities: emulator check and the hashed test-device id.
public final class TestDeviceUtils {
    private TestDeviceUtils() {
    }

    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || String.valueOf(Build.MODEL).contains("Emulator") || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    /** The upper-case MD5 hex of the device's ANDROID_ID, the form the SDK logs for test devices. */
    public static String getHashedDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((id == null ? "" : id).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
