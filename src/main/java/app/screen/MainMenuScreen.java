package app.screen;

import j2.InputEvent;


import j2.Touchable;

import l2.g_2;

import m2.d_2;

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
 * Row names are the ids below, and onItemClicked matches them as string literals, so both must
 * change together.
 */
public class MainMenuScreen extends BaseScreen {
    private final l2.g_2.a_2 labelStyle;
    private final d_2 clickListener;
    private final float rowSpacing;
    private final float rowHeight;
    /**
     * Rate, contact and share call services, "1" opens the language menu, and "2" (the sounds row)
     * has no click action.
     */
    private final String rateId = "3";
    private final String contactId = "4";
    private final String shareId = "5";
    private final float pressScale = 0.96F;
    private final n2.a_2 cellGroup = new n2.a_2();
    private final String menuId = "1";
    private final String soundsId = "2";
    private final g_2 versionLabel;
    private final Runnable onComplete;
    private LanguageMenuScreen languageMenu;
    private float rowPadding = 0.05F;
    private float currentY;
    float labelScale = 0.7F;

    public MainMenuScreen(float width, float height, app.game.BaseScreen owner, Runnable onComplete) {
        super(width, height, owner);
        this.clickListener = new d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // The sounds row and its toggle are not highlighted
                if (event.d().i0().f0() != null) {
                    // Returning false here skips the darkening and the base handler.
                    if (event.d().i0().f0().equals("toggle")) return false;
                    if (event.d().i0().f0().equals("2")) return false;
                }
                if (event.d().f0() != null && event.d().f0().equals("toggle")) return false;
                com.badlogic.gdx.graphics.Color color = (event.d().f0() != null && event.d().f0().equals("bg") ? event.d()
                        : (event.d().i0().t1("bg") != null ? event.d() : event.d().i0()).i0().t1("bg")).K();
                // Same "bg" lookup as the language screen: the actor, then its parent, then its
                // grandparent.
                if (color != null) {
                    color.r *= 0.96F;
                    color.g *= 0.96F;
                    color.b *= 0.96F;
                }
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                // Undo the darkening applied on touch down
                com.badlogic.gdx.graphics.Color color = (event.d().f0() != null && event.d().f0().equals("bg") ? event.d()
                        : (event.d().i0().t1("bg") != null ? event.d() : event.d().i0()).i0().t1("bg")).K();
                if (color != null) {
                    // 1.0416667 is about 1/0.96 and undoes the press factor up to float rounding.
                    color.r *= 1.0416667F;
                    color.g *= 1.0416667F;
                    color.b *= 1.0416667F;
                }
                super.k(event, x, y, pointer, button);
            }

