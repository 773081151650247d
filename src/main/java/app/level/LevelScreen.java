package app.level;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import k2.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.b_2;

import app.effects.Token;
import app.game.BaseScreen;
import app.screens.DictionaryScreen;
import app.ui.board.SparkParticle;
import app.words.LanguageData;
import app.words.Prefs;

import game.puzzle.RevealTable;

import java.util.Iterator;

import listeners.DictionaryHost;

import n2.z_2;

import pools.ObjectPools;

import app.core.AssetPaths;
import app.core.Localization;

import util.UiHelper;

/**
* Shows a "level up" overlay and coordinates score animations.
*/
public class LevelScreen extends b_2
{
	///////////////////
	// コンストラクタ
	///////////////////
	public LevelScreen(BaseScreen game, float width, float height)
	{
		Z0(width, height);
		// game must be set before the add calls below, because they read game.hud and game.game.
		this.game = game;

		addBackground();
		addShareButton();
		addContinueButton(
			Localization.get("next_level"),
			new m2.h_2( assets.RevealSkins.buttonUp),
			new m2.h_2( assets.RevealSkins.buttonDown));

		// clickListener is a field initializer, so it already exists when this constructor body
		// runs.
		button.S(clickListener);
	}

	///////////////////
	// クリックリスナー
	///////////////////
	protected m2.c_2 clickListener = new m2.c_2()
	{
		@Override
		public void b(m2.c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor)
		{
			game.hud.resultPanel.setActive(true);

			// Swop the result popup back to the HUD.
			restoreScreen();

			// ステージの入力を無効化
			 m0().d0().b1(j2.d_2.disabled);

			// 辞書の単語リストをクリア
			DictionaryScreen.words = null;

			// animateIn hands onFinished to the button pop-out. onFinished then queues onDone
			// after a fade step.
			animateIn();
		}
	};

	//スコア演出の完了時
	private final Runnable onTrail = new Runnable()
	{
		private void restoreAfterTrail()
		{
			restoreScreen();
		}

		@Override
		public void run()
		{
			// restoreScreen is queued after this 0.3 step, so the result panel goes back to the
			// HUD only afterwards.
			k2.b_2 action =  k2.a_2.i(0.3f);

			k2.l_2 callback = new k2.l_2();
			callback.j(() -> restoreAfterTrail());

			//result用のパネルアクション
			game.hud.resultPanel.Q(
			new k2.n_2(
				action
			,	callback
			));

			// tipBox用のアクション
			tipBox.Q( k2.a_2.i(0.3f));
		}
	};

	//アニメーション終了時のaction
	private final Runnable onFinished = new Runnable()
	{
		@Override
		public void run()
		{
			if(fadeIn == null)
			{
				fadeIn = new k2.b_2();
			}
			else
			{
				fadeIn.i();
			}

			fadeIn.n(0);
			fadeIn.k(0.15f);

			//終了時のアクション
			if(runAction == null)
			{
				runAction = new k2.l_2();
			}
			else
			{
				runAction.i();
			}

			runAction.j(onDone);

			if(sequence == null)
			{
				sequence = new k2.n_2();
			}
			else
			{
				sequence.i();
			}

			sequence.h(fadeIn);
			sequence.h(runAction);

			//this == LevelScreen
			Q(sequence);

			//星のアニメーションを終了する

			if(title != null)
			{
				title.F0();
			}

			star.U();
			glow.U();

			Iterator i = particleList.iterator();
			while(i.hasNext())
			{
				SparkParticle particle = (SparkParticle) i.next();
				ObjectPools.sparks.b(particle);
			}

			// Cleared only after every particle is handed back to the pool, so no particle is
			// handed back twice on a later close.
			particleList.clear();
		}
	};

	private DictionaryHost listener;
	private k2.b_2 fadeIn;
	private k2.l_2 runAction;
	private k2.n_2 sequence;
	protected Runnable onDone;

	protected BaseScreen game;
	protected b_2 tipBox;

	protected l2.p_2 button;
	private l2.d_2 star;
	private l2.d_2 glow;
	private l2.d_2 badge;
	private l2.d_2 title;

	private final n2.a_2 particleList = new n2.a_2();

	private k2.j_2 spinUp;
	private k2.j_2 spinDown;

	private RepeatAction spinUpAction;
	private RepeatAction spinDownAction;

