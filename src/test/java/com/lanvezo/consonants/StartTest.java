/*
 * Drives start-up under Robolectric by resolving the launcher activity from the manifest and
 * building it, then advancing the main looper's clock to see when and how the splash hands over to
 * the consonant grid. Other tests leave the splash early or tap its logo. The tap opens the grid
 * with isOpen true, and opens the page at Const.AllappUrl only when a handler is registered and
 * the network is up.
 */
package com.lanvezo.consonants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.lanvezo.consonants.activity.ConsonantsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher does, under Robolectric: the launcher activity from the manifest,
 * then, five seconds on, the screen that the splash asks for. Also the test of jobs 1 and 2.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Resolves the MAIN and LAUNCHER activity in this package as a home screen would, so the test
	 * follows whatever class the manifest names; setup() takes it through create, start and
	 * resume.
	 */
	private ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(app, info.activityInfo.name);
		Class<? extends Activity> splash = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(splash, launcher).setup();
	}

	@Test
	public void startsAtSplashThenOpensTheGridAfterFiveSeconds() throws Exception {
		Activity splash = launch().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof Kids_Acra);
		assertEquals(R.drawable.logo, Screens.image(splash.findViewById(R.id.iv_logo)));

		// Four seconds leave the splash's delayed start still pending; one more second, five in
		// all, fires it with isOpen false.
		shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(shadowOf(splash).peekNextStartedActivity().getBooleanExtra("isOpen", true));
		assertTrue(splash.isFinishing());

		Activity screen = Screens.follow(splash);
		GridView grid = (GridView) screen.findViewById(R.id.grid_consonants);
		System.out.println("Screen up: " + screen.getClass().getSimpleName() + ", consonant cells: " + grid.getAdapter().getCount());
		assertTrue(screen instanceof ConsonantsActivity);
		assertEquals(36, grid.getAdapter().getCount());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void leavingTheSplashOpensNothingLater() throws Exception {
		ActivityController<? extends Activity> splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// Stopping at two seconds, before the five-second mark, must cancel the pending start, so
		// the extra five seconds start nothing.
		splash.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void logoTapOpensTheGridAndTheDeveloperPage() throws Exception {
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.AllappUrl));
		// Registers a handler for the page intent; without one the tap opens no page, as the next
		// test shows.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		Activity splash = launch().get();
		splash.findViewById(R.id.iv_logo).performClick();
		assertTrue(splash.isFinishing());

		Activity screen = Screens.follow(splash);
		assertTrue(screen.getIntent().getBooleanExtra("isOpen", false));
		assertEquals(Uri.parse(Const.AllappUrl), shadowOf(screen).getNextStartedActivity().getData());
		// the tap already opened the grid: the pending five seconds open nothing more
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void logoTapOpensNoPageWhenNoAppHandlesItOrTheNetworkIsDown() throws Exception {
		Activity splash = launch().get();
		splash.findViewById(R.id.iv_logo).performClick();
		assertNull(shadowOf(Screens.follow(splash)).getNextStartedActivity());
		// With the network up and no handler, no toast appears either.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Clears the active network, so the next launch's tap shows the network toast instead of
		// opening a page.
		Screens.offline(splash);
		splash = launch().get();
		splash.findViewById(R.id.iv_logo).performClick();
		assertNull(shadowOf(Screens.follow(splash)).getNextStartedActivity());
		assertEquals("Please check your network connection", ShadowToast.getTextOfLatestToast().trim());
	}
}
