package standin;

import services.ContactService;
import services.RateService;
import services.ShareService;

/** Stands in for the Android intents behind rate, contact and share: prints what a phone would open. */
public class PhoneIntents implements RateService, ContactService, ShareService {

    @Override
    public void rate() {
        System.out.println("A phone would open the game's store page to rate it.");
    }

    @Override
    public void contact() {
        System.out.println("A phone would open a new e-mail to the game's makers.");
    }

    @Override
    public void share() {
        System.out.println("A phone would open the share sheet with a link to the game.");
    }
}