	protected l2.g_2 tipLabel;

	private b_2 panel;
	private ParticleLayer particles;

	protected l2.e_2 shareButton;
	private b_2 footer;

	protected float startX;
	protected float startY;

	//////////////////////
	/// 背景を追加
	//////////////////////
	public void addBackground()
	{
		l2.d_2 design = new l2.d_2(assets.RevealSkins.overlay);
		design.Z0(o0(), e0());
		design.M(RevealTable.overlayColor);

		j1( design);
	}

	//////////////////////
	/// コンティニューボタンを追加
	//////////////////////
	public void addContinueButton(String name, m2.f_2 up, m2.f_2 down)
	{
		l2.p_2.a_2 style = new l2.p_2.a_2();

		style.o =  game.game.assets.m(
					 AssetPaths.buttonFont, com.badlogic.gdx.graphics.g2d.a_2.class);

		style.a = up;
		style.b = down;

		button = new l2.p_2( name, style);
		button.j2().s1(1.0f);

		// ボタンのサイズと位置
		button.d1(o0() * (UiHelper.isTablet() ? 0.5f : 0.6f)
								 * 1.2f);
		// The width above is o0() times 0.6 (0.5 on tablets) times 1.2. For 480 that gives 345.6,
		// or 288 on a tablet. This line centers the button.
		button.e1(
			( o0()              -  button.o0()) * 0.5f);
		button.f1(e0() * (UiHelper.isTablet() ? 0.125f : 0.1f)
				);
		button.C1(true);
		 button.O0(1);
		button.Y1(button.o0() * 0.06f);
		j1( button);
	}

	//////////////////////
	/// スコアのスポーンを実行する
	//////////////////////
	protected void spawnScore(int delta)
	{
		g2.k_2 vec =
		tipLabel
		.x0(
			game.hud.resultPanel
		,	new g2.k_2(
				tipLabel.o0()* 0.5f
			,	tipLabel.e0()* 1.3f
			)
		);

		game.hud.resultPanel.addScore(
			delta
		,	vec.x
		,	vec.y
		,	onTrail
		);
	}

	protected void moveScoreToStage()
	{
		//元の位置を保存

		startX = game.hud.resultPanel.p0();
		// Saved before the panel is moved, so restoreScreen can put it back at the same place.
		startY = game.hud.resultPanel.r0();

		game.hud.resultPanel.F0();
		game.hud.resultPanel.O0(1);

		com.badlogic.gdx.scenes.scene2d.a_2 actor;
		float px,py;

		// Both branches move the same panel. When the ribbon shows, its height is taken off the y.
		if( game.game.platform.showsRibbon())
		{
			actor = game.hud.resultPanel;
			px = game.hud.p0() + startX;
			py = game.hud.r0() - game.hud.ribbonImage.e0() + startY;
		}
		else
		{
			actor = game.hud.resultPanel;
			px = game.hud.p0() + startX;
			py = game.hud.r0() + startY;
		}

		float ty = py - game.hud.e0();

		actor.S0(
			//x
			px
		,	//y
			ty
		);
		l2.a_2 label =
		 game.hud.resultPanel.scoreButton;

		if(label != null)
		{
			 label.h2(true);
		}

		//スコアパネルをこの画面に追加
		j1( game.hud.resultPanel);
	}

	//////////////////////
	/// レベルクリア画面を表示する
	//////////////////////
	public void onLevelComplete(int score, int bonus)
	{
		//フッターを表示
		showFooter(bonus);

		//テーマのテクスチャ
		String name = RevealTable.themeTexture(
			Prefs.currentTheme());

		if(!game.game.assets.f(name))
		{
			//リソースファイルを読み込む
			game.game.assets.x(
				name
			,	v1.m_2.class);

			//リソースファイルの読み込みが終わるまでまつ
			game.game.assets.i();
		}

		// Must run before showTip, which reads panel.r0(), and before animateOut, which pops the
		// panel in.
		buildPanel();

		//スコアが0より大きい場合
		if(score > 0)
		{
			moveScoreToStage();

			String feedback = Localization.format(
				"combo_earned"
			,	score
			);

			showTip(feedback);
		}

		// アニメーション
		animateOut(score);

		// ステージの入力を有効化
		 m0().d0().b1(j2.d_2.enabled);
	}

