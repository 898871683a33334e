/*
 * Checks the tracing screen reached from a consonant's detail screen: the sheet background for
 * each consonant, finger strokes on the layer above it, clearing, the play animation followed by
 * the consonant's sound, and next, previous and gallery moves. Each screen is reached through the
 * grid and detail screen with DisplayGridItemsActivityTest's helpers, so it starts with id_pos
 * reset and every player recorded. Time-based steps are driven by idling the main looper for set
 * spans.
 */
package com.lanvezo.consonants.activity;

import static com.lanvezo.consonants.Screens.latest;
import static com.lanvezo.consonants.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.lanvezo.consonants.R;
import com.lanvezo.consonants.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WritingActivityTest {

	private ConsonantsActivity grid;

	@Before
	public void setUp() {
		grid = DisplayGridItemsActivityTest.grid();
	}

	/** Opens the consonant from the grid, then its writing screen. */
	private WritingActivity write(int position) throws Exception {
		// Goes through the detail screen's writing button, so the tracing screen is built from the
		// intent that screen really sends.
		DisplayGridItemsActivity detail = DisplayGridItemsActivityTest.open(grid, position);
		detail.findViewById(R.id.btn_writing).performClick();
		return (WritingActivity) Screens.follow(detail);
	}

	private static View sheet(WritingActivity writing) {
		return writing.findViewById(R.id.imageView1);
	}

	private static void click(WritingActivity writing, int view) {
		writing.findViewById(view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawing view over the tracing sheet. */
	private static View layer(WritingActivity writing) {
		// Takes the second child of the frame layout as the drawing view; the sheet is read
		// separately through imageView1.
		return ((ViewGroup) writing.findViewById(R.id.framelayout)).getChildAt(1);
	}

	/** Draws the tracing layer on white and returns the colour at the point. */
	private static int drawn(WritingActivity writing, int x, int y) {
		// The 200 by 200 bitmap is painted white first, so an untouched pixel reads Color.WHITE
		// and a drawn one reads the stroke colour.
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		layer(writing).draw(new Canvas(picture));
		return picture.getPixel(x, y);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event times are both now, and the meta state is 0; only action and position
		// vary between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFingerTracesTheConsonantAndClearWipesIt() throws Exception {
		WritingActivity writing = write(2);
		assertEquals(R.drawable.sqt_autowrite_g, shown(sheet(writing)));
		View layer = layer(writing);
		// The layer is sized from the same dimension resource as the writing sheet.
		assertEquals(writing.getResources().getDimensionPixelSize(R.dimen.iv_width_writing), layer.getLayoutParams().width);
		// A horizontal stroke from (20, 100) to (180, 100) crosses the point (100, 100) that is
		// then sampled.
		touch(layer, MotionEvent.ACTION_DOWN, 20, 100);
		touch(layer, MotionEvent.ACTION_MOVE, 180, 100);
		touch(layer, MotionEvent.ACTION_UP, 180, 100);
		assertEquals(Color.BLACK, drawn(writing, 100, 100));

		// Clear wipes the strokes but keeps the sheet's background.
		click(writing, R.id.clearbutton);
		assertEquals(Color.WHITE, drawn(writing, 100, 100));
		assertEquals(R.drawable.sqt_autowrite_g, shown(sheet(writing)));
	}

	@Test
	public void playAnimatesTheStrokesThenSaysTheConsonant() throws Exception {
		WritingActivity writing = write(7);
		click(writing, R.id.playbutton);
		ShadowMediaPlayer first = latest(R.raw.sqt_con_7);
		// A second play releases the first player, so the sound from the first press ends up END.
		click(writing, R.id.playbutton);
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
		AnimationDrawable animation = (AnimationDrawable) sheet(writing).getBackground();
		assertEquals(R.drawable.animation_ja, shadowOf(animation).getCreatedFromResId());
		assertTrue(animation.isRunning());
		// Right after play the animation is running and the new sound has not started yet.
		assertNotEquals(ShadowMediaPlayer.State.STARTED, latest(R.raw.sqt_con_7).getState());

		// 1.5 s of looper time brings the animation to its last frame, after which the sound has
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		assertEquals(animation.getFrame(animation.getNumberOfFrames() - 1), animation.getCurrent());
		assertEquals(ShadowMediaPlayer.State.STARTED, latest(R.raw.sqt_con_7).getState());
	}

	@Test
	public void nextPrevAndTheGalleryChangeTheConsonantAndBackStopsTheSound() throws Exception {
		WritingActivity writing = write(10);
		Gallery gallery = (Gallery) writing.findViewById(R.id.gallery1);
		// From 10, next moves both the sheet and the gallery to 11.
		click(writing, R.id.btn_nextwriting);
		assertEquals(R.drawable.sqt_autowrite_tha, shown(sheet(writing)));
		assertEquals(11, gallery.getSelectedItemPosition());
		click(writing, R.id.btn_prevwriting);
		click(writing, R.id.btn_prevwriting);
		assertEquals(R.drawable.sqt_autowrite_na2, shown(sheet(writing)));
		// Passes position 30 with child 0 as the view, so the sheet follows the position argument.
		gallery.performItemClick(gallery.getChildAt(0), 30, 30);
		assertEquals(R.drawable.sqt_autowrite_sha2, shown(sheet(writing)));
		// setSelection reaches the gallery's listener only after the idle that follows.
		gallery.setSelection(33);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.sqt_autowrite_la2, shown(sheet(writing)));

		click(writing, R.id.playbutton);
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.STARTED, latest(R.raw.sqt_con_33).getState());
		// Back releases the playing sound and finishes the screen.
		click(writing, R.id.btn_back);
		assertEquals(ShadowMediaPlayer.State.END, latest(R.raw.sqt_con_33).getState());
		assertTrue(writing.isFinishing());
	}

	@Test
	public void nextStopsAtTheLastAndPrevAtTheFirst() throws Exception {
		WritingActivity writing = write(35);
		// At 35 next keeps 35, and at 0 previous keeps 0, for both the sheet and the gallery.
		click(writing, R.id.btn_nextwriting);
		assertEquals(R.drawable.sqt_autowrite_gna, shown(sheet(writing)));
		assertEquals(35, ((Gallery) writing.findViewById(R.id.gallery1)).getSelectedItemPosition());

		writing = write(0);
		click(writing, R.id.btn_prevwriting);
		assertEquals(R.drawable.sqt_autowrite_k, shown(sheet(writing)));
		assertEquals(0, ((Gallery) writing.findViewById(R.id.gallery1)).getSelectedItemPosition());
	}
}
