/*
 * A settings menu panel. The constructor sizes the content, adds the background, the title and a
 * back button, then stacks share, rate, contact, an optional language row and a sounds row upward
 * from a band that holds the version label. Releasing over a row sends it to onItemClicked, which
 * opens the language panel or calls the matching service by the row's id. The sounds row is not
 * highlighted and acts only through its toggle, which updates the stored mute flag and the
 * in-memory one. Closing disables stage touch until onClosed or onOpened enables it again.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;


import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import game.puzzle.GameConfig;
import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import services.ContactService;
import services.RateService;
import services.ShareService;

import assets.RevealSkins;

import app.words.Prefs;

import app.core.AssetPaths;
import app.core.Localization;

import app.screens.BaseScreen;

import app.level.ToggleSwitch;

/**
 * Row names are the ids below, which onItemClicked matches.
 */
public class MainMenuScreen extends BaseScreen {
    private final Label.LabelStyle labelStyle;
    private final ClickListener clickListener;
    private final float rowSpacing;
    private final float rowHeight;
    private final String rateId = "3";
    private final String contactId = "4";
    private final String shareId = "5";
    private final float pressScale = 0.96F;
    /**
     * Receives the version label and every row that createMenuItem builds.
     */
    private final Array items = new Array();
    private final String languageId = "1";
    /**
     * soundsId has no case in onItemClicked, and touchDown skips highlighting when the target sits
     * directly in that row.
     */
    private final String soundsId = "2";
    private final Label versionLabel;
    private final Runnable onComplete;
    /**
     * Created on the first language click and reused afterwards; it detaches itself when closed.
     */
    private LanguageMenuScreen languageMenu;
    /**
     * A fraction until the constructor multiplies it by the content width; for example, a width of
     * 400 gives 20.
     */
    private float rowPadding = 0.05F;
    /**
     * Y of the next row; each add method except addSoundsToggle advances it by the row height plus
     * rowSpacing.
     */
    private float currentY;
    /**
     * Fraction of rowPadding used as the icon inset, the gap between icon and label, and the
     * toggle's right inset.
     */
    float insetScale = 0.7F;