	private void buildPanel()
	{
		if(star == null)
		{
			star = new l2.d_2( assets.RevealSkins.rays);
			 star.O0(1);
			star.V0(o0() *
			(UiHelper.isTablet() ? 0.95f : 1.0f) / star.o0());
		}

		if(panel == null)
		{
			panel = new b_2();
			panel.Z0( star.o0(),  star.e0());
			 panel.O0(1);
			panel.e1((o0() - star.o0()) * 0.5f);
			panel.f1((e0() - panel.e0()) * 0.6f);
			 panel.V0(0);

			j1( panel);
			panel.j1( star);
			panel.b1(j2.d_2.disabled);
		}

		if( glow == null)
		{
			 glow = new l2.d_2( assets.RevealSkins.rays);
			 glow.O0(1);
			 glow.V0( star.k0() * 0.8f);

			 glow.e1((panel.o0() -  star.o0()) * 0.5f);
			 glow.f1((panel.e0() -  glow.e0()) * 0.5f);

			panel.j1( glow);
		}

		if(spinUp == null)
		{
			spinUp = new k2.j_2();
		}
		else
		{
			spinUp.i();
		}

		// Star gets 360 and glow -360, so they turn opposite ways. The -1 below matches
		// RepeatAction.FOREVER.
		spinUp.o(360);
		spinUp.k(20);

		if(spinUpAction == null)
		{
			spinUpAction = new RepeatAction();
		}
		else
		{
			spinUpAction.i();
		}

		spinUpAction.k(-1);
		spinUpAction.j( spinUp);

		 star.Q( spinUpAction);

		if(spinDown == null)
		{
			spinDown = new k2.j_2();
		}
		else
		{
			spinDown.i();
		}

		spinDown.o(-360);
		spinDown.k(20f);

		if(spinDownAction == null)
		{
			spinDownAction = new RepeatAction();
		}
		else
		{
			spinDownAction.i();
		}

		spinDownAction.k(-1);
		spinDownAction.j(spinDown);

		 glow.Q( spinDownAction);

		if(particles == null)
		{
			particles = new ParticleLayer();
			 panel.j1(particles);
		}

		if(badge == null)
		{
			badge = new l2.d_2( assets.RevealSkins.badge);
			badge.V0( star.k0());

			// バッジの位置
			// center
			 badge.e1((panel.o0() - badge.o0() * badge.k0()) * 0.5f);
			 badge.f1((panel.e0() - badge.e0() * badge.l0()) * 0.5f);

			panel.j1(badge);
		}

		com.badlogic.gdx.graphics.g2d.g_2 atlas =
		 game.game.assets.m(
			 AssetPaths.atlas, com.badlogic.gdx.graphics.g2d.g_2.class);

		String code =  Localization.language.code;

		// Only Turkish has its own title region; every other language uses level_clear_en.
		if(!code.equals("tr"))
		{
			code = "en";
		}

		// title is rebuilt on every call, while star, panel, glow and badge are kept once made.
		title = new l2.d_2(atlas.f("level_clear_" + code));
		title.V0(badge.k0());
		title.e1((panel.o0() -  title.o0() * title.k0()) * 0.5f);
		// With a badge height of 200 and a title height of 30: (36.1 - 30) * 0.85, about 5.2 above
		// badge.r0().
		title.f1( badge.r0() + ( badge.e0() * 0.180487f - title.e0()) * 0.85f);

		panel.j1( title);
	}

	//レベルクリア時に各要素を順に表示する
	private void animateOut(int delta)
	{
		if(shareButton != null)
		{
			// shareBtnを表示
			UiHelper.popIn(shareButton, 0, null);
		}

		// This is true only after moveScoreToStage ran, which happens only for a positive score.
		if( game.hud.resultPanel.i0().equals(this))
		{
			// スコアパネルを表示
			UiHelper.popIn(
				game.hud.resultPanel
			,	0.0f
			,	null);
		}

		// パネルを表示
		UiHelper.popIn(
			panel
		,	0.1f
		,	null);

		// ヒントのラベルを表示
		float ticks = 0.1f;

		if(tipBox != null)
		{
			ticks = 0.2f;

			UiHelper.popIn(
				tipBox
			,	ticks
			,	null);
		}

		// コンティニューボタンを表示
		ticks += 0.1f;
		// Delays: panel at 0.1, then the tip at 0.2, then the button at 0.2, or 0.3 with a tip,
		// then the footer 0.1 later. The score spawns when the button pop-in ends.
		UiHelper.popIn(button, ticks,
		() -> finishLevel(delta));
		if(footer != null)
		{
			UiHelper.popIn( footer, ticks + 0.1f, null);
		}
	}

