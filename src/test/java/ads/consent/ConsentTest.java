/*
 * Checks the consent manager under Robolectric: a consent update followed by a form request, first
 * on a device that is not listed as a test device and then on one that is, plus the debug switch
 * of DebugConfig. Each test starts from a fixed ANDROID_ID and a reset manager. Every callback
 * outcome is appended to the shared heard list, so tests can assert both which callbacks ran and
 * in what order.
 */
package ads.consent;

import static org.junit.Assert.*;

import ads.internal.TestDeviceUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private Context context;
    /**
     * Holds callback outcomes in arrival order: the string "updated", an error message, or a
     * ConsentForm object. Tests compare or index into it, so it must be cleared between phases.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fixes the device id so the hashed id from TestDeviceUtils is the same in every run. The
        // reset then clears any status the shared manager kept from an earlier test.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ConsentSdk.getConsentManager(context).reset();
    }

    /**
     * Builds params whose debug config lists one test device. Passing this device's hashed id
     * turns debug on; any other string leaves it off unless the build looks like an emulator.
     */
    private ConsentParams params(String testDevice) {
        DebugConfig debug = new DebugConfig.Builder(context).addTestDevice(testDevice).build();
        return new ConsentParams.Builder().setDebugSettings(debug).build();
    }

    private void update(Activity activity, ConsentParams params) {
        ConsentSdk.getConsentManager(context).showConsentForm(activity, params,
                () -> heard.add("updated"), info -> heard.add(info.getMessage()));
    }

    private void request() {
        ConsentSdk.requestConsent(context, form -> heard.add(form), info -> heard.add(info.getMessage()));
    }

    @Test
    public void consentFlowOnAnOrdinaryAndOnATestDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager manager = ConsentSdk.getConsentManager(context);
        assertEquals(0, manager.getConsentStatus());
        // On a device that is not listed, the update succeeds and the request finds no form. The
        // status moves from 0 to 1, and ads may be requested.
        update(activity, params("someone-else"));
        request();
        assertEquals(List.of("updated", "No available form"), heard);
        assertEquals(1, manager.getConsentStatus());
        assertTrue(manager.canRequestAds());

        heard.clear();
        // Listing this device's own hashed id makes the update report status 2, under which ads
        // may not be requested. Showing and dismissing the form then moves the status to 3.
        update(activity, params(TestDeviceUtils.getHashedDeviceId(context)));
        assertEquals(2, manager.getConsentStatus());
        assertFalse(manager.canRequestAds());
        request();
        // The form is at index 1 because index 0 holds "updated" from the update just above.
        assertTrue(heard.get(1) instanceof ConsentForm);
        ((ConsentForm) heard.get(1)).show(activity, () -> heard.add("dismissed"));
        assertEquals("dismissed", heard.get(2));
        assertEquals(3, manager.getConsentStatus());
        assertTrue(manager.canRequestAds());
        manager.reset();
        assertEquals(0, manager.getConsentStatus());
    }

    @Test
    public void updateWithoutAnActivityReportsTheError() {
        // A null activity fails through the error callback and leaves the status at 0.
        update(null, params("x"));
        assertEquals(List.of("Activity is null"), heard);
        assertEquals(0, ConsentSdk.getConsentManager(context).getConsentStatus());
    }

    @Test
    public void debugIsOnForAListedDeviceOrAnEmulator() {
        String id = TestDeviceUtils.getHashedDeviceId(context);
        // The hashed id is 32 upper-case hex characters.
        assertTrue(id.matches("[0-9A-F]{32}"));
        assertFalse(new DebugConfig.Builder(context).addTestDevice("other").build().isDebugEnabled());
        assertTrue(new DebugConfig.Builder(context).addTestDevice(id).setTimeoutSeconds(5).build().isDebugEnabled());
        String fingerprint = Build.FINGERPRINT;
        // An emulator-like fingerprint turns debug on even with no listed device. The finally
        // block restores the real value so later tests see the real Build.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk_gphone/emu");
        try {
            assertTrue(new DebugConfig.Builder(context).build().isDebugEnabled());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", fingerprint);
        }
    }
}
