/*
 * A language picker panel. The constructor sizes the content, adds the background, the title text
 * and a back button, then builds a scroll pane with one row per language code, sorted by localized
 * label. Tapping a row darkens it while pressed, stores its code, disables stage touch and closes
 * the panel. onClosed re-enables touch, detaches the panel and loads the chosen language unless it
 * matches the code that show recorded.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;


import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import game.puzzle.GameConfig;
import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import assets.RevealSkins;

import storage.LanguageCache;

import app.core.AssetPaths;
import app.core.Localization;

import app.screens.BaseScreen;

/**
 * A click only records the chosen language; onClosed applies it.
 */
public class LanguageMenuScreen extends BaseScreen {
    private final Array items = new Array();
    /**
     * Fraction of rowPadding used as the label's left inset; for example, a padding of 20 gives x
     * = 14.
     */
    float insetScale = 0.7F;
    /**
     * One listener is shared by every row, so its methods find the row from the event target.
     */
    private final ClickListener itemListener;
    private final Label gameTitle;
    private final Label.LabelStyle labelStyle;
    private final float itemSpacing;
    private final float rowHeight;
    private final Runnable onComplete;
    private final float pressScale = 0.96F;
    /**
     * Language code that was current when show last ran; null means no language has been set yet.
     */
    private String savedLanguage;
    /**
     * Code of the last clicked row; it stays null until a row is clicked.
     */
    private String pendingLanguage;
    List languageCodes = Arrays.asList("az", "be", "da", "de", "en", "es", "fi", "fr", "id", "it", "kk", "ky", "nl", "no", "pl", "pt", "ru", "tk", "tr", "uk", "uz");
    /**
     * Y of the next row. It starts two title heights up and grows by each row's height.
     */
    private float currentY;
    /**
     * Starts as a fraction and becomes content-width units in the constructor; for example, a
     * width of 400 gives 20.
     */
    private float rowPadding = 0.05F;
    private final ArrayList languageItems;

