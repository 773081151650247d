package standin;

import services.RewardProvider;

/** Stands in for the outside reward source behind the bomb's second chance: none is available. */
public class Rewards implements RewardProvider {

    @Override
    public boolean isAvailable() {
        return false;
    }
}
