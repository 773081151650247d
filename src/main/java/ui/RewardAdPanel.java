package ui;

import j2.Group;

import k2.l_2;
import k2.n_2;

import app.game.BaseScreen;
import assets.RevealSkins;
import app.core.AssetPaths;
import config.RemoteConfig;
import game.puzzle.RevealTable;
import com.badlogic.gdx.math.Interpolation;

public class RewardAdPanel extends Group {

   private final Group content = new Group();
   private final l2.d_2 background;

   private k2.g_2 slideIn;
   private k2.c_2 scaleAction;
   private k2.b_2 fadeAction;
   private l_2 pulseRun;
   private n_2 pulseSequence;
   private k2.b_2 pulsePillar;
   private l_2 pulseRunAction;
   private n_2 restartSequence;
   private final Runnable pulseRunnable;
   private final Runnable restartPulse;

   public RewardAdPanel(BaseScreen screen) {
      // Each run resets and reuses the same three actions. After the 0.2 s action, restartPulse
      // calls F0 on this panel.
      this.pulseRunnable = new Runnable() {
         @Override
         public void run() {
            if (RewardAdPanel.this.pulsePillar == null) {
               RewardAdPanel.this.pulsePillar = new k2.b_2();
            } else {
               RewardAdPanel.this.pulsePillar.i();
            }

            RewardAdPanel.this.pulsePillar.n(0.0F);
            RewardAdPanel.this.pulsePillar.k(0.2F);
            if (RewardAdPanel.this.pulseRunAction == null) {
               RewardAdPanel.this.pulseRunAction = new l_2();
            } else {
               RewardAdPanel.this.pulseRunAction.i();
            }

            RewardAdPanel.this.pulseRunAction.j(RewardAdPanel.this.restartPulse);
            if (RewardAdPanel.this.restartSequence == null) {
               RewardAdPanel.this.restartSequence = new n_2();
            } else {
               RewardAdPanel.this.restartSequence.i();
            }

            RewardAdPanel.this.restartSequence.h(RewardAdPanel.this.pulsePillar);
            RewardAdPanel.this.restartSequence.h(RewardAdPanel.this.pulseRunAction);
            RewardAdPanel.this.background.Q(RewardAdPanel.this.restartSequence);
         }
      };
      // This is assigned after pulseRunnable is built. That works because the runnable reads the
      // field when it runs, not when it is created.
      this.restartPulse = this::F0;
      this.Z0(screen.stage.e0(), screen.stage.c0());
      this.background = new l2.d_2(RevealSkins.fill);
      this.background.Z0(this.o0(), this.e0());
      this.background.I(0.0F, 0.0F, 0.0F, 1.0F);
      this.j1(this.background);
      this.j1(this.content);
      l2.d_2 bg = new l2.d_2(RevealSkins.rewardIcon);
      bg.V0(0.7F);
      this.content.j1(bg);
      l2.g_2.a_2 style = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.BitmapFont)screen.game.assets.m(AssetPaths.rewardFont, com.badlogic.gdx.graphics.g2d.BitmapFont.class), RevealTable.rewardTextColor);
      // The amount shown comes from remote config, with 50 when the key is absent.
      l2.g_2 label = new l2.g_2(RemoteConfig.get("rewarded_ad_amount", 50), style);
      label.q1(8);
      label.O0(12);
      this.content.j1(label);
      this.content.L0(bg.e0() * bg.l0());
      this.content.d1(bg.o0() + label.o0());
      // The label sits at 57% of the height left over once its own m() is subtracted from the
      // content height.
      label.f1((this.content.e0() - label.m()) * 0.57F);
      label.e1(bg.p0() + bg.o0() * 1.3F * bg.k0());
   }

   /**
    * Actions are reset and reused, so repeated calls create no new objects. Each call still queues
    * slideIn and pulseSequence on content again.
    */
   public void buildPanel() {
      this.content.e1((this.o0() - this.content.o0()) * 0.5F);
      this.content.f1(this.e0() * 0.6F);
      if (this.slideIn == null) {
         this.slideIn = new k2.g_2();
      } else {
         this.slideIn.i();
      }

      this.slideIn.n(this.content.p0(), this.e0() * 0.75F);
      this.slideIn.k(0.8F);
      this.slideIn.l(Interpolation.sineIn);
      if (this.scaleAction == null) {
         this.scaleAction = new k2.c_2();
      } else {
         this.scaleAction.i();
      }

      this.scaleAction.l(0.56F);
      if (this.fadeAction == null) {
         this.fadeAction = new k2.b_2();
      } else {
         this.fadeAction.i();
      }

      this.fadeAction.n(0.0F);
      this.fadeAction.k(0.24000001F);
      if (this.pulseRun == null) {
         this.pulseRun = new l_2();
      } else {
         this.pulseRun.i();
      }

      this.pulseRun.j(this.pulseRunnable);
      if (this.pulseSequence == null) {
         this.pulseSequence = new n_2();
      } else {
         this.pulseSequence.i();
      }

      this.pulseSequence.h(this.scaleAction);
      this.pulseSequence.h(this.fadeAction);
      this.pulseSequence.h(this.pulseRun);
      this.background.K().a = 0.5F;
      this.content.K().a = 1.0F;
      this.content.Q(this.slideIn);
      this.content.Q(this.pulseSequence);
   }

   // The name app.game.BaseScreen uses after a watched video.
   public void fadeOut() {
      this.buildPanel();
   }
}