            @Override
            public void l(InputEvent event, float x, float y) {
                onItemClicked(event.d());
            }
        };
        this.onComplete = onComplete;
        this.labelStyle = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2) owner.game.assets.m(AssetPaths.label,
                com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.labelColor);
        // Runs before rowHeight is set, so it calls computeFontSize itself; e.g. count 3 and font
        // size 80 give 4 * 80 * 1.05 = 336.
        float menuHeight = this.computeMenuHeight();
        // Must come before computeSpacing, which reads rowHeight.
        this.rowHeight = this.computeFontSize();
        this.rowSpacing = this.computeSpacing();
        int count = RevealUtils.countFlags(false, GameConfig.localeLimits.size() > 1);
        float bodyHeight = menuHeight + (float) count * this.rowSpacing;
        String version = owner.game.version;
        this.versionLabel = this.createVersionLabel(version);
        // Rows start below two version-label heights.
        this.currentY = this.versionLabel.e0() * 2.0F;
        this.content.Z0(width * 0.8F, bodyHeight + this.currentY);
        this.buildHeaderIcon();
        this.buildTitle(Localization.get("menu"));
        this.buildBackButton();
        this.cornerButton.S(new m2.c_2() {
            @Override
            public void b(m2.c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                // Touch stays disabled until onClosed or onOpened enables it again.
                MainMenuScreen.this.m0().d0().b1(Touchable.disabled);
                MainMenuScreen.this.returnToPrevious();
            }
        });
        // Turns the fraction into a width; e.g. width 1000 gives content 800 and padding 40.
        this.rowPadding *= this.content.o0();
        this.buildMenu();
    }

    private float computeMenuHeight() {
        return (float) (RevealUtils.countFlags(false, GameConfig.localeLimits.size() > 1) + 1) * this.computeFontSize() * 1.05F;
    }

    private float computeFontSize() {
        return RevealSkins.rateIcon.b() * 1.6F;
    }

    private float computeSpacing() {
        return this.rowHeight * 0.1F;
    }

    private g_2 createVersionLabel(String version) {
        // A null version shows as an empty string in the formatted text.
        String text = version == null ? "" : version;
        g_2.a_2 style = new g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2) this.game.game.assets.m(AssetPaths.title,
                com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.titleColor);
        g_2 label = new g_2(Localization.format("app_version", text), style);
        label.q1(1);
        label.s1(0.8F);
        return label;
    }

    private com.badlogic.gdx.scenes.scene2d.b_2 createMenuItem(com.badlogic.gdx.graphics.g2d.g_2.b_2 icon, String text) {
        com.badlogic.gdx.scenes.scene2d.b_2 row = new com.badlogic.gdx.scenes.scene2d.b_2();
        row.M0(text);
        row.Z0(this.content.o0() - this.rowPadding * 2.0F, this.rowHeight);
        com.badlogic.gdx.scenes.scene2d.a_2 bg = new l2.d_2(RevealSkins.rowBackground);
        bg.M0("bg");
        bg.Z0(row.o0(), row.e0());
        bg.M(RevealTable.rowColor);
        row.j1(bg);
        com.badlogic.gdx.scenes.scene2d.a_2 iconActor = new l2.d_2(icon);
        iconActor.O0(1);
        // The icon sits one scaled padding from the row's left edge, e.g. 40 * 0.7 = 28.
        iconActor.e1(this.rowPadding * this.labelScale);
        iconActor.f1((row.e0() - iconActor.e0()) * 0.5F);
        row.j1(iconActor);
        com.badlogic.gdx.scenes.scene2d.a_2 label = new g_2(text, this.labelStyle);
        // The label starts after the icon's right edge plus the same scaled gap.
        label.e1(iconActor.p0() + iconActor.o0() + this.rowPadding * this.labelScale);
        label.f1((row.e0() - label.e0()) * 0.5F);
        row.j1(label);
        row.S(this.clickListener);
        row.e1(this.rowPadding);
        this.cellGroup.a(row);
        return row;
    }

    private void buildMenu() {
        this.cellGroup.a(this.versionLabel);
        this.versionLabel.e1((this.content.o0() - this.versionLabel.o0()) * 0.5F);
        this.versionLabel.f1(this.versionLabel.m() * this.versionLabel.m1());
        // Call order sets vertical position: each row is placed at currentY, which then grows by
        // row height plus rowSpacing.
        this.addShareItem();
        this.addRateItem();
        this.addContactItem();
        boolean multiLanguage = GameConfig.localeLimits.size() > 1;
        // The language row exists only when there is more than one locale limit.
        if (multiLanguage) {
            this.addLanguageItem();
        }
        this.addSoundsToggle();
        // Added again last so it draws above the rows.
        this.content.j1(this.versionLabel);
    }

    private void onItemClicked(com.badlogic.gdx.scenes.scene2d.a_2 actor) {
        String id = actor.i0().f0();
        if (id == null) id = actor.i0().i0().f0();
        if (id == null) return;
        switch (id) {
            case "1":
                // Built on the first click and reused afterwards, so it keeps its state between
                // visits.
                if (this.languageMenu == null) {
                    this.languageMenu = new LanguageMenuScreen(this.o0(), this.e0(), this.game, this.onComplete);
                }
                this.j1(this.languageMenu);
                this.languageMenu.show();
                break;
            case "3":
                RateService rate = this.game.game.rateService;
                // When a service is missing, the click does nothing.
                if (rate != null) {
                    rate.rate();
                }
                break;
            case "4":
                ContactService contact = this.game.game.contactService;
                if (contact != null) {
                    contact.contact();
                }
                break;
            case "5":
                ShareService share = this.game.game.shareService;
                if (share != null) {
                    share.share();
                }
                break;
        }
    }

    private void addContactItem() {
        com.badlogic.gdx.scenes.scene2d.b_2 row = this.createMenuItem(RevealSkins.contactIcon, Localization.get("contact_us"));
        row.M0(this.contactId);
        row.f1(this.currentY);
        this.content.j1(row);
        this.currentY += row.e0() + this.rowSpacing;
    }

    private void addLanguageItem() {
        com.badlogic.gdx.scenes.scene2d.b_2 row = this.createMenuItem(RevealSkins.languageIcon, Localization.get("language"));
        row.M0(this.menuId);
        row.f1(this.currentY);
        this.content.j1(row);
        this.currentY += row.e0() + this.rowSpacing;
    }

    private void addRateItem() {
        com.badlogic.gdx.scenes.scene2d.b_2 row = this.createMenuItem(RevealSkins.rateIcon, Localization.get("rate_us"));
        row.M0(this.rateId);
        row.f1(this.currentY);
        this.content.j1(row);
        this.currentY += row.e0() + this.rowSpacing;
    }

    private void addShareItem() {
        com.badlogic.gdx.scenes.scene2d.b_2 row = this.createMenuItem(RevealSkins.shareIcon, Localization.get("share"));
        row.M0(this.shareId);
        row.f1(this.currentY);
        this.content.j1(row);
        this.currentY += row.e0() + this.rowSpacing;
    }

    private void addSoundsToggle() {
        final com.badlogic.gdx.scenes.scene2d.b_2 row = this.createMenuItem(RevealSkins.soundIcon, Localization.get("sounds"));
        row.M0(this.soundsId);
        // This is the last row, so currentY is not advanced after it.
        row.f1(this.currentY);
        this.content.j1(row);
        final ToggleSwitch toggle = new ToggleSwitch();
        // The toggle starts as the inverse of RevealUtils.enabled; a change sets muted to the
        // inverse of its new state.
        toggle.setOn(!RevealUtils.enabled);
        // Right-aligned with the same scaled padding used for the icon.
        toggle.e1(row.o0() - toggle.o0() - this.rowPadding * this.labelScale);
        toggle.f1((row.e0() - toggle.e0()) * 0.5F);
        row.j1(toggle);
        toggle.S(new m2.c_2() {
            @Override
            public void b(m2.c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                Prefs.setMuted(!toggle.isOn());
                RevealUtils.enabled = !toggle.isOn();
            }
        });
        toggle.O0(1);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        m0().d0().b1(Touchable.enabled);
        this.F0();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Touch is enabled again both here and in onClosed.
        m0().d0().b1(Touchable.enabled);
    }
}
