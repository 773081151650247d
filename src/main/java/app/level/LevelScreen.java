/*
 * Builds and runs the level-clear overlay: a tinted background, a spinning ray panel with badge,
 * title and sparks, an optional share button, a continue button and, on the last level, a footer.
 * onLevelComplete builds the panel, borrows the HUD's result panel for a positive score and pops
 * the elements in one after another. The score then flies from the tip, and onTrail returns the
 * panel to the HUD. Clicking continue pops everything out, and onFinished fades the overlay, stops
 * the spins, frees the sparks and runs onDone.
 */
package app.level;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.effects.Token;
import app.game.BaseScreen;
import app.screens.DictionaryScreen;
import app.ui.board.SparkParticle;
import app.words.LanguageData;
import app.words.Prefs;

import game.puzzle.RevealTable;

import java.util.Iterator;

import listeners.DictionaryHost;

import com.badlogic.gdx.utils.Pools;

import pools.ObjectPools;

import app.core.AssetPaths;
import app.core.Localization;

import util.UiHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
* Shows a "level up" overlay and coordinates score animations.
*/
public class LevelScreen extends Group
{
	///////////////////
	// コンストラクタ
	///////////////////
	public LevelScreen(BaseScreen screen, float width, float height)
	{
		// The size is set first because the background and both buttons are sized and placed from
		// getWidth() and getHeight().
		setSize(width, height);
		// screen must be set before the add calls below, because they read screen.hud and screen.game.
		this.screen = screen;

		addBackground();
		addShareButton();
		addContinueButton(
			Localization.get("next_level"),
			new NinePatchDrawable( assets.RevealSkins.buttonUp),
			new NinePatchDrawable( assets.RevealSkins.buttonDown));

		// Instance field initializers run before the constructor body, so clickListener already
		// exists here.
		button.addListener(clickListener);
	}

	///////////////////
	// クリックリスナー
	///////////////////
	protected ChangeListener clickListener = new ChangeListener()
	{
		@Override
		public void changed(ChangeEvent event, Actor actor)
		{
			screen.hud.resultPanel.setActive(true);

			// Swop the result popup back to the HUD.
			restoreScreen();

			// ステージの入力を無効化
			getStage().getRoot().setTouchable(Touchable.disabled);

			// 辞書の単語リストをクリア
			DictionaryScreen.words = null;

			// animateIn pops everything out and ends in onFinished. Root input stays disabled from
			// the step above, and in this class only onLevelComplete enables it again.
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
			// spawnScore hands this to resultPanel.addScore. The result panel fades over 0.3 s
			// before restoreScreen returns it to the HUD, where its alpha goes back to 1; the tip
			// box fades alongside it.
			AlphaAction fadeOut = Actions.fadeOut(0.3f);

			RunnableAction callback = new RunnableAction();
			callback.setRunnable(() -> restoreAfterTrail());

			//result用のパネルアクション
			screen.hud.resultPanel.addAction(
			new SequenceAction(
				fadeOut
			,	callback
			));

			// tipBox用のアクション
			tipBox.addAction(Actions.fadeOut(0.3f));
		}
	};

	//アニメーション終了時のaction
	private final Runnable onFinished = new Runnable()
	{
		@Override
		public void run()
		{
			// fadeIn here takes the overlay's alpha to 0 over 0.15 s. The action is kept in a
			// field and reset so it can be reused.
			if(fadeIn == null)
			{
				fadeIn = new AlphaAction();
			}
			else
			{
				fadeIn.reset();
			}

			fadeIn.setAlpha(0);
			fadeIn.setDuration(0.15f);

			//終了時のアクション
			if(runAction == null)
			{
				runAction = new RunnableAction();
			}
			else
			{
				runAction.reset();
			}

			runAction.setRunnable(onDone);

			if(sequence == null)
			{
				sequence = new SequenceAction();
			}
			else
			{
				sequence.reset();
			}

			// SequenceAction.reset empties its children, so fadeIn and runAction are added again
			// each time, and onDone runs only after the fade ends.
			sequence.addAction(fadeIn);
			sequence.addAction(runAction);

			//this == LevelScreen
			addAction(sequence);

			//星のアニメーションを終了する

			if(title != null)
			{
				// buildPanel makes a new title image on every call, so the old one is removed here
				// to keep only one per showing.
				title.remove();
			}

			// This stops the endless spins; buildPanel adds them back on the next showing.
			star.clearActions();
			glow.clearActions();

			// Every spark goes back to the pool and the list empties, so the particle layer
			// refills from zero on the next showing.
			Iterator iterator = particleList.iterator();
			while(iterator.hasNext())
			{
				SparkParticle particle = (SparkParticle) iterator.next();
				ObjectPools.sparks.free(particle);
			}

			particleList.clear();
		}
	};