	private void finishLevel(int delta)
	{
		// showTip makes no tip while the result panel is busy, and the score flies from the tip.
		if(delta > 0 && tipLabel != null)
		{
			spawnScore(delta);
		}
	}

	//シェアボタンのリスナーを設定
	public void setListener(DictionaryHost listener)
	{
		this.listener = listener;
	}

	// The names the level screen calls these three by.
	public void setScreen(DictionaryHost listener)
	{
		setListener(listener);
	}

	public void setOnContinue(Runnable onDone)
	{
		setOnDone(onDone);
	}

	public void show(int score, int bonus)
	{
		onLevelComplete(score, bonus);
	}

	//閉じた後に実行する処理を設定
	public void setOnDone(Runnable onDone)
	{
		this.onDone = onDone;
	}

	//シェアボタンを追加
	protected void addShareButton()
	{
		//シェアボタンが無く、かつ対応言語の場合
		if(shareButton == null  &&  Localization.shareLanguages.containsKey( Localization
					.language.code))
		{
			shareButton =
			new l2.e_2(
				new m2.k_2(
					assets.RevealSkins.shareUp)
				,	new m2.k_2(
					assets.RevealSkins.shareDown)
			);

			//レイアウトを調整
			shareButton.O0(1);
			shareButton.C1(true);
			shareButton.V0(0);
			shareButton.e1( (o0() - shareButton.o0()) * 0.5f);
			shareButton.f1(
				e0() - shareButton.e0() - game.hud.resultPanel.r0() * 3.0f);

			j1( shareButton);

			//シェアボタンを押した時のリスナー
			shareButton.S(
				new m2.c_2()
				{
					@Override
					public void b(m2.c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor)
					{
						if(listener != null)
						{
							listener.openDictionary(null);
						}
					}
				}
				);
		}
	}

	protected void showTip(String text)
	{
		if( game.hud.resultPanel.isBusy())
		{
			return;
		}

		if(tipLabel == null)
		{
			String name =  AssetPaths.labelFont;
			com.badlogic.gdx.graphics.g2d.a_2 font =
			(com.badlogic.gdx.graphics.g2d.a_2)
			 game.game.assets.m(name, com.badlogic.gdx.graphics.g2d.a_2.class);

			l2.g_2.a_2 style =
			new  l2.g_2.a_2(font, RevealTable.tipText);

			tipLabel = new  l2.g_2(text, style);

			tipBox = new b_2();
			tipBox.j1(tipLabel);

			j1(tipBox);
		}
		else
		{
			tipLabel.v1(text);
			tipBox.c1(true);
			tipBox.K().a = 1;
		}

		GlyphLayout layout = z_2.e(
			GlyphLayout.class);

		layout.setText(tipLabel.n1().a, text);
		tipBox.Z0(layout.width,layout.height);

		z_2.a(layout);

		tipBox.O0(1);
		tipBox.V0(0);

		tipBox.e1((o0() - tipBox.o0()) * 0.5f);

		float bot_button = button.r0() + button.e0();
		// The tip is centered midway between bot_button and panel.r0(). With a button at 50 with
		// 60 height and the panel at 300, that is 205.
		float yOffset = bot_button + (panel.r0() - bot_button)* 0.5f;

		tipBox.f1(yOffset - tipBox.e0() * 0.5f);
	}

	public void animateIn()
	{
		// Delays add up: with a share button 0.1, then panel 0.2, tip 0.3 and button 0.4. The
		// footer uses button plus 0.1 without advancing ticks.
		float ticks = 0;

		if(shareButton != null)
		{
			// shareBtnを隠す
			UiHelper.popOut(
				shareButton
			,	ticks = 0.1f
			,	null);
		}

		// パネルを隠す
		UiHelper.popOut(
			panel
		,	ticks += 0.1f
		,	null);

		if(tipBox != null)
		{
			// ツールチップ
			UiHelper.popOut(
				tipBox
			,	ticks += 0.1f
			,	null);
		}

		UiHelper.popOut(button, ticks += 0.1f,
		onFinished);

		if(footer != null)
		{
			UiHelper.popOut(
				footer
			,	ticks + 0.1f,
				null);
		}
	}

