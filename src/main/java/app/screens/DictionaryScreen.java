package app.screens;

import j2.Actor;
import j2.Group;


import assets.RevealSkins;

import app.core.AssetPaths;
import app.core.Localization;

import dictionary.DictionaryProvider;

import game.puzzle.RevealTable;

import l2.j_2;
import l2.o_2;

import m2.i_2;

public class DictionaryScreen extends BaseScreen {

    /**
     * Holds one panel per word side by side; sliding this group by one pane width changes which
     * word shows through wordsPane.
     */
    private final Group wordGroup = new Group();
    private final l2.g_2.a_2 wordStyle;
    private final l2.g_2.a_2 definitionStyle;
    private final l2.a_2 prevButton;
    private final l2.a_2 nextButton;
    private final ClipGroup wordsPane;
    private final j_2.d_2 scrollStyle = new j_2.d_2();
    private final g2.j_2 bounds = new g2.j_2(0f, 0f, 0f, 0f);
    private l2.d_2 backdrop;

    private int currentIndex = 0;

    /**
     * Must be assigned before the list is built or the screen is shown; both read its length, and
     * it is never set here.
     */
    public static String[] words;

    public DictionaryScreen(float width, float height, app.game.BaseScreen game) {
        super(width, height, game);
        content.Z0(width * 0.8f, height * 0.8f);
        buildHeaderIcon();

        wordStyle = new l2.g_2.a_2(
            game.resources.manager.m(AssetPaths.primaryFont, com.badlogic.gdx.graphics.g2d.a_2.class),
            RevealTable.wordColor
        );
        definitionStyle = new l2.g_2.a_2(
            game.resources.manager.m(AssetPaths.secondaryFont, com.badlogic.gdx.graphics.g2d.a_2.class),
            RevealTable.definitionColor
        );

        buildTitle(Localization.getString("dictionary"));
        buildBackButton();
        cornerButton.S(new m2.c_2() {
            @Override
            public void b(m2.c_2.a_2 event, Actor actor) {
                // Disabled before returnToPrevious so no further tap reaches the arrows or the
                // back button while leaving.
                m0().d0().b1(j2.d_2.disabled);
                returnToPrevious();
            }
        });

        prevButton = createArrow(true);
        addPrevListener(prevButton);
        prevButton.O0(1);
        prevButton.e1(content.o0() * 0.02f);
        prevButton.f1((content.e0() - prevButton.e0()) * 0.5f);
        content.j1(prevButton);

        nextButton = createArrow(false);
        addNextListener(nextButton);
        nextButton.e1(content.o0() * 0.98f - nextButton.o0());
        nextButton.f1(prevButton.r0());
        content.j1(nextButton);

        float paneWidth = (nextButton.p0() - prevButton.p0()) * 0.8f;
        wordsPane = new ClipGroup();
        wordsPane.Z0(paneWidth, panel.r0() - panel.e0());
        wordsPane.e1((content.o0() - wordsPane.o0()) * 0.5f);
        wordsPane.f1(panel.e0() * 0.5f);
        if (backdrop == null) {
            backdrop = new l2.d_2(RevealSkins.pixel);
            backdrop.Z0(wordsPane.o0(), wordsPane.e0());
            backdrop.M(RevealTable.backdropColor);
            backdrop.S0(wordsPane.p0(), wordsPane.r0());
            content.j1(backdrop);
        }
        content.j1(wordsPane);
        // Both arrows are ordered after wordsPane, so the pane is never stacked over them.
        prevButton.g1(wordsPane.t0() + 1);
        nextButton.g1(wordsPane.t0() + 2);
        // ClipGroup reads these values on every draw. They are copied once, after the pane has its
        // final placement, which only works because the pane never moves.
        bounds.x = wordsPane.p0();
        bounds.y = wordsPane.r0();
        bounds.width = wordsPane.o0();
        bounds.height = wordsPane.e0();

        // pane is fixed and does NOT move - its background stays in place

    }

