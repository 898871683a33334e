/*
 * Exercises the consonant grid under Robolectric: its 36 cells, the play-all pass that sounds each
 * consonant in turn, tapping a cell, and the exit dialog with its rate, more-apps, share and like
 * links. Each test builds a fresh activity after resetting the static position and asking Screens
 * to record every media player the app creates, so sounds are checked by raw resource and player
 * state. The play-all checks wait in wall-clock time, so a helper pumps the main looper until an
 * expected sound starts.
 */
package com.lanvezo.consonants.activity;

import static com.lanvezo.consonants.Screens.players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.lanvezo.consonants.Const;
import com.lanvezo.consonants.R;
import com.lanvezo.consonants.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsonantsActivityTest {

	private ActivityController<ConsonantsActivity> controller;
	private ConsonantsActivity grid;
	private GridView cells;

	@Before
	public void setUp() {
		// id_pos is static and outlives each activity, so it is reset before the build; other
		// tests leave it changed.
		ConsonantsActivity.id_pos = 0;
		// Runs before the build so every player the activity creates is recorded and given a
		// three-second length.
		Screens.hearSounds();
		controller = Robolectric.buildActivity(ConsonantsActivity.class).setup();
		grid = controller.get();
		cells = (GridView) grid.findViewById(R.id.grid_consonants);
		// Clears what was recorded while the screen was built, so the lists below hold only
		// players made by each test's own actions.
		players.clear();
	}

	/**
	 * Builds a fresh cell view from the adapter instead of reading a laid-out child, so any of the
	 * 36 positions can be fetched.
	 */
	private View cell(int position) {
		return cells.getAdapter().getView(position, null, cells);
	}

	/** Runs the main looper until the play-all pass has started the sound. */
	private void playUntil(int sound) throws InterruptedException {
		// Gives up after ten seconds of wall-clock time; the loop ends either way and the
		// assertions that follow report a failure.
		long end = System.currentTimeMillis() + 10000;
		// Each pass runs the work posted to the main looper, then sleeps 10 ms so work timed in
		// real time can move on.
		while ((Screens.latest(sound) == null || Screens.latest(sound).getState() != ShadowMediaPlayer.State.STARTED) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs anything posted in the same step that started the sound, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the exit dialog through the exit text view and returns it as the latest dialog shown.
	 */
	private Dialog exitDialog() {
		grid.findViewById(R.id.tv_exit).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsTheThirtySixConsonantButtons() {
		assertEquals(36, cells.getAdapter().getCount());
		assertEquals(R.drawable.sqt_small_buttons_ipad_01, Screens.image(cell(0).findViewById(R.id.iv_grid_item)));
		assertEquals(R.drawable.sqt_small_buttons_ipad_36, Screens.image(cell(35).findViewById(R.id.iv_grid_item)));
		assertEquals(R.drawable.not_selected_gallery, Screens.shown(cell(0)));
	}

	@Test
	public void playAllSoundsEachConsonantInTurnSkippingFourAndNineUntilStopped() throws Exception {
		Button play = (Button) grid.findViewById(R.id.btn_play);
		play.performClick();
		assertEquals("Stop", play.getText().toString());
		// Once sound 5 starts, the players in creation order must read 0, 1, 2, 3, 5: no player
		// was made for 4.
		playUntil(R.raw.sqt_con_5);

		List<Integer> heard = new ArrayList<Integer>();
		for (ShadowMediaPlayer player : players) {
			heard.add(player.getSourceResId());
		}
		List<Integer> expected = new ArrayList<Integer>();
		for (int sound : new int[] { R.raw.sqt_con_0, R.raw.sqt_con_1, R.raw.sqt_con_2, R.raw.sqt_con_3, R.raw.sqt_con_5 }) {
			expected.add(sound);
		}
		assertEquals(expected, heard);
		assertEquals(ShadowMediaPlayer.State.STARTED, Screens.latest(R.raw.sqt_con_5).getState());
		// Only the cell now sounding shows the selected background; cell 3, played earlier, has
		// gone back to unselected.
		assertEquals(R.drawable.selected_gallery, Screens.shown(cell(5)));
		assertEquals(R.drawable.not_selected_gallery, Screens.shown(cell(3)));

		play.performClick();
		assertEquals("Play", play.getText().toString());
		// After Stop, the count taken at 1.5 s must be the same a second later, so no new sound
		// was started.
		Thread.sleep(1500);
		int made = players.size();
		Thread.sleep(1000);
		assertEquals(made, players.size());
	}

	@Test
	public void playAllPlaysInAGridCreatedAtASilentCell() throws Exception {
		// Starts the grid at position 4, one the pass makes no sound for; the pass must still
		// reach sound 0 and start it.
		ConsonantsActivity.id_pos = 4;
		grid = Robolectric.buildActivity(ConsonantsActivity.class).setup().get();
		grid.findViewById(R.id.btn_play).performClick();
		playUntil(R.raw.sqt_con_0);
		assertEquals(ShadowMediaPlayer.State.STARTED, Screens.latest(R.raw.sqt_con_0).getState());
		// Presses Stop so the pass goes no further once the test ends.
		grid.findViewById(R.id.btn_play).performClick();
	}

	@Test
	public void leavingTheScreenStopsPlayAll() throws Exception {
		grid.findViewById(R.id.btn_play).performClick();
		playUntil(R.raw.sqt_con_0);
		// Pausing must reset the button, release the playing sound (END), and leave sound 1 unmade
		// a second later.
		controller.pause();
		assertEquals("Play", ((Button) grid.findViewById(R.id.btn_play)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.END, Screens.latest(R.raw.sqt_con_0).getState());
		Thread.sleep(1000);
		assertNull(Screens.latest(R.raw.sqt_con_1));
	}

	@Test
	public void tappingACellStopsPlayAllAndOpensThatConsonant() throws Exception {
		grid.findViewById(R.id.btn_play).performClick();
		playUntil(R.raw.sqt_con_0);
		// A tap on cell 7 mid-pass sets id_pos to 7, opens the detail screen and releases the
		// sound that was playing.
		cells.performItemClick(cell(7), 7, 0);

		Intent opened = shadowOf(grid).getNextStartedActivity();
		assertEquals(DisplayGridItemsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, ConsonantsActivity.id_pos);
		assertEquals(ShadowMediaPlayer.State.END, Screens.latest(R.raw.sqt_con_0).getState());
		Thread.sleep(1000);
		assertNull(Screens.latest(R.raw.sqt_con_1));
	}

	@Test
	public void exitDialogYesGoesHomeAndNoClosesIt() {
		Dialog dialog = exitDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ll_no).performClick();
		assertFalse(dialog.isShowing());

		// Both halves of the back key are sent; the screen shows the exit dialog again instead of
		// closing.
		grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Yes starts the home screen, finishes this activity and dismisses the dialog.
		dialog.findViewById(R.id.ll_yes).performClick();
		Intent home = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(grid.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateMoreAppsAndShareOpenTheStoreAndAChooser() {
		Dialog dialog = exitDialog();
		dialog.findViewById(R.id.txt_rateapp).performClick();
		Intent rate = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(Const.AppUrl), rate.getData());
		assertFalse(dialog.isShowing());

		// Registering a handler for the more-apps page lets that link open it; the next test
		// covers the case with none.
		shadowOf(grid.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.AllappUrl)), new ResolveInfo());
		exitDialog().findViewById(R.id.txt_smoreapp).performClick();
		assertEquals(Uri.parse(Const.AllappUrl), shadowOf(grid).getNextStartedActivity().getData());

		exitDialog().findViewById(R.id.txt_shareapp).performClick();
		Intent chooser = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share goes out wrapped in a chooser, so the send intent with the store link is read
		// from its extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Const.AppUrl, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensNothingWhenNoAppHandlesIt() {
		Dialog dialog = exitDialog();
		dialog.findViewById(R.id.txt_smoreapp).performClick();
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineTheDialogLinksOnlyShowTheNetworkToast() {
		// With no active network each of the four links only toasts, starts nothing and leaves the
		// dialog open.
		Screens.offline(grid);
		Dialog dialog = exitDialog();
		for (int link : new int[] { R.id.txt_rateapp, R.id.txt_smoreapp, R.id.txt_shareapp, R.id.txt_likeuson }) {
			// Reset before each click so the toast checked is the one that click made.
			ShadowToast.reset();
			dialog.findViewById(link).performClick();
			assertEquals("Please check your network connection", ShadowToast.getTextOfLatestToast().trim());
			assertNull(shadowOf(grid).getNextStartedActivity());
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void likeUsShowsOnlyFacebookWhichOpensTheWebPageWithoutTheApp() {
		Dialog exit = exitDialog();
		exit.findViewById(R.id.txt_likeuson).performClick();
		Dialog like = ShadowDialog.getLatestDialog();
		assertFalse(exit.isShowing());
		assertTrue(like.isShowing());
		assertEquals(View.VISIBLE, like.findViewById(R.id.btn_facebook).getVisibility());
		assertEquals(View.GONE, like.findViewById(R.id.btn_linkedin).getVisibility());
		assertEquals(View.GONE, like.findViewById(R.id.btn_twitter).getVisibility());
		assertEquals(View.GONE, like.findViewById(R.id.btn_googleplus).getVisibility());

		like.findViewById(R.id.btn_facebook).performClick();
		assertEquals(Uri.parse(Const.Facebook), shadowOf(grid).getNextStartedActivity().getData());
		assertFalse(like.isShowing());

		exitDialog().findViewById(R.id.txt_likeuson).performClick();
		like = ShadowDialog.getLatestDialog();
		// The like dialog's own exit view closes it without starting anything.
		like.findViewById(R.id.tv_exit).performClick();
		assertFalse(like.isShowing());
		assertNull(shadowOf(grid).getNextStartedActivity());
	}

	@Test
	public void facebookOpensThePageInTheFacebookAppWhenItIsInstalled() {
		// Installs a package under that name; with it present the same button opens Const.FBID
		// instead of Const.Facebook.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(grid.getPackageManager()).installPackage(facebook);
		exitDialog().findViewById(R.id.txt_likeuson).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_facebook).performClick();
		assertEquals(Uri.parse(Const.FBID), shadowOf(grid).getNextStartedActivity().getData());
	}
}
