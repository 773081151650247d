/*
 * Shows a dictionary overlay that pages sideways through the static words array, one definition
 * per page. The constructor places two arrow buttons around a fixed, clipped pane. Each time the
 * screen opens, buildWordList puts one pane-wide panel per word side by side in wordGroup and
 * starts a lookup for each word. A spinner shows in each panel until fillWordCell replaces it with
 * the word and a scrollable definition. The arrow listeners change currentIndex and slide
 * wordGroup by one pane width, with stage touch input switched off during the move; onClosed
 * resets the index and panels so the next opening rebuilds them.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;


import assets.RevealSkins;

import app.core.AssetPaths;
import app.core.Localization;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class DictionaryScreen extends BaseScreen {

    /**
     * Strip that holds every word panel end to end; only its x changes, by whole pane widths, so
     * one panel at a time lines up with the pane.
     */
    private final Group wordGroup = new Group();
    private final Label.LabelStyle wordStyle;
    private final Label.LabelStyle definitionStyle;
    private final Button prevButton;
    private final Button nextButton;
    private final ClipGroup wordsPane;
    private final ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
    /**
     * Copy of the pane's rectangle in the coordinate space of the pane's parent, read by ClipGroup
     * to work out its scissor area.
     */
    private final Rectangle bounds = new Rectangle(0f, 0f, 0f, 0f);
    private Image backdrop;

    private int currentIndex = 0;

    /**
     * Must be filled before the screen is shown or opened, since show, buildWordList, updateArrows
     * and fillWordCell all read its length or its last entry.
     */
    public static String[] words;

    public DictionaryScreen(float width, float height, app.game.BaseScreen owner) {
        super(width, height, owner);
        content.setSize(width * 0.8f, height * 0.8f);
        buildBackground();

        wordStyle = new Label.LabelStyle(
            owner.game.assets.get(AssetPaths.primaryFont, BitmapFont.class),
            RevealTable.wordColor
        );
        definitionStyle = new Label.LabelStyle(
            owner.game.assets.get(AssetPaths.secondaryFont, BitmapFont.class),
            RevealTable.definitionColor
        );

        buildTitle(Localization.getString("dictionary"));
        buildBackButton();
        cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });

        // The arrows sit at 2% and 98% of the content width and are centered vertically; with a
        // content width of 800 and an arrow width of 60, prev is at x 16 and next at x 724.
        prevButton = createArrow(true);
        addPrevListener(prevButton);
        prevButton.setOrigin(Align.center);
        prevButton.setX(content.getWidth() * 0.02f);
        prevButton.setY((content.getHeight() - prevButton.getHeight()) * 0.5f);
        content.addActor(prevButton);

        nextButton = createArrow(false);
        addNextListener(nextButton);
        nextButton.setX(content.getWidth() * 0.98f - nextButton.getWidth());
        nextButton.setY(prevButton.getY());
        content.addActor(nextButton);

        // The pane takes 80% of the span between the arrows' left edges and is centered; in the
        // example that gives 0.8 × 708 = 566.4 wide at x 116.8.
        float paneWidth = (nextButton.getX() - prevButton.getX()) * 0.8f;
        wordsPane = new ClipGroup();
        wordsPane.setSize(paneWidth, panel.getY() - panel.getHeight());
        wordsPane.setX((content.getWidth() - wordsPane.getWidth()) * 0.5f);
        wordsPane.setY(panel.getHeight() * 0.5f);
        // The backdrop is a single-pixel texture stretched and tinted to the pane's size; it is
        // added before the pane so it draws behind the sliding panels.
        if (backdrop == null) {
            backdrop = new Image(RevealSkins.pixel);
            backdrop.setSize(wordsPane.getWidth(), wordsPane.getHeight());
            backdrop.setColor(RevealTable.backdropColor);
            backdrop.setPosition(wordsPane.getX(), wordsPane.getY());
            content.addActor(backdrop);
        }
        content.addActor(wordsPane);
        // Raising the arrows above the pane keeps them drawn over it and first to receive touches
        // where the two overlap.
        prevButton.setZIndex(wordsPane.getZIndex() + 1);
        nextButton.setZIndex(wordsPane.getZIndex() + 2);
        bounds.x = wordsPane.getX();
        bounds.y = wordsPane.getY();
        bounds.width = wordsPane.getWidth();
        bounds.height = wordsPane.getHeight();

        // pane is fixed and does NOT move - its background stays in place

    }

    @Override
    protected void onClosed() {
        super.onClosed();
        wordGroup.clearChildren();
        wordGroup.setX(0f);
        currentIndex = 0;
        getStage().getRoot().setTouchable(Touchable.enabled);
        remove();
        setVisible(false);
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Panels are rebuilt on every opening, with one lookup per word.
        buildWordList();
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    public void show() {
        getStage().getRoot().setTouchable(Touchable.disabled);
        updateArrows();
        com.badlogic.gdx.graphics.Color prevColor = prevButton.getColor();
        com.badlogic.gdx.graphics.Color nextColor = nextButton.getColor();
        if (words.length == 1) {
            prevColor.a = 0.3f;
            nextColor.a = 0.3f;
            prevButton.setDisabled(true);
            nextButton.setDisabled(true);
        }

        prevButton.setColor(prevColor);
        nextButton.setColor(nextColor);
        super.show();
    }

    private Button createArrow(boolean left) {
        TextureRegionDrawable region = new TextureRegionDrawable(left ? RevealSkins.leftArrow : RevealSkins.rightArrow);
        ImageButton arrow = new ImageButton(region);
        arrow.getImage().setColor(RevealTable.arrowColor);
        arrow.setOrigin(Align.center);
        return arrow;
    }

    /**
     * The strip is the pane width times the word count, and each panel goes at the running sum of
     * the widths before it; three words in a 500-wide pane give panels at x 0, 500 and 1000 in a
     * 1500-wide strip.
     */
    private void buildWordList() {
        wordGroup.setSize(wordsPane.getWidth() * words.length, wordsPane.getHeight());
        float nextX = 0f;
        for (String word : words) {
            Group wordPanel = new Group();
            wordPanel.setWidth(wordsPane.getWidth());
            wordPanel.setHeight(wordsPane.getHeight());
            addWordCell(wordPanel, word);
            wordPanel.setPosition(nextX, 0f);
            wordGroup.addActor(wordPanel);

            nextX += wordPanel.getWidth();
        }
        wordsPane.addActor(wordGroup);
    }

    /**
     * Adds a centered spinner that turns 360 degrees every 2 seconds, named "s" so fillWordCell
     * can find and remove it. It then asks the provider registered for the current language code
     * to look the word up, and the callback fills this same cell.
     */
    private void addWordCell(Group cell, String word) {
        Image spinner = new Image(RevealSkins.spinner);
        spinner.setX((cell.getWidth() - spinner.getWidth()) * 0.5f);
        spinner.setY((cell.getHeight() - spinner.getHeight()) * 0.5f);

        spinner.setOrigin(Align.center);
        spinner.setColor(RevealTable.spinnerColor);
        spinner.setName("s");

        cell.addActor(spinner);
        spinner.addAction(Actions.forever(Actions.rotateBy(360f, 2f)));

        String languageKey = Localization.language.code;
        Localization.providers.get(languageKey).create(languageKey).lookUp(word, (lookUpWord, result) -> {
            onWordResult(cell, lookUpWord, result);
        });
    }

    /**
     * Callback shape for a lookup: the word that was looked up and its result text.
     */
    public interface ResultListener {
        void handle(String word, String result);
    }

    private void onWordResult(Group cell, String word, String result) {
        fillWordCell(cell, word ,result);
    }

    private void enableInput() {
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    /**
     * The press is ignored at index 0; otherwise the strip moves right by one pane width to bring
     * the previous panel into view.
     */
    private void addPrevListener(Button button) {
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (currentIndex == 0) return;

                currentIndex--;
                slideWordsBy(wordsPane.getWidth());
            }
        });
    }

    /**
     * Draws its children only inside bounds. The rectangle is projected to a scissor area, and the
     * batch is flushed so sprites drawn earlier are not clipped. The children are then drawn and
     * flushed inside the scissor before it is popped. If pushScissors reports an empty area,
     * nothing is drawn. While drawing, the batch alpha is the group's alpha times parentAlpha, and
     * it is set back to 1 afterwards.
     */
    class ClipGroup extends Group {
        private final Rectangle clipBounds = new Rectangle();
        @Override
        public void draw(Batch batch, float parentAlpha) {
            com.badlogic.gdx.graphics.Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            // children are only drawn inside the pane's area
            getStage().calculateScissors(bounds, clipBounds);
            batch.flush();
            if (ScissorStack.pushScissors(clipBounds)) {
                super.draw(batch, parentAlpha);
                batch.flush();
                ScissorStack.popScissors();
            }

            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }


    /**
     * Called after currentIndex has changed, so updateArrows already reflects the target page.
     * Touch stays off for the 0.4-second move and is restored by the runnable queued after it.
     * Going from index 0 to 1 in a 500-wide pane moves the strip from x 0 to x -500.
     */
    private void slideWordsBy(float delta) {
        getStage().getRoot().setTouchable(Touchable.disabled);

        updateArrows();

        Runnable onFinished = () -> enableInput();
        RunnableAction runAction = new RunnableAction();
        runAction.setRunnable(onFinished);

        SequenceAction action = new SequenceAction(Actions.moveBy(delta, 0f, 0.4f, Interpolation.smooth2), runAction);

        wordGroup.addAction(action);
    }

    /**
     * At index 0, prev is dimmed to 0.3 alpha and disabled. At the last index, next is dimmed and
     * disabled, and the early return stops the trailing line from enabling it again. At any middle
     * index, both arrows show at full alpha.
     */
    private void updateArrows() {
        com.badlogic.gdx.graphics.Color prevColor = prevButton.getColor();
        com.badlogic.gdx.graphics.Color nextColor = nextButton.getColor();
        if (currentIndex == 0) {
            // disabled
            prevColor.a = 0.3f;
            nextColor.a = 1f;
            prevButton.setDisabled(true);
        } else if (currentIndex == words.length - 1) {
            // disabled
            prevColor.a = 1f;
            nextColor.a = 0.3f;

            prevButton.setDisabled(false);
            nextButton.setDisabled(true);

            return;
        } else  {
            prevColor.a = 1f;
            nextColor.a = 1f;
            prevButton.setDisabled(false);
        }
        nextButton.setDisabled(false);
    }

    /**
     * The definition area is at least 85% of the cell's height, and the table is placed at its
     * top. Short text therefore sits at the top of the scroll pane, while longer text makes the
     * area taller and scrollable. In a 400-high cell the result height is 340, and a 200-high
     * table lands at y 140. The scroll pane starts at y 8 and its top is at 348, so the word label
     * is centered in the remaining 52 units.
     */
    private void fillWordCell(Group cell, String word, String result) {
        Label wordLabel = new Label(word, wordStyle);
        wordLabel.setFontScale(1.2f);
        wordLabel.setAlignment(Align.center);
        wordLabel.setX((cell.getWidth() - wordLabel.getWidth()) * 0.5f);

        cell.addActor(wordLabel);

        float panelWidth = cell.getWidth() * 0.9f;
        float resultHeight = cell.getHeight() * 0.85f;

        // Only this exact result string is swapped for the localized not-found text; any other
        // result is shown as it is.
        String definitionText = result.equals("Your search did not return any results") ? 
        Localization.getString("word_not_found") : result;

        Label definitionLabel = new Label(definitionText, definitionStyle);
        definitionLabel.setFontScale(0.9f);
        definitionLabel.setOrigin(Align.bottom);
        definitionLabel.setAlignment(Align.bottomLeft);
        definitionLabel.setWrap(true);

        Table definitionTable = new Table();
        definitionTable.align(Align.bottomLeft);
        definitionTable.add(definitionLabel).width(panelWidth * 0.9f).expand();
        definitionTable.pack();

        Group definitionArea = new Group();
        definitionArea.setSize(cell.getWidth(), Math.max(definitionTable.getHeight(), resultHeight));

        definitionTable.setX((definitionArea.getWidth() - definitionTable.getWidth()) * 0.5f);
        definitionTable.setY(definitionArea.getHeight() - definitionTable.getHeight());
        definitionArea.addActor(definitionTable);

        ScrollPane scrollPane = new ScrollPane(definitionArea, scrollStyle);

        scrollPane.setSize(cell.getWidth(), resultHeight);
        scrollPane.setY(cell.getHeight() * 0.02f);
        cell.addActor(scrollPane);

        float panelTop = scrollPane.getY() + resultHeight;
        wordLabel.setY(panelTop + (cell.getHeight() - panelTop - wordLabel.getHeight()) * 0.5f);

        // The spinner is found by the name "s" given to it in addWordCell.
        com.badlogic.gdx.scenes.scene2d.Actor actor = cell.findActor("s");
        if (actor != null) {
            actor.remove();
            actor.setVisible(false);
        }

        // input is released once the last word has been filled in
        if (word.equals(words[words.length - 1])) {
            getStage().getRoot().setTouchable(Touchable.enabled);
        }
    }

    /**
     * The press is ignored at the last index; otherwise the strip moves left by one pane width.
     */
    private void addNextListener(Button button) {
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (currentIndex == words.length - 1) return;

                currentIndex++;
                slideWordsBy(-wordsPane.getWidth());
            }
        });
    }
}