    public MainMenuScreen(float width, float height, app.game.BaseScreen owner, Runnable onComplete) {
        super(width, height, owner);
        this.clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The sounds row and its toggle are not highlighted
                if (event.getTarget().getParent().getName() != null) {
                    // Returning false declines the touch, so this listener gets no touchUp and
                    // clicked never fires for it.
                    if (event.getTarget().getParent().getName().equals("toggle")) return false;
                    if (event.getTarget().getParent().getName().equals(soundsId)) return false;
                }
                if (event.getTarget().getName() != null && event.getTarget().getName().equals("toggle")) return false;
                com.badlogic.gdx.graphics.Color color = (event.getTarget().getName() != null && event.getTarget().getName().equals("bg") ? event.getTarget()
                        : (event.getTarget().getParent().findActor("bg") != null ? event.getTarget() : event.getTarget().getParent()).getParent().findActor("bg")).getColor();
                // color comes from the row's "bg" image: the target itself if it has that name,
                // its sibling when the target sits directly in the row, and otherwise the one
                // under its grandparent.
                if (color != null) {
                    color.r *= pressScale;
                    color.g *= pressScale;
                    color.b *= pressScale;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Undo the darkening applied on touch down
                com.badlogic.gdx.graphics.Color color = (event.getTarget().getName() != null && event.getTarget().getName().equals("bg") ? event.getTarget()
                        : (event.getTarget().getParent().findActor("bg") != null ? event.getTarget() : event.getTarget().getParent()).getParent().findActor("bg")).getColor();
                if (color != null) {
                    // 0.96 * 1.0416667 is about 1, so r = 0.5 goes to 0.48 on press and back to
                    // 0.5 here.
                    color.r *= 1.0416667F;
                    color.g *= 1.0416667F;
                    color.b *= 1.0416667F;
                }
                // ClickListener.touchUp decides whether clicked fires for this release.
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The target is the innermost actor hit, so onItemClicked climbs up to the named
                // row.
                onItemClicked(event.getTarget());
            }
        };
        this.onComplete = onComplete;
        // Built before buildMenu, because every row label shares it.
        this.labelStyle = new Label.LabelStyle(owner.game.assets.get(AssetPaths.label,
                BitmapFont.class), RevealTable.labelColor);
        // Runs before rowHeight is set, so it calls computeRowHeight itself; e.g. count 3 and row
        // height 80 give 4 * 80 * 1.05 = 336.
        float menuHeight = this.computeMenuHeight();
        this.rowHeight = this.computeRowHeight();
        this.rowSpacing = this.computeSpacing();
        int count = RevealUtils.countFlags(false, GameConfig.localeLimits.size() > 1);
        // Adds one rowSpacing per counted row; for example, a count of 3 with spacing 8 adds 24.
        float bodyHeight = menuHeight + count * this.rowSpacing;
        String version = owner.game.version;
        this.versionLabel = this.createVersionLabel(version);
        // Rows begin two version-label heights up, leaving that band for the label.
        this.currentY = this.versionLabel.getHeight() * 2.0F;
        this.content.setSize(width * 0.8F, bodyHeight + this.currentY);
        this.buildBackground();
        this.buildTitle(Localization.get("menu"));
        this.buildBackButton();
        this.cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Touch stays disabled until onClosed or onOpened enables it again.
                MainMenuScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
                MainMenuScreen.this.returnToPrevious();
            }
        });
        // Must follow content.setSize, whose width it scales, and must come before buildMenu,
        // whose rows read it.
        this.rowPadding *= this.content.getWidth();
        this.buildMenu();
    }

    private float computeMenuHeight() {
        return (RevealUtils.countFlags(false, GameConfig.localeLimits.size() > 1) + 1) * this.computeRowHeight() * 1.05F;
    }

    private float computeRowHeight() {
        // For example, a 50-pixel rate icon gives rows 80 high, and the spacing is a tenth of
        // that, 8.
        return RevealSkins.rateIcon.getRegionHeight() * 1.6F;
    }

    private float computeSpacing() {
        return this.rowHeight * 0.1F;
    }

    private Label createVersionLabel(String version) {
        // A null version shows as an empty string inside the app_version text.
        String text = version == null ? "" : version;
        Label.LabelStyle style = new Label.LabelStyle(this.screen.game.assets.get(AssetPaths.title,
                BitmapFont.class), RevealTable.titleColor);
        Label label = new Label(Localization.format("app_version", text), style);
        label.setAlignment(Align.center);
        label.setFontScale(0.8F);
        return label;
    }

    private Group createMenuItem(TextureAtlas.AtlasRegion icon, String text) {
        Group row = new Group();
        // Named by its text here; each add method renames it to its id.
        row.setName(text);
        row.setSize(this.content.getWidth() - this.rowPadding * 2.0F, this.rowHeight);
        com.badlogic.gdx.scenes.scene2d.Actor bg = new Image(RevealSkins.rowBackground);
        bg.setName("bg");
        bg.setSize(row.getWidth(), row.getHeight());
        bg.setColor(RevealTable.rowColor);
        row.addActor(bg);
        com.badlogic.gdx.scenes.scene2d.Actor iconActor = new Image(icon);
        // A centred origin makes any scaling or rotation of the icon act around its middle.
        iconActor.setOrigin(Align.center);
        iconActor.setX(this.rowPadding * this.insetScale);
        iconActor.setY((row.getHeight() - iconActor.getHeight()) * 0.5F);
        row.addActor(iconActor);
        com.badlogic.gdx.scenes.scene2d.Actor label = new Label(text, this.labelStyle);
        // The label starts one inset past the icon; for example, an inset of 14 and an icon width
        // of 50 give x = 78.
        label.setX(iconActor.getX() + iconActor.getWidth() + this.rowPadding * this.insetScale);
        label.setY((row.getHeight() - label.getHeight()) * 0.5F);
        row.addActor(label);
        row.addListener(this.clickListener);
        // x = rowPadding leaves an equal margin on each side.
        row.setX(this.rowPadding);
        this.items.add(row);
        return row;
    }

    private void buildMenu() {
        this.items.add(this.versionLabel);
        this.versionLabel.setX((this.content.getWidth() - this.versionLabel.getWidth()) * 0.5F);
        this.versionLabel.setY(this.versionLabel.getPrefHeight() * this.versionLabel.getFontScaleY());
        // The call order sets the stacking: share lowest, then rate, contact, language and sounds.
        // addSoundsToggle does not advance currentY, so it must stay last.
        this.addShareItem();
        this.addRateItem();
        this.addContactItem();
        // The language row appears only when there is more than one locale limit, the same test
        // fed to countFlags when sizing.
        boolean multiLanguage = GameConfig.localeLimits.size() > 1;
        if (multiLanguage) {
            this.addLanguageItem();
        }
        this.addSoundsToggle();
        // Added after the rows, so it is drawn above them.
        this.content.addActor(this.versionLabel);
    }

    private void onItemClicked(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        String id = actor.getParent().getName();
        // A bg, icon or label target has the row as its parent, while a deeper target uses the
        // grandparent. If neither is named, the click is dropped.
        if (id == null) id = actor.getParent().getParent().getName();
        if (id == null) return;
        switch (id) {
            case languageId:
                // Only one language panel is built per menu; its show call then refreshes the
                // saved language.
                if (this.languageMenu == null) {
                    this.languageMenu = new LanguageMenuScreen(this.getWidth(), this.getHeight(), this.screen, this.onComplete);
                }
                this.addActor(this.languageMenu);
                this.languageMenu.show();
                break;
            case rateId:
                RateService rate = this.screen.game.rateService;
                // If the service is missing, the row does nothing.
                if (rate != null) {
                    rate.rate();
                }
                break;
            case contactId:
                ContactService contact = this.screen.game.contactService;
                if (contact != null) {
                    contact.contact();
                }
                break;
            case shareId:
                ShareService share = this.screen.game.shareService;
                if (share != null) {
                    share.share();
                }
                break;
        }
    }

    private void addContactItem() {
        Group row = this.createMenuItem(RevealSkins.contactIcon, Localization.get("contact_us"));
        row.setName(this.contactId);
        row.setY(this.currentY);
        this.content.addActor(row);
        // For example, currentY 60, height 80 and spacing 8 put the next row at 148.
        this.currentY += row.getHeight() + this.rowSpacing;
    }

    private void addLanguageItem() {
        Group row = this.createMenuItem(RevealSkins.languageIcon, Localization.get("language"));
        row.setName(this.languageId);
        row.setY(this.currentY);
        this.content.addActor(row);
        this.currentY += row.getHeight() + this.rowSpacing;
    }

    private void addRateItem() {
        Group row = this.createMenuItem(RevealSkins.rateIcon, Localization.get("rate_us"));
        row.setName(this.rateId);
        row.setY(this.currentY);
        this.content.addActor(row);
        this.currentY += row.getHeight() + this.rowSpacing;
    }

    private void addShareItem() {
        Group row = this.createMenuItem(RevealSkins.shareIcon, Localization.get("share"));
        row.setName(this.shareId);
        row.setY(this.currentY);
        this.content.addActor(row);
        this.currentY += row.getHeight() + this.rowSpacing;
    }

    private void addSoundsToggle() {
        final Group row = this.createMenuItem(RevealSkins.soundIcon, Localization.get("sounds"));
        row.setName(this.soundsId);
        row.setY(this.currentY);
        this.content.addActor(row);
        final ToggleSwitch toggle = new ToggleSwitch();
        // The toggle starts as the inverse of RevealUtils.muted; a change sets muted to the
        // inverse of its new state.
        toggle.setOn(!RevealUtils.muted);
        // Right-aligned, with the same inset the icon has on the left.
        toggle.setX(row.getWidth() - toggle.getWidth() - this.rowPadding * this.insetScale);
        toggle.setY((row.getHeight() - toggle.getHeight()) * 0.5F);
        row.addActor(toggle);
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // The persisted preference and the in-memory flag change together.
                Prefs.setMuted(!toggle.isOn());
                RevealUtils.muted = !toggle.isOn();
            }
        });
        toggle.setOrigin(Align.center);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        // Detaches the menu from its parent.
        this.remove();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Touch is enabled again both here and in onClosed.
        getStage().getRoot().setTouchable(Touchable.enabled);
    }
}
