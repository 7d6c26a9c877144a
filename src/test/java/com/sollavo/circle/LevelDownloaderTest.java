/*
 * Runs LevelDownloader against a local HTTP server and checks the max level it leaves in
 * LevelStore. The server answers the level file's path with the current body. The context's
 * Resources point serverDirectoryUrl at that server, and all other strings come from the
 * application.
 */
package com.sollavo.circle;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LevelDownloaderTest {
	private HttpServer server;
	private String body;
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Application application = RuntimeEnvironment.getApplication();
		server.createContext("/" + application.getString(R.string.levelFileName), exchange -> {
			// Read on each request, so each test sets body before running the downloader.
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Resources base = application.getResources();
		Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.serverDirectoryUrl ? url : base.getString(id);
			}
		};
		context = new ContextWrapper(application) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void storesTheServersMaxLevel() {
		body = "5";
		// run is called directly, so the download has finished when it returns.
		new LevelDownloader(context, new LevelStore(context)).run();
		assertEquals(5, new LevelStore(context).getMaxLevel());
	}

	@Test
	public void aBodyThatIsNoNumberKeepsTheMaxLevel() throws Exception {
		new LevelStore(context).setMaxLevel(7);
		// Even a trailing newline makes the body no number, so 7 stays.
		body = "5\n";
		new LevelDownloader(context, new LevelStore(context)).run();
		assertEquals(7, new LevelStore(context).getMaxLevel());
		body = "<html>" + "x".repeat(200) + "</html>";
		// Run on its own thread with a 10 s join, so a download that never ends fails the test
		// instead of hanging it.
		Thread download = new Thread(new LevelDownloader(context, new LevelStore(context)));
		download.start();
		download.join(10000);
		assertFalse(download.isAlive());
		assertEquals(7, new LevelStore(context).getMaxLevel());
	}
}