	private DictionaryHost listener;
	private AlphaAction fadeIn;
	private RunnableAction runAction;
	private SequenceAction sequence;
	protected Runnable onDone;

	protected BaseScreen screen;
	protected Group tipBox;

	protected TextButton button;
	private Image star;
	private Image glow;
	private Image badge;
	private Image title;

	/**
	 * Shared by ParticleLayer, which fills and moves the sparks, and onFinished, which frees them.
	 */
	private final Array particleList = new Array();

	private RotateByAction spinUp;
	private RotateByAction spinDown;

	private RepeatAction spinUpAction;
	private RepeatAction spinDownAction;

	protected Label tipLabel;

	private Group panel;
	private ParticleLayer particles;

	protected ImageButton shareButton;
	private Group footer;

	/**
	 * The result panel's position inside the HUD, saved by moveScoreToStage and put back by
	 * restoreScreen.
	 */
	protected float startX;
	protected float startY;

	//////////////////////
	/// 背景を追加
	//////////////////////
	public void addBackground()
	{
		Image background = new Image(assets.RevealSkins.overlay);
		// The background covers the whole group and is added first, so it sits behind everything
		// added later.
		background.setSize(getWidth(), getHeight());
		background.setColor(RevealTable.overlayColor);

		addActor(background);
	}

	//////////////////////
	/// コンティニューボタンを追加
	//////////////////////
	public void addContinueButton(String text, Drawable up, Drawable down)
	{
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();

		style.font = screen.game.assets.get(
					 AssetPaths.buttonFont, BitmapFont.class);

		style.up = up;
		style.down = down;

		button = new TextButton(text, style);
		button.getLabel().setFontScale(1.0f);

		// ボタンのサイズと位置
		button.setWidth(getWidth() * (UiHelper.isTablet() ? 0.5f : 0.6f)
								 * 1.2f);
		// The width above is getWidth() times 0.6 (0.5 on tablets) times 1.2. For 480 that gives 345.6,
		// or 288 on a tablet. This line centers the button.
		button.setX(
			(getWidth() - button.getWidth()) * 0.5f);
		// The button sits at 0.1 of the height, or 0.125 on tablets; a height of 800 gives 80.
		button.setY(getHeight() * (UiHelper.isTablet() ? 0.125f : 0.1f)
				);
		// Transform is on so the scale used by the pop animations applies to the button.
		button.setTransform(true);
		button.setOrigin(Align.center);
		// The top padding is 6% of the width, about 20.7 for a width of 345.6.
		button.padTop(button.getWidth() * 0.06f);
		addActor(button);
	}

	//////////////////////
	/// スコアのスポーンを実行する
	//////////////////////
	protected void spawnScore(int score)
	{
		// The point is the tip label's horizontal middle at 1.3 times its height, converted into
		// resultPanel coordinates. For a 100 by 20 label that is (50, 26) in label space.
		Vector2 vec =
		tipLabel
		.localToActorCoordinates(
			screen.hud.resultPanel
		,	new Vector2(
				tipLabel.getWidth()* 0.5f
			,	tipLabel.getHeight()* 1.3f
			)
		);

		screen.hud.resultPanel.addScore(
			score
		,	vec.x
		,	vec.y
		,	onTrail
		);
	}

