/*
 * Runs a consonant writing screen that shows one consonant image with a transparent DrawingView on
 * top of it, where finger strokes are traced in thick black. The consonant arrays and the start
 * index come in as intent extras, and the field pos indexes all of them together with mcon. A
 * gallery, the prev and next buttons, and the clear button change or reset the selection and swap
 * in a fresh drawing layer. The play button swaps the image for a frame animation.
 * checkIfAnimationDone then polls until the animation's last frame and plays the prepared sound.
 * onCreate reads the extras and prepares the player, and onResume builds the gallery, the layered
 * FrameLayout and the paint.
 */
package com.lanvezo.consonants.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.consonants.Adapter.GalleryImageAdapter;
import com.lanvezo.consonants.PathWithPaint;
import com.lanvezo.consonants.R;

import java.util.ArrayList;

public class WritingActivity extends Activity implements View.OnClickListener {

	private ImageView selectedImage;
	private Button prev, next, playbutton,clearbutton;
	private TextView btnback;
	private int[] mImageIds;
	private View mView;
	private FrameLayout layout;
	private Gallery gallery;
	private Paint	mPaint;
	
	private Canvas mCanvas;
	
	private AnimationDrawable consonantAnimation;
	
	private int[] animationid,imageidmain;
	/**
	 * Static, so it outlives the activity instance; the back button resets it to 0.
	 */
	public static int id_pos;
	private int[] mImageIds_main_consonant = { R.drawable.sqt_small_buttons_ipad_01, R.drawable.sqt_small_buttons_ipad_02,
			R.drawable.sqt_small_buttons_ipad_03, R.drawable.sqt_small_buttons_ipad_04, R.drawable.sqt_small_buttons_ipad_05,
			R.drawable.sqt_small_buttons_ipad_06, R.drawable.sqt_small_buttons_ipad_07, R.drawable.sqt_small_buttons_ipad_08,
			R.drawable.sqt_small_buttons_ipad_09, R.drawable.sqt_small_buttons_ipad_10, R.drawable.sqt_small_buttons_ipad_11,
			R.drawable.sqt_small_buttons_ipad_12, R.drawable.sqt_small_buttons_ipad_13, R.drawable.sqt_small_buttons_ipad_14,
			R.drawable.sqt_small_buttons_ipad_15, R.drawable.sqt_small_buttons_ipad_16, R.drawable.sqt_small_buttons_ipad_17,
			R.drawable.sqt_small_buttons_ipad_18, R.drawable.sqt_small_buttons_ipad_19, R.drawable.sqt_small_buttons_ipad_20,
			R.drawable.sqt_small_buttons_ipad_21, R.drawable.sqt_small_buttons_ipad_22, R.drawable.sqt_small_buttons_ipad_23,
			R.drawable.sqt_small_buttons_ipad_24, R.drawable.sqt_small_buttons_ipad_25, R.drawable.sqt_small_buttons_ipad_26,
			R.drawable.sqt_small_buttons_ipad_27, R.drawable.sqt_small_buttons_ipad_28, R.drawable.sqt_small_buttons_ipad_29,
			R.drawable.sqt_small_buttons_ipad_30, R.drawable.sqt_small_buttons_ipad_31, R.drawable.sqt_small_buttons_ipad_32,
			R.drawable.sqt_small_buttons_ipad_33, R.drawable.sqt_small_buttons_ipad_34, R.drawable.sqt_small_buttons_ipad_35,
			R.drawable.sqt_small_buttons_ipad_36};

