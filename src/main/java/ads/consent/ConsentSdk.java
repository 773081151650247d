/*
 * Offers static entry points that look up per-context services through ServiceLocator. One returns
 * the consent manager; the other forwards a consent request with its form and info callbacks.
 */
package ads.consent;

import android.content.Context;

import ads.internal.ServiceLocator;

public abstract class ConsentSdk {

    public static ConsentManager getConsentManager(Context context) {
        return ServiceLocator.get(context).consentManager();
    }

    public interface ConsentFormCallback {
        void onFormLoaded(ConsentForm form);
    }

    public interface ConsentInfoCallback {
        void onInfoUpdated(ConsentInfo info);
    }

    /**
     * Results come back only through the two callbacks, not as a return value.
     */
    public static void requestConsent(
            Context context, ConsentFormCallback formCallback, ConsentInfoCallback infoCallback) {
        ServiceLocator.get(context).consentRequester().requestConsent(formCallback, infoCallback);
    }
}
