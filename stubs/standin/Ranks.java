package standin;

import app.data.RankService;

/** Stands in for the leaderboard service (Play Games): not signed in, so no rank is shown. */
public class Ranks implements RankService {

    @Override
    public boolean isAvailable() {
        return false;
    }
}