	private int[] mImageIds_consonants = { R.drawable.sqt_autowrite_k,R.drawable.sqt_autowrite_kh,R.drawable.sqt_autowrite_g,R.drawable.sqt_autowrite_gha,
											R.drawable.sqt_autowrite_na1,R.drawable.sqt_autowrite_cha,R.drawable.sqt_autowrite_chha,R.drawable.sqt_autowrite_ja,
											R.drawable.sqt_autowrite_za,R.drawable.sqt_autowrite_na2,R.drawable.sqt_autowrite_ta,R.drawable.sqt_autowrite_tha,
											R.drawable.sqt_autowrite_da,R.drawable.sqt_autowrite_dha,R.drawable.sqt_autowrite_na3,R.drawable.sqt_autowrite_ta2,
											R.drawable.sqt_autowrite_th2,R.drawable.sqt_autowrite_da2,R.drawable.sqt_autowrite_dha2,R.drawable.sqt_autowrite_na,
											R.drawable.sqt_autowrite_pa,R.drawable.sqt_autowrite_pha,R.drawable.sqt_autowrite_ba,R.drawable.sqt_autowrite_bha,
											R.drawable.sqt_autowrite_ma,R.drawable.sqt_autowrite_ya,R.drawable.sqt_autowrite_ra,R.drawable.sqt_autowrite_la,
											R.drawable.sqt_autowrite_va,R.drawable.sqt_autowrite_sha,R.drawable.sqt_autowrite_sha2,R.drawable.sqt_autowrite_sa,
											R.drawable.sqt_autowrite_ha,R.drawable.sqt_autowrite_la2,R.drawable.sqt_autowrite_xa,R.drawable.sqt_autowrite_gna};
	private int[] animationid_consonants = { R.drawable.animation_k,R.drawable.animation_kh,R.drawable.animation_g,R.drawable.animation_gh,
											R.drawable.animation_na1,R.drawable.animation_ch,R.drawable.animation_chcha,R.drawable.animation_ja,
											R.drawable.animation_jha,R.drawable.animation_na2,R.drawable.animation_ta,R.drawable.animation_tha,
											R.drawable.animation_da,R.drawable.animation_dha,R.drawable.animation_na,R.drawable.animation_ta1,
											R.drawable.animation_tha1,R.drawable.animation_da1,R.drawable.animation_dha1,R.drawable.animation_na3,
											R.drawable.animation_pa,R.drawable.animation_pha,R.drawable.animation_ba,R.drawable.animation_bha,
											R.drawable.animation_ma,R.drawable.animation_ya,R.drawable.animation_ra,R.drawable.animation_la,
											R.drawable.animation_va,R.drawable.animation_sha,R.drawable.animation_sha1,R.drawable.animation_sa,
											R.drawable.animation_ha,R.drawable.animation_la1,R.drawable.animation_ksa,R.drawable.animation_jna};
	/**
	 * Current consonant index, shared by the listeners, onClick and the DrawingView constructor,
	 * which decodes mImageIds[pos].
	 */
	int pos = 0;
	boolean playrunning = false;
	/**
	 * key is passed to checkIfAnimationDone as id, which only forwards it to its next call.
	 */
	private int key = 0, i = 0;
	private boolean isPlay = false;
	/**
	 * While false, checkIfAnimationDone keeps rescheduling itself. Play sets it to false, and
	 * reaching the last frame, onResume or the back button set it to true, which ends the loop at
	 * its next check.
	 */
	private boolean killrecursion = true;
MediaPlayer mPlayer;
	// Sound for each consonant; -1 where there is none
	private int []mcon={
			R.raw.sqt_con_0,
			R.raw.sqt_con_1,
			R.raw.sqt_con_2,
			R.raw.sqt_con_3,
			-1,
			R.raw.sqt_con_5,
			R.raw.sqt_con_6,
			R.raw.sqt_con_7,
			R.raw.sqt_con_8,
			-1,
			R.raw.sqt_con_10,
			R.raw.sqt_con_11,
			R.raw.sqt_con_12,
			R.raw.sqt_con_13,
			R.raw.sqt_con_14,
			R.raw.sqt_con_15,
			R.raw.sqt_con_16,
			R.raw.sqt_con_17,
			R.raw.sqt_con_18,
			R.raw.sqt_con_19,
			R.raw.sqt_con_20,
			R.raw.sqt_con_21,
			R.raw.sqt_con_22,
			R.raw.sqt_con_23,
			R.raw.sqt_con_24,
			R.raw.sqt_con_25,
			R.raw.sqt_con_26,
			R.raw.sqt_con_27,
			R.raw.sqt_con_28,
			R.raw.sqt_con_29,
			R.raw.sqt_con_30,
			R.raw.sqt_con_31,
			R.raw.sqt_con_32,
			R.raw.sqt_con_33,
			R.raw.sqt_con_34,
			R.raw.sqt_con_35,
			

	};
			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writing);
		// The launching intent must carry all four extras, and pos must be a valid index into
		// imageid, animationid and mcon.
		mImageIds =  getIntent().getExtras().getIntArray("imageid");
		animationid = getIntent().getExtras().getIntArray("animationid");
		imageidmain = getIntent().getExtras().getIntArray("imageidmain");
		pos = getIntent().getExtras().getInt("pos");

		prev = (Button) findViewById(R.id.btn_prevwriting);
		next = (Button) findViewById(R.id.btn_nextwriting);
		btnback = (TextView) findViewById(R.id.btn_back);
		playbutton = (Button) findViewById(R.id.playbutton);
		clearbutton = (Button) findViewById(R.id.clearbutton);
		selectedImage = (ImageView) findViewById(R.id.imageView1);
		selectedImage.setBackgroundResource(mImageIds[pos]);
		consonantAnimation = new AnimationDrawable();
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		playbutton.setOnClickListener(this);
		clearbutton.setOnClickListener(this);
		btnback.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery1);

		gallery.setSpacing(15);
		killrecursion = true;