    @Override
    protected void onClosed() {
        super.onClosed();
        wordGroup.o1();
        wordGroup.e1(0f);
        // Resetting to 0 matches the offset reset just above, so the first word is in view and the
        // arrow guards start from the left end.
        currentIndex = 0;
        m0().d0().b1(j2.d_2.enabled);
        F0();
            c1(false);
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // The word panels are created here from the current words array, one lookup per word.
        buildWordList();
        m0().d0().b1(j2.d_2.enabled);
    }

    @Override
    public void show() {
        m0().d0().b1(j2.d_2.disabled);
        updateArrows();
        com.badlogic.gdx.graphics.Color prevColor = prevButton.K();
        com.badlogic.gdx.graphics.Color nextColor = nextButton.K();
        // updateArrows treats index 0 as the first position and leaves next enabled. With a single
        // word both arrows must be dimmed and disabled, so this overrides it.
        if (words.length == 1) {
            prevColor.a = 0.3f;
            nextColor.a = 0.3f;
            prevButton.h2(true);
            nextButton.h2(true);
        }

        prevButton.M(prevColor);
        nextButton.M(nextColor);
        super.show();
    }

    private l2.a_2 createArrow(boolean left) {
        m2.k_2 region = new m2.k_2(left ? RevealSkins.leftArrow : RevealSkins.rightArrow);
        l2.e_2 arrow = new l2.e_2(region);
        arrow.j2().M(RevealTable.arrowColor);
        arrow.O0(1);
        return arrow;
    }

    private void buildWordList() {
        wordGroup.Z0(wordsPane.o0() * words.length, wordsPane.e0());
        float nextX = 0f;
        for (String word : words) {
            Group wordPanel = new Group();
            wordPanel.d1(wordsPane.o0());
            wordPanel.L0(wordsPane.e0());
            addWordCell(wordPanel, word);
            wordPanel.S0(nextX, 0f);
            wordGroup.j1(wordPanel);

            nextX += wordPanel.o0();
        }
        wordsPane.j1(wordGroup);
    }

    private void addWordCell(Group cell, String word) {
        Actor spinner = new l2.d_2(RevealSkins.spinner);
        spinner.e1((cell.o0() - spinner.o0()) * 0.5f);
        spinner.f1((cell.e0() - spinner.e0()) * 0.5f);

        spinner.O0(1);
        spinner.M(RevealTable.spinnerColor);
        // The name lets fillWordCell find and stop this spinner once the lookup result arrives.
        spinner.M0("s");

        cell.j1(spinner);
        spinner.Q(k2.a_2.j(k2.a_2.r(360f, 2f)));

        String languageKey = Localization.language.code;
        ((DictionaryProvider) Localization.providers.get(languageKey)).create(languageKey).lookUp(word, (lookUpWord, result) -> {
            onWordResult(cell, lookUpWord, result);
        });
    }

    public interface ResultListener {
        void handle(String word, String result);
    }

    private void onWordResult(Group cell, String word, String result) {
        fillWordCell(cell, word ,result);
    }

    private void enableInput() {
        m0().d0().b1(j2.d_2.enabled);
    }

    private void addPrevListener(l2.a_2 button) {
        button.S(new m2.c_2() {
            @Override
            public void b(m2.c_2.a_2 event, Actor actor) {
                // The guards here and in the next listener keep currentIndex within 0 to
                // words.length - 1.
                if (currentIndex == 0) return;

                currentIndex--;
                slideWordsBy(wordsPane.o0());
            }
        });
    }

    class ClipGroup extends Group {
        private final g2.j_2 clipBounds = new g2.j_2();
        @Override
        public void Y(w1.b_2 batch, float parentAlpha) {
            com.badlogic.gdx.graphics.Color color = K();
            // Children are drawn at the group alpha times parentAlpha; alpha is set back to 1
            // afterwards so later actors are unaffected.
            batch.I(color.r, color.g, color.b, color.a * parentAlpha);

            // children are only drawn inside the pane's area
            m0().Q(bounds, clipBounds);
            // Flushed before and after the clipped draw so that only this group's children fall
            // under the clip region.
            batch.flush();
            if (i_2.d(clipBounds)) {
                super.Y(batch, parentAlpha);
                batch.flush();
                i_2.c();
            }

            batch.I(color.r, color.g, color.b, 1f);
        }
    };