    public LanguageMenuScreen(float width, float height, app.game.BaseScreen owner, Runnable onComplete) {
        super(width, height, owner);
        languageItems = new ArrayList();
        itemListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Darken the row background while it is pressed
                com.badlogic.gdx.graphics.Color color = (event.getTarget().getName() != null && event.getTarget().getName().equals("bg") ? event.getTarget()
                        : (event.getTarget().getParent().findActor("bg") != null ? event.getTarget() : event.getTarget().getParent()).getParent().findActor("bg")).getColor();
                // color is the tint of the row's image named "bg": the target itself if it has
                // that name, its sibling when the target sits directly in a row, and otherwise the
                // one under its grandparent.
                if (color != null) {
                    // Applied to the first three color components only.
                    color.r *= pressScale;
                    color.g *= pressScale;
                    color.b *= pressScale;
                }
                // super.touchDown accepts the press, which is what lets touchUp and clicked reach
                // this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Undo the darkening applied on touch down
                com.badlogic.gdx.graphics.Color color = (event.getTarget().getName() != null && event.getTarget().getName().equals("bg") ? event.getTarget()
                        : (event.getTarget().getParent().findActor("bg") != null ? event.getTarget() : event.getTarget().getParent()).getParent().findActor("bg")).getColor();
                if (color != null) {
                    // 1.0416667 is about 1 / 0.96, so a press and release take r = 0.5 to 0.48 and
                    // back to 0.5.
                    color.r *= 1.0416667F;
                    color.g *= 1.0416667F;
                    color.b *= 1.0416667F;
                }
                // ClickListener.touchUp is where clicked fires for a release over the row.
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                onLanguageClicked(event.getTarget());
            }
        };

        this.onComplete = onComplete;
        // Built before buildList, because every row label shares this style.
        this.labelStyle = new Label.LabelStyle(owner.game.assets.get(AssetPaths.label,
                BitmapFont.class), RevealTable.labelColor);
        // Uses computeRowHeight directly; e.g. a row height of 80 gives 80 * 10 * 1.05 = 840.
        float listHeight = this.computeListHeight();
        // rowHeight must be set before computeSpacing, which reads it; in the other order the
        // spacing would be 0.
        this.rowHeight = this.computeRowHeight();
        this.itemSpacing = this.computeSpacing();
        // Adds one itemSpacing per count from RevealUtils.countFlags; for example, a count of 2
        // with spacing 8 adds 16.
        float bodyHeight = listHeight + RevealUtils.countFlags(false, GameConfig.localeLimits.size() > 1) * this.itemSpacing;
        this.gameTitle = this.createTitle();
        // Reserves a band two title heights tall; the scroll pane in buildList starts at the same
        // offset.
        this.currentY = this.gameTitle.getHeight() * 2.0F;
        this.content.setSize(0.8F * width, bodyHeight + this.currentY);
        this.buildBackground();
        this.buildTitle(Localization.get("language"));
        this.buildBackButton();
        this.cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Touch stays disabled until onClosed enables it again.
                LanguageMenuScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
                LanguageMenuScreen.this.returnToPrevious();
            }
        });

        // With no current language the back button stays hidden, and handleBack likewise returns
        // false while savedLanguage is null.
        if (Localization.language == null) {
            this.cornerButton.setVisible(false);
        }

        // Must follow content.setSize, which fixes the width it scales, and must come before
        // buildList, whose rows read it.
        this.rowPadding *= this.content.getWidth();
        this.buildList();
    }

    private float computeListHeight() {
        return this.computeRowHeight() * 10.0F * 1.05F;
    }

    private float computeRowHeight() {
        // For example, a 50-pixel rate icon gives rows 80 high, and computeSpacing then gives 8.
        return RevealSkins.rateIcon.getRegionHeight() * 1.6F;
    }

    private float computeSpacing() {
        return this.rowHeight * 0.1F;
    }

    private Label createTitle() {
        Label.LabelStyle titleStyle = new Label.LabelStyle(this.screen.game.assets.get(AssetPaths.title,
                BitmapFont.class), RevealTable.titleColor);
        Label title = new Label("Rise of Brains", titleStyle);
        title.setAlignment(Align.center);
        title.setFontScale(0.8F);
        return title;
    }

    private Group createLanguageRow(String text) {
        Group row = new Group();
        // Named by its label here; addLanguageRow renames it to the code that onLanguageClicked
        // reads.
        row.setName(text);
        // The width leaves rowPadding on both sides, for example 400 - 2 * 20 = 360.
        row.setSize(this.content.getWidth() - this.rowPadding * 2.0F, this.rowHeight);

        // Background
        com.badlogic.gdx.scenes.scene2d.Actor bg = new Image(RevealSkins.rowBackground);
        // The touch listener finds the row background by this name so it can tint it.
        bg.setName("bg");
        bg.setSize(row.getWidth(), row.getHeight());
        bg.setColor(RevealTable.rowColor);
        row.addActor(bg);

        // Label (language name)
        com.badlogic.gdx.scenes.scene2d.Actor labelActor = new Label(text, this.labelStyle);
        labelActor.setX(this.rowPadding * this.insetScale);
        // Centres the label vertically; for example, a row of 80 and a label of 30 give y = 25.
        labelActor.setY((row.getHeight() - labelActor.getHeight()) * 0.5F);
        row.addActor(labelActor);

        row.addListener(this.itemListener);
        row.setX(this.rowPadding);
        this.items.add(row);
        return row;
    }

    private void buildList() {
        this.items.add(this.gameTitle);
        this.gameTitle.setX((this.content.getWidth() - this.gameTitle.getWidth()) * 0.5F);
        this.gameTitle.setY(this.gameTitle.getPrefHeight() * this.gameTitle.getFontScaleY());

        // Add languages
        for (int i = 0; i < languageCodes.size(); i++) {
            String language = (String) languageCodes.get(i);
            // Labels come from Localization under "language_" plus the code.
            languageItems.add(new LanguageItem(language, Localization.get("language_" + language)));
        }

        // Sort languages by label
        Collator collator = Collator.getInstance(Locale.getDefault());
        // PRIMARY strength ignores case and accent differences, so labels sort by their base
        // letters.
        collator.setStrength(Collator.PRIMARY);
        // Collections.sort is stable, so labels that are equal at this strength keep the
        // languageCodes order.
        Collections.sort(languageItems, (item1, item2) ->
                collator.compare(LanguageItem.getLabel((LanguageItem) item1), LanguageItem.getLabel((LanguageItem) item2)));

        Table list = new Table();
        for (int i = 0; i < this.languageItems.size(); i++) {
            // addLanguageRow puts the row into content first; list.add then moves it into the
            // table, whose layout decides its final position.
            Group row = addLanguageRow(LanguageItem.getCode((LanguageItem) languageItems.get(i)),
                    LanguageItem.getLabel((LanguageItem) languageItems.get(i)));
            list.row().space(this.itemSpacing);
            list.add(row).fill();
        }

        com.badlogic.gdx.scenes.scene2d.Actor scrollPane = new ScrollPane(list);
        // Place the list below the title.
        scrollPane.setSize(this.content.getWidth(), this.content.getHeight() - this.panel.getHeight() - this.gameTitle.getHeight() * 2.0F);
        scrollPane.setPosition(0.0F, this.gameTitle.getHeight() * 2.0F);
        this.content.addActor(scrollPane);

        // Add the title again so it is drawn above the list.
        this.content.addActor(this.gameTitle);
    }

    private void onLanguageClicked(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // A bg or label target has the row as its parent, while a deeper target needs the
        // grandparent. If neither is named, the click is ignored.
        String code = actor.getParent().getName();
        if (code == null) code = actor.getParent().getParent().getName();
        if (code == null) return;
        // Cleared on every row click, even when the same language is picked again.
        LanguageCache.value = null;
        selectLanguage(code);
    }

    private void selectLanguage(String language) {
        // Only records the choice; onClosed applies it.
        pendingLanguage = language;
        // Disabling touch on the root blocks further taps while the panel closes; onClosed turns
        // it back on.
        getStage().getRoot().setTouchable(Touchable.disabled);
        returnToPrevious();
    }

    private Group addLanguageRow(String code, String label) {
        Group row = this.createLanguageRow(label);
        row.setName(code);
        row.setY(this.currentY);
        this.content.addActor(row);
        this.currentY += row.getHeight();
        return row;
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back action unhandled while no language has been saved.
        if (savedLanguage == null) return false;
        return super.handleBack();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);

        // Detaches the panel; MainMenuScreen adds the same instance again on its next language
        // click.
        this.remove();

        // Nothing to apply when a saved language exists and no different one was picked.
        if (savedLanguage != null && (pendingLanguage == null || savedLanguage.equals(pendingLanguage))) {
            return;
        }
        // Reached for a new choice, or whenever savedLanguage is null, in which case
        // pendingLanguage is passed as it stands. For example, saved "en" and pending "de" load
        // "de" and run onComplete.
        screen.loadLanguage(pendingLanguage);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public void show() {
        super.show();

        if (Localization.language != null && Localization.language.code != null) {
            // Keeps the value from an earlier show when Localization has no language now.
            savedLanguage = Localization.language.code;
        }
    }

    /**
     * Immutable pair of a language code and its localized label, read through static accessors.
     */
    private static class LanguageItem {
        private final String code;
        private final String label;

        public LanguageItem(String code, String label) {
            this.code = code;
            this.label = label;
        }

        static String getCode(LanguageItem item) {
            return item.code;
        }

        static String getLabel(LanguageItem item) {
            return item.label;
        }
    }
}
