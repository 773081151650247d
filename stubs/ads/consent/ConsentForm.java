package ads.consent;

import android.app.Activity;

// Stand-in for the UMP SDK's ConsentForm: showing it records the user's consent and dismisses it at once.
public class ConsentForm {
    private final Runnable onConsent;

    public ConsentForm(Runnable onConsent) {
        this.onConsent = onConsent;
    }

    public void show(Activity activity, ConsentManager.ConsentFormListener listener) {
        onConsent.run();
        listener.onConsentFormDismissed();
    }
}