    private void slideWordsBy(float delta) {
        // Input stays off for the whole slide and is restored only by onFinished. A second tap
        // mid-slide therefore cannot move currentIndex again.
        m0().d0().b1(j2.d_2.disabled);

        // Runs after the listener has changed currentIndex, so the arrows already reflect the
        // target word.
        updateArrows();

        Runnable onFinished = () -> enableInput();
        k2.l_2 runAction = new k2.l_2();
        runAction.j(onFinished);

        k2.n_2 action = new k2.n_2(k2.a_2.l(delta, 0f, 0.4f, g2.e_2.c), runAction );

        wordGroup.Q(action);
    }

    private void updateArrows() {
        com.badlogic.gdx.graphics.Color prevColor = prevButton.K();
        com.badlogic.gdx.graphics.Color nextColor = nextButton.K();
        if (currentIndex == 0) {
            // disabled
            prevColor.a = 0.3f;
            nextColor.a = 1f;
            prevButton.h2(true);
        } else if (currentIndex == words.length - 1) {
            // disabled
            prevColor.a = 1f;
            nextColor.a = 0.3f;

            prevButton.h2(false);
            nextButton.h2(true);

            // Returns early to skip the final line, which would re-enable next.
            return;
        } else  {
            prevColor.a = 1f;
            nextColor.a = 1f;
            prevButton.h2(false);
        }
        nextButton.h2(false);
    }

    private void fillWordCell(Group cell, String word, String result) {
        l2.g_2 wordLabel = new l2.g_2(word, wordStyle);
        wordLabel.s1(1.2f);
        wordLabel.q1(1);
        wordLabel.e1((cell.o0() - wordLabel.o0()) * 0.5f);

        cell.j1(wordLabel);

        float panelWidth = cell.o0() * 0.9f;
        float resultHeight = cell.e0() * 0.85f;

        // The provider's no-results sentence is swapped for the localized message; any other text
        // is shown as returned.
        String definitionText = result.equals("Your search did not return any results") ? 
        Localization.getString("word_not_found") : result;

        l2.g_2 definitionLabel = new l2.g_2(definitionText, definitionStyle);
        definitionLabel.s1(0.9f);
        definitionLabel.O0(4);
        definitionLabel.q1(12);
        definitionLabel.x1(true);

        o_2 definitionTable = new o_2();
        definitionTable.I1(12);
        definitionTable.G1(definitionLabel).n(panelWidth * 0.9f).e();
        definitionTable.F1();

        Group content = new Group();
        // The height is at least resultHeight. A short definition still gets a full-height area
        // and is pinned to its top: with table 40 and resultHeight 85, the table sits at 45.
        content.Z0(cell.o0(), Math.max(definitionTable.e0(), resultHeight));

        definitionTable.e1((content.o0() - definitionTable.o0()) * 0.5f);
        definitionTable.f1(content.e0() - definitionTable.e0());
        content.j1(definitionTable);

        Actor scrollPane = new j_2(content, scrollStyle);

        scrollPane.Z0(cell.o0(), resultHeight);
        scrollPane.f1(cell.e0() * 0.02f);
        cell.j1(scrollPane);

        float panelTop = scrollPane.r0() + resultHeight;
        // Centers the word in the space above the scroll area. Cell 100, scroll at 2, resultHeight
        // 85: panelTop 87, label 10 high, so 88.5.
        wordLabel.f1(panelTop + (cell.e0() - panelTop - wordLabel.e0()) * 0.5f);

        Actor actor = cell.t1("s");
        if (actor != null) {
            actor.F0();
            actor.c1(false);
        }

        // input is released once the last word has been filled in
        if (word.equals(words[words.length - 1])) {
            m0().d0().b1(j2.d_2.enabled);
        }
    }

    private void addNextListener(l2.a_2 button) {
        button.S(new m2.c_2() {
            @Override
            public void b(m2.c_2.a_2 event, Actor actor) {
                if (currentIndex == words.length - 1) return;

                currentIndex++;
                slideWordsBy(-wordsPane.o0());
            }
        });
    }
}
