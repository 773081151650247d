package ui;

import j2.Group;

import app.effects.Token;
import assets.RevealSkins;
import com.badlogic.gdx.math.MathUtils;

import n2.a_2;
import com.badlogic.gdx.Gdx;

public class TokenBurst extends Group {

   private float elapsed;
   private final a_2 tokens;
   private final com.badlogic.gdx.graphics.g2d.g_2.b_2 bgRegion;
   private final com.badlogic.gdx.graphics.g2d.g_2.b_2 tokenRegion;

   public TokenBurst() {
      this.tokens = new a_2();
      this.bgRegion = RevealSkins.burstBase;
      this.tokenRegion = RevealSkins.burstParticle;

      this.Z0(this.bgRegion.c(), this.bgRegion.b());
      this.O0(1);
   }

   public void clearTokens() {
      this.tokens.clear();
   }

   @Override
   public void Y(w1.b_2 batch, float p) {
      super.Y(batch, p);
      // elapsed is never reset. After clearTokens the list refills from the next frame, with no
      // 0.2 s wait.
      this.elapsed += Gdx.graphics.getDeltaTime();
      com.badlogic.gdx.graphics.Color color = this.K();
      batch.I(color.r, color.g, color.b, color.a * p);

      batch.A(
              this.bgRegion,
              this.p0(),
              this.r0(),
              this.g0(),
              this.h0(),
              this.o0(),
              this.e0(),
              this.k0(),
              this.l0(),
              this.j0() + 90.0F,
              false
      );

      // After the first 0.2 s one token is added per frame, up to 50.
      if (this.elapsed > 0.2F && this.tokens.c < 50) {
         Token token = new Token(this.tokenRegion);
         this.tokens.a(token);
      }

      for (int i = 0; i < this.tokens.c; i++) {
         Token token = (Token) this.tokens.get(i);
         com.badlogic.gdx.graphics.Color tokenColor = token.m();
         token.z(tokenColor.r, tokenColor.g, tokenColor.b, color.a * 0.8F);

         float startX = this.o0() * 0.5F - token.s() * 0.5F;
         float startY = this.e0() * 0.5F - token.n() * 0.5F;
         float jitterX = startX + MathUtils.random(-0.1F * this.o0(), 0.1F * this.o0());
         float jitterY = startY + MathUtils.random(-0.1F * this.e0(), 0.1F * this.e0());

         // 0.017453292 is π/180 and turns this group's rotation in degrees into radians.
         float cx = this.p0() - MathUtils.cos(0.017453292F * this.j0()) * this.o0() * 0.5F + jitterX;
         float cy = this.r0() - MathUtils.sin(0.017453292F * this.j0()) * this.e0() * 0.5F + jitterY;

         // Position is set only at alpha exactly 1.0, so a token gets one jittered spot per fade
         // cycle.
         if (token.p() == 1.0F) {
            token.C(cx, cy);
         }

         token.l(batch);

         float alpha = token.p();
         // With 0.033 per frame, the alpha reaches zero or below on the 31st draw (1 − 31·0.033 ≈
         // −0.02) and starts again at 1.0.
         token.E(alpha - 0.033F);
         if (token.p() <= 0.0F) {
            token.E(1.0F);
         }
      }

      batch.I(color.r, color.g, color.b, 1.0F);
   }

   // The name the level screen uses when the hint marker lands.
   public void finish() {
      this.clearTokens();
   }
}
