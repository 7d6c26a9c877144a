/*
 * Builds GameActivity and checks the menu: ten circle views a tenth of the screen wide that mostly
 * move yet stay within the manager's bounds, a level label fitted to its space, and a stopped
 * manager after pause.
 */
package com.sollavo.circle;

import android.os.Looper;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuBouncesTenCirclesInsideTheBounds() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		RelativeLayout menu = activity.findViewById(R.id.menu);
		assertEquals(10, menu.getChildCount());
		CircleAnimationManager manager = CircleAnimationManager.getInstance();
		int[] before = new int[10];
		for (int i = 0; i < 10; i++) {
			CircleInitialAnimation circle = (CircleInitialAnimation) menu.getChildAt(i);
			assertEquals(GameActivity.viewWidth / 10, circle.getWidth());
			// Packs left and top into one number, e.g. 108 and 40 give 1080040.
			before[i] = circle.getLeft() * 10000 + circle.getTop();
		}
		// Real time passes first, then 100 ms of main-looper time runs the posted work.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int moved = 0;
		for (int i = 0; i < 10; i++) {
			CircleInitialAnimation circle = (CircleInitialAnimation) menu.getChildAt(i);
			// Each edge allows 4 px beyond the bounds.
			assertTrue(circle.getLeft() >= -4 && circle.getLeft() <= manager.bounds.right + 4);
			assertTrue(circle.getTop() >= -4 && circle.getTop() <= manager.bounds.bottom + 4);
			if (circle.getLeft() * 10000 + circle.getTop() != before[i])
				moved++;
		}
		// Only half the circles need to have moved.
		assertTrue(moved >= 5);

		// The level button's label fits a third of the width and half the ad's height.
		Button levelButton = activity.findViewById(R.id.levelButton);
		assertEquals("Level 1", levelButton.getText().toString());
		assertTrue(levelButton.getTextSize() <= GameActivity.adHeight / 2.0f);
		assertTrue(levelButton.getPaint().measureText("Level 1") <= GameActivity.viewWidth / 3.0f);
		// The fitting must not shrink the label to nothing.
		assertNotEquals(0, levelButton.getTextSize(), 0);

		controller.pause();
		// onPause stopped the shared manager.
		assertTrue(manager.stopped);
	}
}