	/**
	 * Moves the result panel from the HUD into this group. Its position is the HUD's position plus
	 * its own, moved down by the HUD's height and, when the platform shows a ribbon, also by the
	 * ribbon height. With the HUD at y 700 and height 100, the panel at 20 and no ribbon, it lands
	 * at 620.
	 */
	protected void moveScoreToStage()
	{
		//元の位置を保存

		startX = screen.hud.resultPanel.getX();
		startY = screen.hud.resultPanel.getY();

		screen.hud.resultPanel.remove();
		screen.hud.resultPanel.setOrigin(Align.center);

		Actor actor;
		float px,py;

		if(screen.game.platform.showsRibbon())
		{
			actor = screen.hud.resultPanel;
			px = screen.hud.getX() + startX;
			py = screen.hud.getY() - screen.hud.ribbonImage.getHeight() + startY;
		}
		else
		{
			actor = screen.hud.resultPanel;
			px = screen.hud.getX() + startX;
			py = screen.hud.getY() + startY;
		}

		float ty = py - screen.hud.getHeight();

		actor.setPosition(
			//x
			px
		,	//y
			ty
		);
		Button scoreButton =
		screen.hud.resultPanel.scoreButton;

		if(scoreButton != null)
		{
			// The score button is disabled while the panel sits on this screen.
			scoreButton.setDisabled(true);
		}

		//スコアパネルをこの画面に追加
		addActor(screen.hud.resultPanel);
	}

