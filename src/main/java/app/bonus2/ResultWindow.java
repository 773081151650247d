package app.bonus2;

import app.assets.Assets;
import app.data.RankService;
import app.game.BaseScreen;
import app.game.LevelScreen;
import assets.RevealSkins;
import app.util.Device;

import j2.Group;

import game.puzzle.GameConfig;
import game.puzzle.RevealUtils;

import m2.k_2;

/**
 * Row with an optional bonus tag and ribbon (LevelScreen only), an optional rank badge, and the
 * result panel at the right edge.
 */
public class ResultWindow extends Group {

    public BaseScreen game;

    public l2.e_2 rankBadge;

    public l2.e_2 ribbonImage;

    public BonusTag bonusTag;

    public ResultPanel resultPanel;

    // The same HUD parts under the names the level screen and the game state use.
    public ResultPanel coins;

    public ResultPanel coinCounter;

    public BonusTag levelBar;

    public l2.e_2 settingsButton;

    public l2.e_2 menuButton;

    public ResultWindow(BaseScreen game, float w) {
        this.game = game;

        Assets ae = game.services.assets;

        d1(w);
        // Height is the background's p times 1.8 on small screens, otherwise times 2.
        L0(RevealSkins.panelBackground.getRegionHeight() * (Device.isSmallScreen() ? 1.8f : 2));

        if (game instanceof LevelScreen) {
            BonusTag bonusTag = this.levelBar = this.bonusTag =
                new BonusTag(ae);
            bonusTag.f1((e0() - bonusTag.e0()) * 0.5f);
            j1(bonusTag);

            l2.e_2 ribbon = this.settingsButton = this.ribbonImage =
                new l2.e_2(new k_2(RevealSkins.ribbonButtonUp), new k_2(RevealSkins.ribbonButtonDown));
            ribbon.e1(0);
            ribbon.f1((e0() - ribbon.e0()) * 0.5f);
            ribbon.S(((LevelScreen) game).quitListener);
            j1(ribbon);
        }

        ResultPanel resultPanel =
            this.coinCounter = this.coins = this.resultPanel = new ResultPanel(game);
        // Aligns the panel's right edge with the row width w.
        resultPanel.e1(w - resultPanel.o0());
        resultPanel.f1((e0() - resultPanel.e0()) * 0.5f);
        j1(resultPanel);

        RankService ca = game.services.ranks;

        boolean champion = ca != null && ca.isAvailable();

        if (RevealUtils.hasFlags(
                champion,
                GameConfig.localeLimits.size() > 1)) {
            l2.e_2 badge = this.menuButton = this.rankBadge =
                new l2.e_2(new k_2(RevealSkins.rankButtonUp), new k_2(RevealSkins.rankButtonDown));
            if (ribbonImage != null) {
                // Places the badge after the ribbon with a gap of 0.2 of the ribbon width.
                badge.e1(ribbonImage.p0() + ribbonImage.o0() * 1.2f);
            } else {
                badge.e1(0);
            }
            badge.f1((e0() - badge.e0()) * 0.5f);
            j1(badge);
        }

        // the tag fills the space left of the result panel
        if (bonusTag != null) {
            float right = resultPanel.o0();
            // With w 600 and a panel 250 wide, the panel sits at x 350, so edge is 100 and the tag
            // starts at x 250.
            float edge = resultPanel.p0() - right;
            bonusTag.d1(edge);
            bonusTag.e1(right);
            // ribbonImage is not null here, because it is always created together with bonusTag.
            if (game.services.display.isStacked()) bonusTag.f1(ribbonImage.r0() - ribbonImage.e0());
            bonusTag.refresh(0, null);
        }
    }

    public void setRankListener(m2.c_2 callback) {
        if (rankBadge != null) {
            rankBadge.S(callback);
        }
    }
}
