/*
 * Runs the whole game on one screen. onCreate records the display size in statics, starts the
 * level download on its own thread, wires both ads and the listeners, attaches the menu animation
 * and loads the stored current level as templates. play hides the menu and stops its animation,
 * then restart hands the templates to the GameView, which reports back through endLevel. A win
 * advances the stored level, and next reloads whatever level is then current. The menu animation
 * runs only while the menu shows and the activity is resumed.
 */
package com.sollavo.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The launcher activity: the menu with its bouncing circles, then the levels on a GameView,
 * with a banner ad below and an interstitial between levels.
 */
public final class GameActivity extends Activity
{
	static int viewWidth;
	static int viewHeight;
	static int adHeight;
	AdView adView;
	InterstitialAd interstitial;
	private LevelStore store;
	private GameView gameView;
	private View menu;
	private Button levelButton;
	private Button nextButton;
	private int level;
	// The current level's circles as loaded; the GameView plays copies of them.
	private final List<MovingCircle> templates = new ArrayList<MovingCircle>();

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// CircleAnimationManager reads these the first time getInstance runs.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		viewWidth = metrics.widthPixels;
		viewHeight = metrics.heightPixels;
		// Height kept free for the banner: 50 dp in pixels, e.g. 150 px at density 3. It is taken
		// off the play area and sizes the level label.
		adHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);

		this.store = new LevelStore(this);
		// Nothing waits for this download, so an early endLevel may compare against the max level
		// stored before it.
		new Thread(new LevelDownloader(this, this.store)).start();

		this.adView = findViewById(R.id.adView);
		this.adView.setAdListener(new AdLoadListener(this));
		this.adView.loadAd(buildAdRequest());
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdListener(new AdCloseListener(this));
		loadAd();

		this.gameView = findViewById(R.id.gameView);
		this.menu = findViewById(R.id.menu);
		this.menu.setOnTouchListener(new GameTouchListener(this));
		this.levelButton = findViewById(R.id.levelButton);
		this.levelButton.setOnClickListener(new LevelButtonListener(this));
		this.nextButton = findViewById(R.id.nextButton);
		this.nextButton.setOnClickListener(new NextButtonListener(this));

		CircleAnimationManager.getInstance().attach(this);
		loadLevel();
	}

	@Override
	protected final void onResume()
	{
		super.onResume();
		// Only back on the menu; during play the animation stays stopped as play left it.
		if (this.menu.getVisibility() == View.VISIBLE)
			CircleAnimationManager.getInstance().start();
	}

	@Override
	protected final void onPause()
	{
		CircleAnimationManager.getInstance().stop();
		super.onPause();
	}

	static AdRequest buildAdRequest()
	{
		return new AdRequest.Builder().build();
	}

	final void loadAd()
	{
		this.interstitial.loadAd(buildAdRequest());
	}

	/**
	 * Loads the stored current level's circles as templates. A missing level leaves none.
	 */
	private void loadLevel()
	{
		this.level = this.store.getCurrentLevel();
		// Cleared before the lookup, so a missing level leaves no templates and GameView.start
		// then keeps the level from running.
		this.templates.clear();
		String label = "Level " + this.level;
		this.levelButton.setText(label);
		// Pixel size chosen so the label fits a third of the width and half the banner height,
		// e.g. 360 by 75 px on a 1080 px screen with a 150 px banner.
		this.levelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextFitter.fitTextSize(this.levelButton.getPaint(), label, viewWidth/3.0f, adHeight/2.0f));

		Document document = LevelLoader.loadLevelXml(this, this.level);
		if (document == null)
		{
			showDialog(label + " is not available", "OK", new DialogIgnoreListener(this), null, null);
			return;
		}
		// Five start slots across the screen.
		float size = viewWidth/5.0f;
		RectF area = new RectF(0, 0, viewWidth, viewHeight - adHeight);
		NodeList circleNodes = document.getElementsByTagName("circle");
		// Each circle element becomes one template, in document order, each with its own size
		// rectangle.
		for (int i=0;i<circleNodes.getLength();i++)
			this.templates.add(new MovingCircle(new RectF(0, 0, size, size), area, (Element)circleNodes.item(i)));
	}

	final void play()
	{
		this.menu.setVisibility(View.GONE);
		CircleAnimationManager.getInstance().stop();
		restart();
	}

	final void restart()
	{
		this.gameView.start(this.templates);
		this.nextButton.setVisibility(View.GONE);
	}

	final void next()
	{
		// Shown only when already loaded; the level change below goes ahead either way.
		if (this.interstitial.isLoaded())
			this.interstitial.show();
		// Rereads the store, which a win has advanced; at the max level it still holds this level,
		// so the same level replays.
		loadLevel();
		restart();
	}

	/**
	 * Called by the GameView once a level is won or lost. A win unlocks the next level up to the
	 * max level.
	 */
	final void endLevel(boolean won)
	{
		if (!won)
		{
			showDialog("Level " + this.level + " is lost", "OK", new DialogIgnoreListener(this), null, null);
			return;
		}
		if (this.level < this.store.getMaxLevel())
			this.store.setCurrentLevel(this.level + 1);
		// Stays visible until restart hides it again.
		this.nextButton.setVisibility(View.VISIBLE);
		showDialog("Level " + this.level + " is won", "Next", new DialogConfirmListener(this),
				"Close", new DialogDismissListener(this));
	}

	private void showDialog(String message, String positive, DialogInterface.OnClickListener positiveListener,
			String negative, DialogInterface.OnClickListener negativeListener)
	{
		// With a null negative text only the positive button shows, as for the lost and
		// unavailable messages.
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}
}