	private void showFooter(int bonus)
	{
		// The footer and the back label appear only when bonus equals the last level.
		if(bonus >= LanguageData.levelCount())
		{
			button.k2(
			Localization.get("back"));

			l2.g_2.a_2 style = new l2.g_2.a_2();
			style.a =
			(com.badlogic.gdx.graphics.g2d.a_2)
			 game.game.assets.m(
				 AssetPaths.labelFont, com.badlogic.gdx.graphics.g2d.a_2.class);

			style.b = RevealTable.footerText;

			l2.g_2 label = new l2.g_2(
				Localization.get("to_be_continued"), style);

			footer = new b_2();
			footer.j1(label);

			footer.d1(label.x());
			footer.L0(label.m());
			 footer.O0(1);

			footer.e1((o0() -  footer.o0()) * 0.5f);

			//ボタンの下
			footer.f1(
				button.r0() - footer.e0() * 1.5f);

			//結果表示後の画面に追加
			j1( footer);
		}
	}

	//スコアパネルをHUDに戻す
	protected void restoreScreen()
	{
		// Acts only while resultPanel.i0() is this screen, as moveScoreToStage sets it.
		if( game.hud.resultPanel.i0() == this)
		{
			//この画面から削除
			// Swop the popup back.
			game.hud.resultPanel.F0();
			//元の位置に戻す
			game.hud.resultPanel.S0(
				startX, startY);
			//HUDに追加
			game.hud.j1(
			game.hud.resultPanel);

			game.hud.resultPanel.K().a = 1;
			if(tipBox != null)
			{
				tipBox.c1(false);
			}
		}
	}

	class ParticleLayer extends gdx.scene.Actor
	{
		private void updateParticles(w1.b_2 r)
		{
			// 最大7個まで生成
			if(particleList.c < 7)
			{
				SparkParticle p = (SparkParticle) ObjectPools.sparks.e();
				p.A( RevealTable.sparkColor);
				spawnParticle(p);
				particleList.a(p);
			}

			for(int i = 0; i < particleList.c; i++)
			{
				Token p = (Token) particleList.get(i);

				//速度
				p.originX += p.originY;
				p.offsetX += p.velocityY;

				//発生位置からの距離
				p.alpha = (
							  (float) Math.sqrt(
								  ((p.originX - p.spin) * (p.originX - p.spin)) +
								  ((p.offsetX - p.rotation) * (p.offsetX - p.rotation)))
						  );

				// alpha now holds the distance from the spawn point kept in spin and rotation.
				p.scaleY *= p.red;
				p.scaleX *= 0.995f;

				p.C(p.originX , p.offsetX);
				 p.E(p.scaleX);
				 p.D(p.offsetY);

				 p.x(0.7f);
				 p.l(r);

				// A spark past 0.4 of m0().e0() restarts from its spawn point; with 800 that limit
				// is 320.
				if(  p.alpha >  m0().e0() * 0.4f)
				{
					spawnParticle(p);
				}
			}
		}

		private void spawnParticle(Token p)
		{
			// a is an angle in radians, where 6.283185 is 2π. 57.295776 turns it into degrees for
			// offsetY.
			float a = g2.f_2.k() * 6.283185f,
			c =  g2.f_2.c(a),
			s =  g2.f_2.q(a);

			p.offsetY = a * 57.295776f;
			p.originX = p.spin =  badge.p0() +  badge.o0() * 0.5f;
			p.offsetX = p.rotation =  badge.r0() +  badge.e0() * 0.5f;
			p.scaleX =  g2.f_2.m(0.6f, 1.2f);
			p.velocityX =  g2.f_2.k() * 360;
			p.red = 0.98f;
			p.alpha = 0;

			// The step per draw is 0.001 to 0.003 of m0().e0(), so 0.8 to 2.4 for 800.
			float distance =  g2.f_2.m(
								  m0().e0() * 0.001f
								  , m0().e0() * 0.003f);

			p.originY = c * distance;
			p.velocityY = s * distance;

			p.A(RevealTable.sparkColor);
		}

		@Override
		public void Y(w1.b_2 r, float a)
		{
			super.Y(r, a);

			if( panel != null)
			{
				updateParticles(r);
			}
		}
	}
}
