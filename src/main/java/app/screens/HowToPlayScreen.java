/*
 * Shows a how-to-play overlay with a title, a back button and three rule rows, each an icon beside
 * wrapped text. The content is 80% of the screen wide and four line heights tall. layoutEntries
 * adds the rows, stacked from the bottom so that the first text appears at the top.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;


import assets.RevealSkins;

import app.core.AssetPaths;
import app.core.Localization;

import game.puzzle.RevealTable;

public class HowToPlayScreen extends BaseScreen {

    private final Label.LabelStyle labelStyle;

    /**
     * Spacing unit for the layout: the height of the line-metrics region plus 40%.
     */
    private final float lineHeight = RevealSkins.lineMetrics.getRegionHeight() * 1.4f;

    public HowToPlayScreen(float width, float height, app.game.BaseScreen owner) {
        super(width, height, owner);
        content.setSize(width * 0.8f, lineHeight * 4f);
        buildBackground();

        labelStyle = new Label.LabelStyle(
            owner.game.assets.get(AssetPaths.primaryFont, BitmapFont.class),
            RevealTable.ruleTextColor
        );

         buildTitle(Localization.getString("how_to_play"));

        buildBackButton();
        cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        remove();
        setVisible(false);
    }

    public void layoutEntries(String infoText1, String infoText2, String infoText3, TextureAtlas.AtlasRegion icon1,
            TextureAtlas.AtlasRegion icon2, TextureAtlas.AtlasRegion icon3) {

        float topMargin = panel.getY() - cornerButton.getHeight();
        // rowHeight reduces to topMargin / 3. With a topMargin of 300, the rows are 100 high at y
        // offset, 100 + offset and 200 + offset, where offset is 15% of lineHeight. Text 3 and
        // icon 3 form the bottom row.
        float rowHeight = (content.getHeight() - (content.getHeight() - topMargin)) / 3f;
        float bottomOffset = lineHeight * 0.15f;
        
        Group rule1 = createEntryRow(rowHeight, icon3, infoText3);
        rule1.setY(bottomOffset);
        content.addActor(rule1);

        Group rule2 = createEntryRow(rowHeight, icon2, infoText2);
        rule2.setY(rowHeight + bottomOffset);
        content.addActor(rule2);

        Group rule3 = createEntryRow(rowHeight, icon1, infoText1);
        rule3.setY(rowHeight * 2f + bottomOffset);
        content.addActor(rule3);
    }

    /**
     * The icon sits one pad (5% of the content width) from the left and is centered vertically.
     * The label starts one pad after the icon, its width leaves room for the icon plus four pads,
     * and it is centered vertically using its preferred height at that width.
     */
    private Group createEntryRow(float rowHeight, TextureAtlas.AtlasRegion icon, String bodyText) {
        Group row = new Group();
        row.setSize(content.getWidth(), rowHeight);

        float pad = content.getWidth() * 0.05f;

        Image iconImage = new Image(icon);
        iconImage.setX(pad);
        iconImage.setY((rowHeight - iconImage.getHeight()) * 0.5f);
        row.addActor(iconImage);

        Label bodyLabel = new Label(bodyText, labelStyle);
        bodyLabel.setWrap(true);
        bodyLabel.setWidth(row.getWidth() - iconImage.getWidth() - pad * 4);
        bodyLabel.setAlignment(Align.bottomLeft);
        bodyLabel.setX(iconImage.getX() + iconImage.getWidth() + pad);
        bodyLabel.setY((row.getHeight() - bodyLabel.getPrefHeight()) * 0.5f);



        row.addActor(bodyLabel);

        row.setOrigin(Align.center);

        return row;
    }

    
}
