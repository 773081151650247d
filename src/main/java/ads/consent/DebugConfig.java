/*
 * Builds debug options for consent requests. The builder collects test device ids, a timeout and a
 * force flag, and build() decides once whether debug mode is on. The result keeps only that
 * decision and the timeout.
 */
package ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.internal.TestDeviceUtils;

public class DebugConfig {
  private final boolean debugEnabled;
  private final int timeoutSeconds;

  DebugConfig(boolean debugEnabled, Builder builder, Void unused) {
    this.debugEnabled = debugEnabled;
    timeoutSeconds = Builder.getTimeoutSeconds(builder);
  }

  public int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static class Builder {
    /**
     * Ids are compared with equals against the hashed device id, so they must be added in that
     * hashed form.
     */
    private final List testDeviceIds = new ArrayList<>();
    private final Context appContext;
    /**
     * Stays 0 unless setTimeoutSeconds is called, and no range check is applied.
     */
    private int timeoutSeconds = 0;
    private boolean forceDebug;

    /**
     * Keeps the application context rather than the caller's context, so the builder does not hold
     * on to an activity.
     */
    public Builder(Context context) {
      appContext = context.getApplicationContext();
    }

    static int getTimeoutSeconds(Builder builder) {
      return builder.timeoutSeconds;
    }

    public Builder addTestDevice(String deviceId) {
      testDeviceIds.add(deviceId);
      return this;
    }

    /**
     * Checks run in order: emulator, then this device's hashed id in the test list, then
     * forceDebug. The first match enables debug. On a real device with an empty list, all three
     * fail and debug stays off.
     */
    public DebugConfig build() {
      boolean enabled = false;
      if (TestDeviceUtils.isEmulator()) enabled = true;
      else if (testDeviceIds.contains(TestDeviceUtils.getHashedDeviceId(appContext))) enabled = true;
      else if (forceDebug) enabled = true;
      return new DebugConfig(enabled, this, null);
    }

    public Builder setTimeoutSeconds(int seconds) {
      timeoutSeconds = seconds;
      return this;
    }
  }
}
