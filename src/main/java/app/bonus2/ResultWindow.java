/*
 * Lays out a HUD row of a given width. On a LevelScreen the row holds a bonus tag and a ribbon
 * button wired to the screen's quit listener. Every screen gets a ResultPanel aligned to the right
 * edge. A rank badge is added when RevealUtils.hasFlags passes for rank availability and more than
 * one locale limit. Several public fields point at the same actors under different names.
 */
package app.bonus2;

import app.assets.Assets;
import app.data.RankService;
import app.game.BaseScreen;
import app.game.LevelScreen;
import assets.RevealSkins;
import app.util.Device;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.puzzle.GameConfig;
import game.puzzle.RevealUtils;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class ResultWindow extends Group {

    public BaseScreen game;

    public ImageButton rankBadge;

    public ImageButton ribbonImage;

    public BonusTag bonusTag;

    public ResultPanel resultPanel;

    // The same HUD parts under the names the level screen and the game state use.
    public ResultPanel coins;

    public ResultPanel coinCounter;

    public BonusTag levelBar;

    public ImageButton settingsButton;

    public ImageButton menuButton;

    public ResultWindow(BaseScreen game, float width) {
        this.game = game;

        Assets assets = game.services.assets;

        setWidth(width);
        // Height is the background's region height times 1.8 on tablet-like screens, otherwise times 2.
        setHeight(RevealSkins.panelBackground.getRegionHeight() * (Device.isTablet() ? 1.8f : 2));

        // Only a LevelScreen gets the tag and the ribbon. Elsewhere bonusTag and ribbonImage stay
        // null, so the badge falls back to x 0 and the tag layout below is skipped.
        if (game instanceof LevelScreen) {
            BonusTag bonusTag = this.levelBar = this.bonusTag =
                new BonusTag(assets);
            bonusTag.setY((getHeight() - bonusTag.getHeight()) * 0.5f);
            addActor(bonusTag);

            ImageButton ribbon = this.settingsButton = this.ribbonImage =
                new ImageButton(new TextureRegionDrawable(RevealSkins.ribbonButtonUp), new TextureRegionDrawable(RevealSkins.ribbonButtonDown));
            ribbon.setX(0);
            ribbon.setY((getHeight() - ribbon.getHeight()) * 0.5f);
            ribbon.addListener(((LevelScreen) game).quitListener);
            addActor(ribbon);
        }

        ResultPanel resultPanel =
            this.coinCounter = this.coins = this.resultPanel = new ResultPanel(game);
        // Aligns the panel's right edge with the row width.
        resultPanel.setX(width - resultPanel.getWidth());
        resultPanel.setY((getHeight() - resultPanel.getHeight()) * 0.5f);
        addActor(resultPanel);

        RankService ranks = game.services.ranks;

        // A null rank service counts the same as an unavailable one.
        boolean champion = ranks != null && ranks.isAvailable();

        if (RevealUtils.hasFlags(
                champion,
                GameConfig.localeLimits.size() > 1)) {
            ImageButton badge = this.menuButton = this.rankBadge =
                new ImageButton(new TextureRegionDrawable(RevealSkins.rankButtonUp), new TextureRegionDrawable(RevealSkins.rankButtonDown));
            if (ribbonImage != null) {
                // The badge sits right of the ribbon, leaving a gap of 0.2 ribbon widths.
                badge.setX(ribbonImage.getX() + ribbonImage.getWidth() * 1.2f);
            } else {
                badge.setX(0);
            }
            badge.setY((getHeight() - badge.getHeight()) * 0.5f);
            addActor(badge);
        }

        // the tag fills the space left of the result panel
        if (bonusTag != null) {
            float panelWidth = resultPanel.getWidth();
            // With width 600 and a panel 250 wide, the panel sits at x 350, so tagWidth is 100 and the tag
            // starts at x 250.
            float tagWidth = resultPanel.getX() - panelWidth;
            bonusTag.setWidth(tagWidth);
            bonusTag.setX(panelWidth);
            // On a stacked platform the tag moves below the ribbon. ribbonImage is non-null here
            // because the ribbon is always made together with bonusTag.
            if (game.services.platform.isStacked()) bonusTag.setY(ribbonImage.getY() - ribbonImage.getHeight());
            bonusTag.refresh(0, null);
        }
    }

    public void setRankListener(ChangeListener listener) {
        // Without a badge the listener is not attached, and the call does nothing.
        if (rankBadge != null) {
            rankBadge.addListener(listener);
        }
    }
}
