/*
 * Native graphics mode makes drawing produce real pixels, so the saved image shows what the screen
 * would.
 */
package com.sollavo.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game on its menu, lets it run a second and saves the screen to target/screen.png.
 * Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// Twenty rounds of 50 ms give one second of real time and one of looper time.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		View screen = controller.get().getWindow().getDecorView();
		// Same size as the decor view, with full colour and alpha.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Pausing stops the menu animation before the activity is destroyed.
		controller.pause().stop().destroy();
		System.out.println("Screen saved to " + file.getAbsolutePath());
	}
}
