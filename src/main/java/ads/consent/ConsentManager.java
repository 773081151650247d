/*
 * Defines the consent contract: callers can read the consent status, ask whether ads may be
 * requested, reset state, and show a consent form that reports back through a dismissal listener
 * and a consent-info listener.
 */
package ads.consent;

import android.app.Activity;

public interface ConsentManager {

    enum ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    int getConsentStatus();

    boolean canRequestAds();

    void reset();

    void showConsentForm(
            Activity activity,
            ConsentParams params,
            ConsentFormListener formListener,
            ConsentInfoListener infoListener);

    interface ConsentFormListener {
        void onConsentFormDismissed();
    }

    interface ConsentInfoListener {
        void onConsentInfoUpdated(ConsentInfo consentInfo);
    }
}
