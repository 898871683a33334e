/*
 * Checks the detail screen reached by tapping a grid cell: which consonant's three images it
 * shows, how next, previous and its gallery move the position, which sounds play, and how leaving
 * stops them. The static helpers grid() and open() are shared with the writing-screen tests. Each
 * build resets ConsonantsActivity.id_pos and the player recording first, because both are static
 * and would otherwise carry over between tests.
 */
package com.lanvezo.consonants.activity;

import static com.lanvezo.consonants.Screens.latest;
import static com.lanvezo.consonants.Screens.players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.GridView;

import com.lanvezo.consonants.R;
import com.lanvezo.consonants.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DisplayGridItemsActivityTest {

	private ConsonantsActivity grid;

	@Before
	public void setUp() {
		grid = grid();
	}

	/** A new grid at the first consonant, with every sound heard. */
	static ConsonantsActivity grid() {
		// Must come before the build, since the screen reads the shared position as it is created.
		ConsonantsActivity.id_pos = 0;
		Screens.hearSounds();
		return Robolectric.buildActivity(ConsonantsActivity.class).setup().get();
	}

	/** Taps the grid's cell and shows the detail screen that it opens. */
	static DisplayGridItemsActivity open(ConsonantsActivity grid, int position) throws Exception {
		GridView cells = (GridView) grid.findViewById(R.id.grid_consonants);
		// Clicking a freshly built cell view runs the grid's item listener as a tap would;
		// Screens.follow then builds the activity it started.
		cells.performItemClick(cells.getAdapter().getView(position, null, cells), position, 0);
		return (DisplayGridItemsActivity) Screens.follow(grid);
	}

	private static int image(DisplayGridItemsActivity detail, int view) {
		return Screens.image(detail.findViewById(view));
	}

	/** Asserts that the detail screen shows the consonant at the position. */
	private static void assertShows(DisplayGridItemsActivity detail, int position) {
		// Drawables are looked up by name, so position 6 expects sqt_con_6, sqt_eng_con_6 and
		// sqt_guj_con_6, and the gallery and shared id_pos must both read 6.
		String n = String.valueOf(position);
		assertEquals(detail.getResources().getIdentifier("sqt_con_" + n, "drawable", detail.getPackageName()), image(detail, R.id.iv_guj_letter));
		assertEquals(detail.getResources().getIdentifier("sqt_eng_con_" + n, "drawable", detail.getPackageName()), image(detail, R.id.iv_eng_letter));
		assertEquals(detail.getResources().getIdentifier("sqt_guj_con_" + n, "drawable", detail.getPackageName()), image(detail, R.id.iv_guj_mean));
		assertEquals(position, ((Gallery) detail.findViewById(R.id.gallerygrid)).getSelectedItemPosition());
		assertEquals(position, ConsonantsActivity.id_pos);
	}

	private static void click(DisplayGridItemsActivity detail, int view) {
		detail.findViewById(view).performClick();
		// Idles after the click so work the click posted has run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheTappedConsonantAndMovesWithNextPrevAndTheGallery() throws Exception {
		DisplayGridItemsActivity detail = open(grid, 6);
		Gallery gallery = (Gallery) detail.findViewById(R.id.gallerygrid);
		assertEquals(36, gallery.getAdapter().getCount());
		assertShows(detail, 6);

		// From 6, next shows 7, and two previous steps then show 5.
		click(detail, R.id.btn_nextdisplay);
		assertShows(detail, 7);
		click(detail, R.id.btn_prevdisplay);
		click(detail, R.id.btn_prevdisplay);
		assertShows(detail, 5);

		// Passes position 20 with child 0 as the view, so the check proves the listener goes by
		// the position argument, not the view.
		gallery.performItemClick(gallery.getChildAt(0), 20, 20);
		assertEquals(20, ConsonantsActivity.id_pos);
		assertEquals(R.drawable.sqt_con_20, image(detail, R.id.iv_guj_letter));
		// setSelection reaches the gallery's selection listener only on a later looper pass, hence
		// the idle.
		gallery.setSelection(30);
		shadowOf(Looper.getMainLooper()).idle();
		assertShows(detail, 30);
		// only the letter and word players of the shown consonant are left unreleased
		int held = 0;
		for (ShadowMediaPlayer player : players) {
			held += player.getState() == ShadowMediaPlayer.State.END ? 0 : 1;
		}
		assertEquals(2, held);
	}

	@Test
	public void nextStopsAtTheLastAndPrevAtTheFirst() throws Exception {
		// At 35 next keeps 35, and at 0 previous keeps 0: moves stop at the ends instead of
		// wrapping.
		DisplayGridItemsActivity detail = open(grid, 35);
		click(detail, R.id.btn_nextdisplay);
		assertShows(detail, 35);

		// Reopens from the same grid, which id_pos now reads 0 for after the earlier visit.
		detail = open(grid, 0);
		click(detail, R.id.btn_prevdisplay);
		assertShows(detail, 0);
	}

	@Test
	public void playSaysTheLetterThenItsWord() throws Exception {
		DisplayGridItemsActivity detail = open(grid, 12);
		click(detail, R.id.btn_play);
		// One play starts both players at once: the letter and its word.
		assertEquals(ShadowMediaPlayer.State.STARTED, latest(R.raw.sqt_con_12).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, latest(R.raw.sqt_con_word_12).getState());
	}

	@Test
	public void playSaysNothingForFourAndNine() throws Exception {
		// For 4 and 9 no recorded player reaches STARTED, counting every player made so far in the
		// test.
		for (int position : new int[] { 4, 9 }) {
			DisplayGridItemsActivity detail = open(grid, position);
			click(detail, R.id.btn_play);
			for (ShadowMediaPlayer player : players) {
				assertFalse(player.getState() == ShadowMediaPlayer.State.STARTED);
			}
		}
	}

	@Test
	public void backStopsTheSoundsAndReturnsToTheGridButTheBackKeyDoesNothing() throws Exception {
		DisplayGridItemsActivity detail = open(grid, 3);
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key alone leaves the screen open; only the on-screen back button leaves.
		assertFalse(detail.isFinishing());

		click(detail, R.id.btn_play);
		click(detail, R.id.btn_back);
		// Back releases both sounds of consonant 3 and finishes the screen.
		assertEquals(ShadowMediaPlayer.State.END, latest(R.raw.sqt_con_3).getState());
		assertEquals(ShadowMediaPlayer.State.END, latest(R.raw.sqt_con_word_3).getState());
		assertTrue(detail.isFinishing());
		// The shared position reads 0 afterwards, not the 3 that was shown.
		assertEquals(0, ConsonantsActivity.id_pos);
	}
}