// If mcon[pos] has a sound, the empty player is released and replaced by one created from that raw
// resource, so start() can later play it. For an entry of -1, such as index 4, mPlayer stays as
// the bare new MediaPlayer.
mPlayer=new MediaPlayer();
	if (mcon[pos] != -1) {
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, mcon[pos]);
	
}
	}

	@Override
	protected void onResume() {
		super.onResume();
		killrecursion = true;
		
		// The adapter is rebuilt from the imageidmain thumbnails on every resume, and the gallery
		// is moved back to pos.
		gallery.setAdapter(new GalleryImageAdapter(this,imageidmain));
		gallery.setSelection(pos);
			 // On each selection, the consonant image is swapped and a new DrawingView replaces
			 // the old one, which discards all strokes. The image is added before the drawing view
			 // so that strokes lie on top, and the layout is re-enabled after play disabled it.
			 gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int temppos, long id) {
				 
				 playrunning =false;
				selectedImage.setBackgroundResource(mImageIds[temppos]);					
				mView = new DrawingView(WritingActivity.this);
				mView.setLayoutParams(new ViewGroup.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.iv_width_writing),getResources().getDimensionPixelSize(R.dimen.iv_height_writing)));
				layout.removeAllViews();
				mView.setVisibility(View.VISIBLE);
				layout.addView(selectedImage);
				layout.addView(mView);
				layout.setEnabled(true);
				pos =temppos;
				
				 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		
		});
			 
		

		layout = (FrameLayout) findViewById(R.id.framelayout);
		mView = new DrawingView(this);
		mView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.iv_width_writing), getResources().getDimensionPixelSize(R.dimen.iv_height_writing)));
		layout.removeAllViews();
		layout.addView(selectedImage);
		layout.addView(mView);
		// Builds the Paint that every DrawingView strokes with; its touch handling needs mPaint to
		// be set.
		init();
	
		// Tapping an item resets the layers in the same way as a selection change.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int temppos,
					long id) {
				playrunning =false;
				selectedImage.setBackgroundResource(mImageIds[temppos]);
				
				mView = new DrawingView(WritingActivity.this);
				mView.setLayoutParams(new ViewGroup.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.iv_width_writing),getResources().getDimensionPixelSize(R.dimen.iv_height_writing)));
				layout.removeAllViews();
				mView.setVisibility(View.VISIBLE);
				layout.addView(selectedImage);
				layout.addView(mView);
				layout.setEnabled(true);
				pos =temppos;
				
			}
		});
		 

	}


	private void init(){
		
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// A 35-pixel stroke with round joins and caps gives a thick, brush-like line, and a single
		// tap shows as a dot.
		mPaint.setStrokeWidth(35);
	
	}
	 
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_nextwriting:

			try {
playrunning= false;
				// Works from the gallery's selected position rather than pos. With 36 images,
				// tempPos 34 moves to 35, while tempPos 35 fails the check and nothing changes.
				// Any exception is swallowed.
				int tempPos = gallery.getSelectedItemPosition();
				Log.d("positi", "" + gallery.getLastVisiblePosition());

				if (tempPos <= mImageIds.length - 2) {
					pos=tempPos+1;
					gallery.setSelection(pos);
					selectedImage.setBackgroundResource(mImageIds[pos]);
				}
		
		} catch (Exception e) {
		}
		break;

	case R.id.btn_prevwriting:
		try {playrunning= false;
			int temppos = gallery.getSelectedItemPosition();
		
			// At the first item pos stays unchanged, but setSelection is still called with temppos
			// - 1.
			if (temppos >= 1) {
				pos =temppos-1;
				
			}
			gallery.setSelection(temppos - 1);
		
			selectedImage.setBackgroundResource(mImageIds[pos]);

			} catch (Exception e) {
		}
		break;

	case R.id.playbutton:
		killrecursion = false;
		isPlay = true;
		// animationid[pos] must be an animation-list drawable, because the background is cast to
		// AnimationDrawable. Stopping a running animation before start() makes a second press
		// replay it from the beginning.
		selectedImage.setBackgroundResource(animationid[pos]);

		consonantAnimation = (AnimationDrawable) selectedImage.getBackground();
		if (consonantAnimation.isRunning()) {
			consonantAnimation.stop();
		}
		consonantAnimation.start();
		// Re-creates the player from mcon[pos] so that the sound played at the last frame matches
		// the consonant now animating.
		if (mcon[pos] != -1) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(this, mcon[pos]);
		
	}
		
		// pos is passed by value, so the poll keeps this consonant even if the selection changes
		// meanwhile.
		checkIfAnimationDone(consonantAnimation, key, pos);
		mView = new DrawingView(this);
		mView.setLayoutParams(new ViewGroup.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.iv_width_writing), getResources().getDimensionPixelSize(R.dimen.iv_height_writing)));
		layout.removeAllViews();
		layout.addView(selectedImage);
		// During playback the new drawing layer is hidden and the layout is disabled, so no
		// tracing shows over the animation.
		mView.setVisibility(View.GONE);
		layout.addView(mView);
		layout.setEnabled(false);
		break;
	case R.id.btn_back:
		// finish() is called only here; the player is stopped if it is playing, then released
		// before the activity closes.
		pos = 0;
		killrecursion =true;
		id_pos = 0;
		if(mPlayer.isPlaying())
		{
			mPlayer.stop();
		}
		mPlayer.release();
		finish();
		break;
	// A new DrawingView wipes the strokes. If the animation is still running, it is stopped and
	// the static consonant image is restored.
	case R.id.clearbutton:playrunning= false;
		mView = new DrawingView(this);
		mView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.iv_width_writing), getResources().getDimensionPixelSize(R.dimen.iv_height_writing)));
		layout.removeAllViews();
		layout.addView(selectedImage);
		mView.setVisibility(View.VISIBLE);
		layout.addView(mView);
		layout.setEnabled(true);
		if (consonantAnimation.isRunning()) {
			consonantAnimation.stop();
			selectedImage.setBackgroundResource(mImageIds[pos]);
		}
	}
	}
	


	/**
	 * Each instance keeps one Path that grows across all strokes. mBitmap is a mutable copy of the
	 * consonant image, and the activity-wide mCanvas draws into it, but onDraw paints only onto
	 * the view's own canvas.
	 */
	class DrawingView extends View {
		
		private Path path;
		private ArrayList<PathWithPaint> graphics;
		private Bitmap mBitmap;
		
		public DrawingView(Context context) {
			super(context);
			path = new Path();
			graphics = new ArrayList<PathWithPaint>();
			// The decoded bitmap is copied as mutable ARGB_8888 because a Canvas can only draw
			// into a mutable bitmap.
			mBitmap = BitmapFactory.decodeResource(getResources(),mImageIds[pos]).copy(Bitmap.Config.ARGB_8888, true);
			mCanvas = new Canvas(mBitmap);
			setBackgroundColor(Color.TRANSPARENT);
			
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			PathWithPaint pwp = new PathWithPaint();
			// Draws the path as it stood before this event into the bitmap, so the bitmap lags the
			// screen by one touch event.
			mCanvas.drawPath(path, mPaint);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				// moveTo followed by lineTo at the same point starts a new subpath, so a touch
				// without movement still leaves a round-capped dot.
				path.moveTo(event.getX(), event.getY());
				path.lineTo(event.getX(), event.getY());
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				path.lineTo(event.getX(), event.getY());
				pwp.setPath(path);
				pwp.setmPaint(mPaint);
				// One entry is added per move event, each pointing at the same path and paint
				// objects.
				graphics.add(pwp);
				
			}
			invalidate();
			// Returning true on ACTION_DOWN is what makes Android deliver the following
			// ACTION_MOVE events to this view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Only the newest entry is drawn, and before any move event nothing is drawn.
			if (graphics.size() > 0) {
				canvas.drawPath(graphics.get(graphics.size()-1).getPath(),graphics.get(graphics.size()-1).getmPaint());
			}
		}
	}

	// Polls every 500 ms until the last frame is shown, then plays the consonant's sound
	private void checkIfAnimationDone(final AnimationDrawable animation,final int id,final int innerId) {
		final Handler handler = new Handler();
		Runnable r = new Runnable() {

			@Override
			public void run() {
				// Compares the currently shown drawable with the final frame. A 3-second animation
				// is checked about six times at 500 ms intervals before the sound starts.
				if (animation.getCurrent() == animation.getFrame(animation.getNumberOfFrames() - 1)) {
						killrecursion = true;
					try {

							// This reads innerId, the position that was played, since mPlayer holds
							// that consonant's sound even if another is selected by then.
							if (mcon[innerId] != -1) {
							mPlayer.start();
							
						
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
				} else {
					if (killrecursion) {

					} else {

						// Each retry creates a new Handler and posts a new 500 ms check; the chain
						// ends once killrecursion is true.
						checkIfAnimationDone(animation, id, innerId);
					}
					
				}
			}

		};

		// The Handler binds to the calling thread's looper, which here is the UI thread from
		// onClick, so the check runs on the UI thread.
		handler.postDelayed(r, 500);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {

	            // Because super is not called, the hardware back key does not close the activity,
	            // and only btn_back finishes it.
	            return false;    //Disables the back button
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
