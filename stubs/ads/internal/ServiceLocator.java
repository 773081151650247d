package ads.internal;

import android.app.Activity;
import android.content.Context;

import ads.consent.ConsentForm;
import ads.consent.ConsentInfo;
import ads.consent.ConsentManager;
import ads.consent.ConsentParams;
import ads.consent.ConsentSdk;

// Stand-in for the UMP SDK's per-process component: a consent manager without a server. A test device
// (debug settings enabled) is asked for consent through a form; any other device needs none.
public final class ServiceLocator {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private static ServiceLocator instance;

    private final Manager manager = new Manager();
    private final Requester requester = new Requester();

    public static synchronized ServiceLocator get(Context context) {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public ConsentManager consentManager() {
        return manager;
    }

    public Requester consentRequester() {
        return requester;
    }

    private static final class Manager implements ConsentManager {
        private int status = UNKNOWN;

        @Override
        public synchronized int getConsentStatus() {
            return status;
        }

        @Override
        public synchronized boolean canRequestAds() {
            return status == NOT_REQUIRED || status == OBTAINED;
        }

        @Override
        public synchronized void reset() {
            status = UNKNOWN;
        }

        synchronized void setStatus(int newStatus) {
            status = newStatus;
        }

        /** The consent information update: sets the status from the request, then reports success or the error. */
        @Override
        public void showConsentForm(Activity activity, ConsentParams params, ConsentFormListener formListener, ConsentInfoListener infoListener) {
            if (activity == null) {
                infoListener.onConsentInfoUpdated(new ConsentInfo(3, "Activity is null"));
                return;
            }
            boolean testDevice = params.getDebugSettings() != null && params.getDebugSettings().isDebugEnabled();
            synchronized (this) {
                if (status != OBTAINED || !testDevice) {
                    status = testDevice ? REQUIRED : NOT_REQUIRED;
                }
            }
            formListener.onConsentFormDismissed();
        }
    }

    /** Loads the consent form: there is one only while consent is required. */
    public final class Requester {
        public void requestConsent(ConsentSdk.ConsentFormCallback formCallback, ConsentSdk.ConsentInfoCallback infoCallback) {
            if (manager.getConsentStatus() == REQUIRED) {
                formCallback.onFormLoaded(new ConsentForm(() -> manager.setStatus(OBTAINED)));
            } else {
                infoCallback.onInfoUpdated(new ConsentInfo(3, "No available form"));
            }
        }
    }
}