	//////////////////////
	/// レベルクリア画面を表示する
	//////////////////////
	public void onLevelComplete(int score, int level)
	{
		//フッターを表示
		showFooter(level);

		//テーマのテクスチャ
		String themePath = RevealTable.themeTexture(
			Prefs.currentTheme());

		// finishLoading blocks until the queued assets are loaded, so the theme texture is ready
		// before the overlay is built.
		if(!screen.game.assets.isLoaded(themePath))
		{
			//リソースファイルを読み込む
			screen.game.assets.load(
				themePath
			,	Texture.class);

			//リソースファイルの読み込みが終わるまでまつ
			screen.game.assets.finishLoading();
		}

		// Must run before showTip, which reads panel.getY(), and before animateOut, which pops the
		// panel in.
		buildPanel();

		//スコアが0より大きい場合
		if(score > 0)
		{
			// When the score is 0, the result panel stays in the HUD and no tip is made, so
			// animateOut skips the panel's pop-in and finishLevel spawns nothing.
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
		getStage().getRoot().setTouchable(Touchable.enabled);
	}

	/**
	 * Star, panel, glow, particle layer and badge are made once and kept; the spin actions are
	 * reset and re-added on every call, and the title is new each time. The star is scaled to the
	 * group width, or 0.95 of it on tablets: a width of 480 and a 600-wide region give 0.8.
	 */
	private void buildPanel()
	{
		if(star == null)
		{
			star = new Image( assets.RevealSkins.rays);
			star.setOrigin(Align.center);
			star.setScale(getWidth() *
			(UiHelper.isTablet() ? 0.95f : 1.0f) / star.getWidth());
		}

		if(panel == null)
		{
			panel = new Group();
			panel.setSize(star.getWidth(), star.getHeight());
			panel.setOrigin(Align.center);
			panel.setX((getWidth() - star.getWidth()) * 0.5f);
			// The panel keeps the star's unscaled size, is centered horizontally and sits at 0.6
			// of the leftover height. A height of 800 and a 600-high panel give 120; scale 0 hides
			// it until the pop-in.
			panel.setY((getHeight() - panel.getHeight()) * 0.6f);
			panel.setScale(0);

			addActor(panel);
			panel.addActor(star);
			panel.setTouchable(Touchable.disabled);
		}

		if( glow == null)
		{
			 glow = new Image( assets.RevealSkins.rays);
			glow.setOrigin(Align.center);
			glow.setScale(star.getScaleX() * 0.8f);

			// glow uses the same rays region as star, so star's width centers it too.
			glow.setX((panel.getWidth() - star.getWidth()) * 0.5f);
			glow.setY((panel.getHeight() - glow.getHeight()) * 0.5f);

			panel.addActor(glow);
		}

		if(spinUp == null)
		{
			spinUp = new RotateByAction();
		}
		else
		{
			spinUp.reset();
		}

		// Star gets 360 and glow -360, so they turn opposite ways.
		spinUp.setAmount(360);
		// 360 degrees over 20 s is 18 degrees per second, repeated until onFinished clears the
		// action.
		spinUp.setDuration(20);

		if(spinUpAction == null)
		{
			spinUpAction = new RepeatAction();
		}
		else
		{
			spinUpAction.reset();
		}

		spinUpAction.setCount(RepeatAction.FOREVER);
		spinUpAction.setAction(spinUp);

		star.addAction(spinUpAction);

		if(spinDown == null)
		{
			spinDown = new RotateByAction();
		}
		else
		{
			spinDown.reset();
		}

		spinDown.setAmount(-360);
		spinDown.setDuration(20f);

		if(spinDownAction == null)
		{
			spinDownAction = new RepeatAction();
		}
		else
		{
			spinDownAction.reset();
		}

		spinDownAction.setCount(RepeatAction.FOREVER);
		spinDownAction.setAction(spinDown);

		glow.addAction(spinDownAction);

		if(particles == null)
		{
			particles = new ParticleLayer();
			panel.addActor(particles);
		}

		if(badge == null)
		{
			badge = new Image( assets.RevealSkins.badge);
			badge.setScale(star.getScaleX());

			// バッジの位置
			// center
			badge.setX((panel.getWidth() - badge.getWidth() * badge.getScaleX()) * 0.5f);
			badge.setY((panel.getHeight() - badge.getHeight() * badge.getScaleY()) * 0.5f);

			panel.addActor(badge);
		}

		TextureAtlas atlas =
		screen.game.assets.get(
			 AssetPaths.atlas, TextureAtlas.class);

		String code =  Localization.language.code;

		// Any language code other than tr uses the en title region.
		if(!code.equals("tr"))
		{
			code = "en";
		}

		title = new Image(atlas.findRegion("level_clear_" + code));
		title.setScale(badge.getScaleX());
		title.setX((panel.getWidth() - title.getWidth() * title.getScaleX()) * 0.5f);
		// With a badge height of 200 and a title height of 30: (36.1 - 30) * 0.85, about 5.2 above
		// badge.getY().
		title.setY(badge.getY() + (badge.getHeight() * 0.180487f - title.getHeight()) * 0.85f);

		panel.addActor(title);
	}

	//レベルクリア時に各要素を順に表示する
	private void animateOut(int score)
	{
		// The delays are 0 for the share button and the result panel, 0.1 for the panel and 0.2
		// for the tip. The continue button follows at 0.2 without a tip or 0.3 with one, and the
		// footer comes 0.1 after it. finishLevel is handed to the button's pop-in.
		if(shareButton != null)
		{
			// shareBtnを表示
			UiHelper.popIn(shareButton, 0, null);
		}

		// The result panel is a child here only when moveScoreToStage ran, that is, for a positive
		// score.
		if(screen.hud.resultPanel.getParent().equals(this))
		{
			// スコアパネルを表示
			UiHelper.popIn(
				screen.hud.resultPanel
			,	0.0f
			,	null);
		}

		// パネルを表示
		UiHelper.popIn(
			panel
		,	0.1f
		,	null);

		// ヒントのラベルを表示
		float delay = 0.1f;

		if(tipBox != null)
		{
			delay = 0.2f;

			UiHelper.popIn(
				tipBox
			,	delay
			,	null);
		}

		// コンティニューボタンを表示
		delay += 0.1f;
		UiHelper.popIn(button, delay,
		() -> finishLevel(score));
		if(footer != null)
		{
			UiHelper.popIn(footer, delay + 0.1f, null);
		}
	}

	private void finishLevel(int score)
	{
		// showTip makes no tip while the result panel is busy, and the score flies from the tip.
		if(score > 0 && tipLabel != null)
		{
			spawnScore(score);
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

	public void show(int score, int level)
	{
		onLevelComplete(score, level);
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
			// The button sits below the top by three times the result panel's y: a height of 800,
			// a 64-high button and a panel y of 20 give 676. Clicking it calls openDictionary only
			// when a listener has been set.
			shareButton =
			new ImageButton(
				new TextureRegionDrawable(
					assets.RevealSkins.shareUp)
				,	new TextureRegionDrawable(
					assets.RevealSkins.shareDown)
			);

			//レイアウトを調整
			shareButton.setOrigin(Align.center);
			shareButton.setTransform(true);
			shareButton.setScale(0);
			shareButton.setX((getWidth() - shareButton.getWidth()) * 0.5f);
			shareButton.setY(
				getHeight() - shareButton.getHeight() - screen.hud.resultPanel.getY() * 3.0f);

			addActor(shareButton);

			//シェアボタンを押した時のリスナー
			shareButton.addListener(
				new ChangeListener()
				{
					@Override
					public void changed(ChangeEvent event, Actor actor)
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
		// While the result panel is busy, no tip is built or updated. If no tipLabel exists yet,
		// finishLevel then spawns no score.
		if(screen.hud.resultPanel.isBusy())
		{
			return;
		}

		if(tipLabel == null)
		{
			BitmapFont font =
			screen.game.assets.get(AssetPaths.labelFont, BitmapFont.class);

			Label.LabelStyle style =
			new  Label.LabelStyle(font, RevealTable.tipText);

			tipLabel = new  Label(text, style);

			tipBox = new Group();
			tipBox.addActor(tipLabel);

			addActor(tipBox);
		}
		else
		{
			// The box was hidden by restoreScreen and faded by onTrail, so its visibility and
			// alpha are restored when it is reused.
			tipLabel.setText(text);
			tipBox.setVisible(true);
			tipBox.getColor().a = 1;
		}

		GlyphLayout layout = Pools.obtain(
			GlyphLayout.class);

		layout.setText(tipLabel.getStyle().font, text);
		// The box is sized to the measured text, so its centered origin scales around the middle
		// of the text.
		tipBox.setSize(layout.width,layout.height);

		Pools.free(layout);

		tipBox.setOrigin(Align.center);
		tipBox.setScale(0);

		tipBox.setX((getWidth() - tipBox.getWidth()) * 0.5f);

		float buttonTop = button.getY() + button.getHeight();
		// The tip is centered midway between buttonTop and the panel's y. With a button at 50 with
		// 60 height and the panel at 300, that is 205.
		float centerY = buttonTop + (panel.getY() - buttonTop)* 0.5f;

		tipBox.setY(centerY - tipBox.getHeight() * 0.5f);
	}

	public void animateIn()
	{
		// Delays add up: with a share button 0.1, then panel 0.2, tip 0.3 and button 0.4. The
		// footer uses button plus 0.1 without advancing delay.
		float delay = 0;

		if(shareButton != null)
		{
			// shareBtnを隠す
			UiHelper.popOut(
				shareButton
			,	delay = 0.1f
			,	null);
		}

		// パネルを隠す
		UiHelper.popOut(
			panel
		,	delay += 0.1f
		,	null);

		if(tipBox != null)
		{
			// ツールチップ
			UiHelper.popOut(
				tipBox
			,	delay += 0.1f
			,	null);
		}

		// onFinished is handed to the continue button's pop-out; the footer's pop-out is queued
		// 0.1 s after it.
		UiHelper.popOut(button, delay += 0.1f,
		onFinished);

		if(footer != null)
		{
			UiHelper.popOut(
				footer
			,	delay + 0.1f,
				null);
		}
	}

	private void showFooter(int level)
	{
		// The footer and the back label appear only when level equals the last level.
		if(level >= LanguageData.levelCount())
		{
			// On the last level, the continue button's text becomes the back label.
			button.setText(
			Localization.get("back"));

			Label.LabelStyle style = new Label.LabelStyle();
			style.font =
			screen.game.assets.get(
				 AssetPaths.labelFont, BitmapFont.class);

			style.fontColor = RevealTable.footerText;

			Label label = new Label(
				Localization.get("to_be_continued"), style);

			footer = new Group();
			footer.addActor(label);

			footer.setWidth(label.getPrefWidth());
			footer.setHeight(label.getPrefHeight());
			footer.setOrigin(Align.center);

			footer.setX((getWidth() - footer.getWidth()) * 0.5f);

			//ボタンの下
			footer.setY(
				button.getY() - footer.getHeight() * 1.5f);

			//結果表示後の画面に追加
			addActor(footer);
		}
	}

	//スコアパネルをHUDに戻す
	protected void restoreScreen()
	{
		// Acts only while resultPanel.getParent() is this screen, as moveScoreToStage sets it.
		if(screen.hud.resultPanel.getParent() == this)
		{
			//この画面から削除
			// Swop the popup back.
			screen.hud.resultPanel.remove();
			//元の位置に戻す
			screen.hud.resultPanel.setPosition(
				startX, startY);
			//HUDに追加
			screen.hud.addActor(
			screen.hud.resultPanel);

			// onTrail faded the panel to 0, so its alpha is reset now that it is back in the HUD.
			screen.hud.resultPanel.getColor().a = 1;
			if(tipBox != null)
			{
				tipBox.setVisible(false);
			}
		}
	}

	/**
	 * Child of the panel with no size. Each draw adds at most one spark until there are 7, then
	 * moves and draws them all, so the motion advances per frame, not per second.
	 */
	class ParticleLayer extends Actor
	{
		private void updateParticles(Batch batch)
		{
			// 最大7個まで生成
			if(particleList.size < 7)
			{
				SparkParticle p = ObjectPools.sparks.obtain();
				p.setColor(RevealTable.sparkColor);
				spawnParticle(p);
				particleList.add(p);
			}

			for(int i = 0; i < particleList.size; i++)
			{
				// In this loop, originX and offsetX are the position, originY and velocityY the
				// step per draw, spin and rotation the spawn point, and alpha the distance from
				// that point.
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

				p.scaleY *= p.red;
				// The scale shrinks by 0.5% per draw; after 160 draws it is about 0.45 of where it
				// started.
				p.scaleX *= 0.995f;

				p.setPosition(p.originX, p.offsetX);
				p.setScale(p.scaleX);
				p.setRotation(p.offsetY);

				p.setAlpha(0.7f);
				p.draw(batch);

				// A spark past 0.4 of getStage().getWidth() restarts from its spawn point; with 800 that limit
				// is 320.
				if(p.alpha > getStage().getWidth() * 0.4f)
				{
					// With a 2-pixel step the 320 limit is passed after about 160 draws, and the
					// same particle then starts again from its spawn point.
					spawnParticle(p);
				}
			}
		}

		/**
		 * Resets a spark with a random direction, a size from 0.6 to 1.2 and a random step length;
		 * the same routine serves new sparks and sparks that went out of range.
		 */
		private void spawnParticle(Token p)
		{
			// angle is in radians, where 6.283185 is 2π. 57.295776 turns it into degrees for
			// offsetY.
			float angle = MathUtils.random() * 6.283185f,
			cos = MathUtils.cos(angle),
			sin = MathUtils.sin(angle);

			p.offsetY = angle * 57.295776f;
			// The spawn point is stored twice, once as the moving position and once in spin and
			// rotation, so the distance check has a fixed start.
			p.originX = p.spin = badge.getX() + badge.getWidth() * 0.5f;
			p.offsetX = p.rotation = badge.getY() + badge.getHeight() * 0.5f;
			p.scaleX = MathUtils.random(0.6f, 1.2f);
			p.velocityX = MathUtils.random() * 360;
			p.red = 0.98f;
			p.alpha = 0;

			// The step per draw is 0.001 to 0.003 of getStage().getWidth(), so 0.8 to 2.4 for 800.
			float distance = MathUtils.random(
								getStage().getWidth() * 0.001f
								, getStage().getWidth() * 0.003f);

			// cos and sin split the step into x and y parts, so every spark moves in a straight
			// line along its angle.
			p.originY = cos * distance;
			p.velocityY = sin * distance;

			p.setColor(RevealTable.sparkColor);
		}

		@Override
		public void draw(Batch batch, float parentAlpha)
		{
			super.draw(batch, parentAlpha);

			if( panel != null)
			{
				updateParticles(batch);
			}
		}
	}
}
