/*
 * Plays levels through the real GameActivity, advancing the main looper by hand so that run(ms)
 * drives about ms/10 GameView ticks. play stores the level, builds the activity and touches the
 * menu to start. Results are read from the latest dialog, the buttons and the stored level. The
 * circle counts asserted come from the level files the activity loads.
 */
package com.sollavo.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private GameView gameView;

	/** Stores the level as current, starts the game and touches the menu. */
	private void play(int level) {
		new LevelStore(RuntimeEnvironment.getApplication()).setCurrentLevel(level);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		gameView = activity.findViewById(R.id.gameView);
		activity.findViewById(R.id.menu).dispatchTouchEvent(touch(0, 0));
		assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
	}

	@After
	public void tearDown() {
		controller.pause();
	}

	private static MotionEvent touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	private void tap(MovingCircle circle, float dx) {
		// size starts at 0,0, so its right edge is the diameter and half of it the radius.
		float radius = circle.size.right / 2;
		gameView.dispatchTouchEvent(touch(circle.position.left + radius + dx, circle.position.top + radius));
	}

	private static void run(int millis) {
		// Runs the posts due within the span, e.g. 500 ms gives about 50 ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void hittingEveryCircleWinsAndNextPlaysTheNextLevel() {
		play(1);
		run(500);
		assertEquals(2, gameView.circles.size());
		MovingCircle first = gameView.circles.get(0);
		// One diameter right of the centre lies outside the circle, so this is a miss.
		tap(first, first.size.right);
		assertFalse(first.stopped);
		tap(first, 0);
		assertTrue(first.stopped);
		run(100);
		// One of two stopped: won needs every circle stopped.
		assertNull(message());
		tap(gameView.circles.get(1), 0);
		// Two ticks, enough for the loop to see both stopped.
		run(20);
		assertEquals("Level 1 is won", message());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nextButton).getVisibility());
		assertEquals(2, new LevelStore(RuntimeEnvironment.getApplication()).getCurrentLevel());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before level 2 is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Level 2", ((Button) activity.findViewById(R.id.levelButton)).getText().toString());
		assertEquals(3, gameView.circles.size());
		assertEquals(View.GONE, activity.findViewById(R.id.nextButton).getVisibility());
	}

	@Test
	public void aWinAtTheMaxLevelKeepsTheLevel() {
		// Stored before play, so the win cannot advance past level 1.
		new LevelStore(RuntimeEnvironment.getApplication()).setMaxLevel(1);
		play(1);
		// All taps land before any tick, at the circles' starting positions.
		for (MovingCircle circle : gameView.circles)
			tap(circle, 0);
		run(20);
		assertEquals("Level 1 is won", message());
		// next reloads level 1, so the two circles return.
		activity.findViewById(R.id.nextButton).performClick();
		assertEquals(1, new LevelStore(RuntimeEnvironment.getApplication()).getCurrentLevel());
		assertEquals(2, gameView.circles.size());
	}

	@Test
	public void aLandedCircleLosesAndTheLevelButtonRestarts() {
		play(1);
		// Ten seconds untouched lets a circle land.
		run(10000);
		assertEquals("Level 1 is lost", message());
		assertTrue(gameView.circles.get(0).isFinished());
		activity.findViewById(R.id.levelButton).performClick();
		assertFalse(gameView.circles.get(0).isFinished());
		// restart plays fresh copies, back at the top.
		assertEquals(0, gameView.circles.get(0).position.top, 0);
		run(100);
		assertTrue(gameView.circles.get(0).position.top > 0);
	}

	@Test
	public void eventsActOnTaps() {
		// Level 3's first circle falls straight down until a tap anywhere slides it (type 2).
		play(3);
		MovingCircle sliding = gameView.circles.get(0);
		float left = sliding.position.left;
		run(200);
		assertEquals(left, sliding.position.left, 0);
		// The bottom pixel row of the play area, away from the falling circle.
		gameView.dispatchTouchEvent(touch(0, GameActivity.viewHeight - GameActivity.adHeight - 1));
		run(200);
		assertNotEquals(left, sliding.position.left, 0);
		// Stops the menu animation of the first activity before the second is built.
		controller.pause();

		// Level 4's first circle takes two hits (type 5).
		play(4);
		MovingCircle twice = gameView.circles.get(0);
		tap(twice, 0);
		assertFalse(twice.stopped);
		run(100);
		tap(twice, 0);
		assertTrue(twice.stopped);
	}

	@Test
	public void aMissingLevelIsNotAvailable() {
		play(6);
		assertEquals("Level 6 is not available", message());
		run(1000);
		// With no circles the loop never ends a level, so no other dialog replaces this one.
		assertTrue(gameView.circles.isEmpty());
		assertEquals("Level 6 is not available", message());
	}
}
