/*
 * Draws a burst effect: a base region turned 90 degrees beyond the group's own rotation, plus up
 * to 50 tokens that appear one per frame after a short delay. All timing and movement happen
 * inside draw, driven by Gdx.graphics.getDeltaTime, so the effect advances only while it is drawn.
 * Each token shrinks every frame and, on reaching zero, jumps back to full scale at a new jittered
 * spot near the group's position. This loops until clearTokens empties the list.
 */
package ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.effects.Token;
import assets.RevealSkins;

public class TokenBurst extends Group {

   /**
    * Seconds since the first draw. It is never reset, so the tokens refill at once after
    * clearTokens.
    */
   private float elapsed;
   private final Array tokens;
   private final TextureAtlas.AtlasRegion bgRegion;
   private final TextureAtlas.AtlasRegion tokenRegion;

   public TokenBurst() {
      this.tokens = new Array();
      this.bgRegion = RevealSkins.burstBase;
      this.tokenRegion = RevealSkins.burstParticle;

      this.setSize(this.bgRegion.getRegionWidth(), this.bgRegion.getRegionHeight());
      this.setOrigin(Align.center);
   }

   public void clearTokens() {
      this.tokens.clear();
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      this.elapsed += Gdx.graphics.getDeltaTime();
      com.badlogic.gdx.graphics.Color color = this.getColor();
      // Tints the base with the group's colour, its alpha multiplied by parentAlpha.
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

      batch.draw(
              this.bgRegion,
              this.getX(),
              this.getY(),
              this.getOriginX(),
              this.getOriginY(),
              this.getWidth(),
              this.getHeight(),
              this.getScaleX(),
              this.getScaleY(),
              this.getRotation() + 90.0F,
              false
      );

      // After the first 0.2 s one token is added per frame, up to 50.
      if (this.elapsed > 0.2F && this.tokens.size < 50) {
         Token token = new Token(this.tokenRegion);
         this.tokens.add(token);
      }

      for (int i = 0; i < this.tokens.size; i++) {
         Token token = (Token) this.tokens.get(i);
         com.badlogic.gdx.graphics.Color tokenColor = token.getColor();
         // A token's alpha is 80% of the group's alpha; parentAlpha is not applied to it.
         token.setColor(tokenColor.r, tokenColor.g, tokenColor.b, color.a * 0.8F);

         float startX = this.getWidth() * 0.5F - token.getWidth() * 0.5F;
         float startY = this.getHeight() * 0.5F - token.getHeight() * 0.5F;
         float jitterX = startX + MathUtils.random(-0.1F * this.getWidth(), 0.1F * this.getWidth());
         float jitterY = startY + MathUtils.random(-0.1F * this.getHeight(), 0.1F * this.getHeight());

         // At rotation 0 this gives cx = getX() − token width/2 + jitter, centring the token on
         // the group's left edge rather than its middle. cy is centred vertically with its own
         // jitter.
         float cx = this.getX() - MathUtils.cos(MathUtils.degreesToRadians * this.getRotation()) * this.getWidth() * 0.5F + jitterX;
         float cy = this.getY() - MathUtils.sin(MathUtils.degreesToRadians * this.getRotation()) * this.getHeight() * 0.5F + jitterY;

         // Position is set only at scale exactly 1.0, so a token gets one jittered spot per fade
         // cycle.
         if (token.getScaleX() == 1.0F) {
            token.setPosition(cx, cy);
         }

         token.draw(batch);

         float scale = token.getScaleX();
         // With 0.033 per frame, the scale reaches zero or below on the 31st draw (1 − 31·0.033 ≈
         // −0.02) and starts again at 1.0.
         token.setScale(scale - 0.033F);
         if (token.getScaleX() <= 0.0F) {
            token.setScale(1.0F);
         }
      }

      batch.setColor(color.r, color.g, color.b, 1.0F);
   }

   // The name the level screen uses when the hint marker lands.
   public void finish() {
      this.clearTokens();
   }
}
