/*
 * Shows a grid of 36 consonant buttons and can play the consonant sounds one after another,
 * highlighting each cell as its sound starts. onCreate and onResume build the list of button
 * images by looking up drawables by numbered name, wrap it in an adapter and attach it to the
 * grid. Tapping a cell opens DisplayGridItemsActivity for that position and stores the position in
 * the static id_pos. The play button toggles isPlay and starts a fresh PlaySound task, whose
 * background loop sleeps, posts a highlight to the UI thread and swaps in a new MediaPlayer for
 * each sound, so isPlay, mPlayer, mAdapter and the counter i are shared between the UI thread and
 * that loop. Back and the exit label open a quit dialog whose options lead home, to the store, to
 * sharing or to a second dialog of follow links.
 */
package com.lanvezo.consonants.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.consonants.Adapter.Consonants_Adapter;
import com.lanvezo.consonants.Const;
import com.lanvezo.consonants.Model.Consonants_VO;
import com.lanvezo.consonants.R;
import com.lanvezo.consonants.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConsonantsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Always this activity; kept so anonymous listeners and the task's Runnable can pass a Context
	 * without qualifying this.
	 */
	private Context mContext;

	/**
	 * Raw sound ids indexed by grid position, 36 entries for positions 0 to 35; the -1 entries at
	 * positions 4 and 9 have no sound and are skipped by the play loop.
	 */
	private int[] mcon = { R.raw.sqt_con_0, R.raw.sqt_con_1, R.raw.sqt_con_2, R.raw.sqt_con_3, -1, R.raw.sqt_con_5, R.raw.sqt_con_6,
			R.raw.sqt_con_7, R.raw.sqt_con_8, -1, R.raw.sqt_con_10, R.raw.sqt_con_11, R.raw.sqt_con_12, R.raw.sqt_con_13,
			R.raw.sqt_con_14, R.raw.sqt_con_15, R.raw.sqt_con_16, R.raw.sqt_con_17, R.raw.sqt_con_18, R.raw.sqt_con_19,
			R.raw.sqt_con_20, R.raw.sqt_con_21, R.raw.sqt_con_22, R.raw.sqt_con_23, R.raw.sqt_con_24, R.raw.sqt_con_25,
			R.raw.sqt_con_26, R.raw.sqt_con_27, R.raw.sqt_con_28, R.raw.sqt_con_29, R.raw.sqt_con_30, R.raw.sqt_con_31,
			R.raw.sqt_con_32, R.raw.sqt_con_33, R.raw.sqt_con_34, R.raw.sqt_con_35 };

	static int[] mImageIds_consonants = { R.drawable.sqt_autowrite_k, R.drawable.sqt_autowrite_kh, R.drawable.sqt_autowrite_g, R.drawable.sqt_autowrite_gha, R.drawable.sqt_autowrite_na1, R.drawable.sqt_autowrite_cha, R.drawable.sqt_autowrite_chha, R.drawable.sqt_autowrite_ja, R.drawable.sqt_autowrite_za, R.drawable.sqt_autowrite_na2, R.drawable.sqt_autowrite_ta, R.drawable.sqt_autowrite_tha, R.drawable.sqt_autowrite_da, R.drawable.sqt_autowrite_dha, R.drawable.sqt_autowrite_na3, R.drawable.sqt_autowrite_ta2, R.drawable.sqt_autowrite_th2, R.drawable.sqt_autowrite_da2, R.drawable.sqt_autowrite_dha2, R.drawable.sqt_autowrite_na, R.drawable.sqt_autowrite_pa, R.drawable.sqt_autowrite_pha, R.drawable.sqt_autowrite_ba, R.drawable.sqt_autowrite_bha, R.drawable.sqt_autowrite_ma, R.drawable.sqt_autowrite_ya, R.drawable.sqt_autowrite_ra, R.drawable.sqt_autowrite_la, R.drawable.sqt_autowrite_va, R.drawable.sqt_autowrite_sha, R.drawable.sqt_autowrite_sha2, R.drawable.sqt_autowrite_sa, R.drawable.sqt_autowrite_ha, R.drawable.sqt_autowrite_la2, R.drawable.sqt_autowrite_xa, R.drawable.sqt_autowrite_gna };

	static int[] animationid_consonants = { R.drawable.animation_k, R.drawable.animation_kh, R.drawable.animation_g, R.drawable.animation_gh, R.drawable.animation_na1, R.drawable.animation_ch, R.drawable.animation_chcha, R.drawable.animation_ja, R.drawable.animation_jha, R.drawable.animation_na2, R.drawable.animation_ta, R.drawable.animation_tha, R.drawable.animation_da, R.drawable.animation_dha, R.drawable.animation_na, R.drawable.animation_ta1, R.drawable.animation_tha1, R.drawable.animation_da1, R.drawable.animation_dha1, R.drawable.animation_na3, R.drawable.animation_pa, R.drawable.animation_pha, R.drawable.animation_ba, R.drawable.animation_bha, R.drawable.animation_ma, R.drawable.animation_ya, R.drawable.animation_ra, R.drawable.animation_la, R.drawable.animation_va, R.drawable.animation_sha, R.drawable.animation_sha1, R.drawable.animation_sa, R.drawable.animation_ha, R.drawable.animation_la1, R.drawable.animation_ksa, R.drawable.animation_jna };

	/**
	 * Holds the same numbered 01 to 36 button drawables that onCreate and onResume find by name.
	 */
	static int[] mImageIds_main_consonant = { R.drawable.sqt_small_buttons_ipad_01, R.drawable.sqt_small_buttons_ipad_02, R.drawable.sqt_small_buttons_ipad_03, R.drawable.sqt_small_buttons_ipad_04, R.drawable.sqt_small_buttons_ipad_05, R.drawable.sqt_small_buttons_ipad_06, R.drawable.sqt_small_buttons_ipad_07, R.drawable.sqt_small_buttons_ipad_08, R.drawable.sqt_small_buttons_ipad_09, R.drawable.sqt_small_buttons_ipad_10, R.drawable.sqt_small_buttons_ipad_11, R.drawable.sqt_small_buttons_ipad_12, R.drawable.sqt_small_buttons_ipad_13, R.drawable.sqt_small_buttons_ipad_14, R.drawable.sqt_small_buttons_ipad_15, R.drawable.sqt_small_buttons_ipad_16, R.drawable.sqt_small_buttons_ipad_17, R.drawable.sqt_small_buttons_ipad_18, R.drawable.sqt_small_buttons_ipad_19, R.drawable.sqt_small_buttons_ipad_20, R.drawable.sqt_small_buttons_ipad_21, R.drawable.sqt_small_buttons_ipad_22, R.drawable.sqt_small_buttons_ipad_23, R.drawable.sqt_small_buttons_ipad_24, R.drawable.sqt_small_buttons_ipad_25, R.drawable.sqt_small_buttons_ipad_26, R.drawable.sqt_small_buttons_ipad_27, R.drawable.sqt_small_buttons_ipad_28, R.drawable.sqt_small_buttons_ipad_29, R.drawable.sqt_small_buttons_ipad_30, R.drawable.sqt_small_buttons_ipad_31, R.drawable.sqt_small_buttons_ipad_32, R.drawable.sqt_small_buttons_ipad_33, R.drawable.sqt_small_buttons_ipad_34, R.drawable.sqt_small_buttons_ipad_35, R.drawable.sqt_small_buttons_ipad_36 };

	private GridView grid_consonants;

	private Consonants_Adapter mAdapter;

	/**
	 * One entry per grid cell, in grid order; both the adapter and the play loop's Runnable use
	 * it, and onResume rebuilds it in place.
	 */
	private ArrayList<Consonants_VO> mArrayList;

	private Consonants_VO mConsonants_VO;

	/**
	 * Set by the play button, the lifecycle methods and the task's end; the background loop reads
	 * it before each sound.
	 */
	private boolean isPlay = false;

	/**
	 * This counter belongs to the activity, not the loop.
	 */
	private int i = 0;

	/**
	 * Replaced on each play press and in onResume, because an AsyncTask instance can be executed
	 * only once.
	 */
	private PlaySound playSound = new PlaySound();

	/**
	 * The single player in use; the loop replaces it for each sound, and onPause, onDestroy and
	 * onItemClick stop and release it.
	 */
	private MediaPlayer mPlayer;

	private Button btn_play;

	private LayoutInflater mInflater;

	private TextView tv_exit;

	private Dialog mQuitDialog;

	/**
	 * Scratch holder for the resource id found in the current loop step.
	 */
	private int img_con;

	/**
	 * Static, so it outlives this activity instance; it holds the last tapped grid position (0 to
	 * 35) and onCreate preloads that position's sound.
	 */
	public static int id_pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_consonants);

		mContext = this;
		mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		btn_play = (Button) findViewById(R.id.btn_play);
		grid_consonants = (GridView) findViewById(R.id.grid_consonants);
		tv_exit = (TextView) findViewById(R.id.tv_exit);

		tv_exit.setOnClickListener(this);

		mArrayList = new ArrayList<Consonants_VO>();

		// This object is replaced on the first loop pass, so it never reaches the list.
		mConsonants_VO = new Consonants_VO();

		// i runs 1 to 36, giving 36 cells; grid position p shows the drawable numbered p+1.
		for (int i = 1; i < 37; i++) {
			mConsonants_VO = new Consonants_VO();

			// Pads to two digits: i = 7 looks up sqt_small_buttons_ipad_07, i = 12 looks up
			// sqt_small_buttons_ipad_12.
			if (i < 10) {

				img_con = getResources().getIdentifier("sqt_small_buttons_ipad_0" + String.valueOf(i), "drawable", getPackageName());
			} else {
				img_con = getResources().getIdentifier("sqt_small_buttons_ipad_" + String.valueOf(i), "drawable", getPackageName());
			}

			mConsonants_VO.setCon_img(img_con);

			mArrayList.add(mConsonants_VO);
		}

		// Passes -1 where the play loop passes the index of the sound being played.
		mAdapter = new Consonants_Adapter(mContext, mArrayList, -1);
		grid_consonants.setAdapter(mAdapter);

		// On a first launch id_pos is 0. If it points at a -1 slot, mPlayer is left null, the play
		// loop skips releasing it, and the empty catches in onPause, onDestroy and onItemClick
		// absorb the resulting exception.
		if (mcon[id_pos] != -1) {
			mPlayer = MediaPlayer.create(this, mcon[id_pos]);
		}

		btn_play.setOnClickListener(this);
		grid_consonants.setOnItemClickListener(this);

		// When launched with isOpen true, the all-apps URL is opened at once, but only with a
		// network and an activity able to show it.
		boolean isOpen = getIntent().getBooleanExtra("isOpen", false);
		if (isOpen) {
			if (new Utils(mContext).isNetworkAvailable()) {
				Uri address = Uri.parse(Const.AllappUrl);
				Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
				PackageManager packageManager = getPackageManager();
				// startActivity throws when nothing handles the intent, so the handlers are
				// queried first and the link is skipped if there are none.
				List<ResolveInfo> list = packageManager.queryIntentActivities(openlinkIntent, 0);
				if (list.size() > 0) {
					startActivity(openlinkIntent);
				}
			} else {
				Toast.makeText(mContext, "Please check your network connection ", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPause() {

		// UI state is reset before stopping, so the button reads Play when the activity returns.
		isPlay = false;
		btn_play.setText("Play");
		// If stop throws, release is skipped as well, and the catch hides the exception.
		try {
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception e) {
		}
		// Only a running task is cancelled; a pending or finished one is left and is replaced in
		// onResume.
		if (playSound.getStatus() == Status.RUNNING) {
			playSound.cancel(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		isPlay = false;
		btn_play.setText("Play");
		try {
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception e) {
		}
		if (playSound.getStatus() == Status.RUNNING) {
			playSound.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh task is needed here because the one cancelled in onPause cannot be run again.
		playSound = new PlaySound();
		// Clearing first keeps the list at 36 entries instead of adding 36 more on every resume;
		// on first start the list is built here a second time after onCreate.
		mArrayList.clear();

		for (int i = 1; i < 37; i++) {
			mConsonants_VO = new Consonants_VO();

			if (i < 10) {

				img_con = getResources().getIdentifier("sqt_small_buttons_ipad_0" + String.valueOf(i), "drawable", getPackageName());
			} else {
				img_con = getResources().getIdentifier("sqt_small_buttons_ipad_" + String.valueOf(i), "drawable", getPackageName());
			}

			mConsonants_VO.setCon_img(img_con);

			mArrayList.add(mConsonants_VO);
		}

		// A new adapter with -1 drops any highlight left from an interrupted pass.
		mAdapter = new Consonants_Adapter(mContext, mArrayList, -1);
		grid_consonants.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.btn_play:
			// Toggles between playing and stopped, with the button text naming the next action.
			if (isPlay) {
				isPlay = false;
				btn_play.setText("Play");
			} else {
				isPlay = true;
				btn_play.setText("Stop");
			}
			// A new task is made on every press because an executed AsyncTask cannot be started
			// again. Stopping works through isPlay and the old task's cancel, which the running
			// loop checks before each sound.
			playSound.cancel(true);
			playSound = new PlaySound();

			// A newly built task is always PENDING, so this branch executes the new task whenever
			// isPlay was just set true and leaves it idle when the press stopped playback.
			if (playSound.getStatus() == Status.PENDING && playSound.getStatus() == Status.RUNNING) {
				playSound.cancel(true);
			} else {
				if (isPlay) {
					playSound.execute();
				}
			}

			break;

		case R.id.tv_exit:
			showquitedialog();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position travels as the int extra "id".
		Intent intent = new Intent(mContext, DisplayGridItemsActivity.class);
		intent.putExtra("id", position);
		startActivity(intent);
		// Clearing isPlay makes the loop exit at its next check even if the task is not running.
		isPlay = false;
		btn_play.setText("Stop");
		try {

			mPlayer.stop();
			mPlayer.release();
		} catch (Exception e) {
		}
		if (playSound.getStatus() == Status.RUNNING) {
			playSound.cancel(true);
		}
		// Saved so a recreated activity preloads the sound for this cell.
		id_pos = position;

	}

	/**
	 * A background task with no input, progress or result; it works entirely through the
	 * activity's fields.
	 */
	public class PlaySound extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// Plays every consonant sound in turn, highlighting its grid cell, until stopped.
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (mcon != null && mcon.length > 0) {
					for (i = 0; i < mcon.length; i++) {
						// This check is the only exit besides reaching the end of mcon. Clearing
						// isPlay or cancelling the task from the UI thread ends the pass.
						if (!isPlay || isCancelled()) {
							break;
						}

						// The -1 slots get no sleep, highlight or sound, so the pass goes straight
						// from position 3 to 5 and from 8 to 10.
						if (mcon[i] != -1) {
							try {
								// An 800 ms gap before each sound; 34 sounds make a full pass last
								// at least 27.2 s. cancel(true) interrupts this sleep, the catch
								// below absorbs it, and the check at the loop top then ends the
								// pass.
								Thread.sleep(800);
								// Copies i because the field keeps changing before the posted
								// Runnable runs, and an anonymous class needs a final value.
								final int pos = i;

								// Adapter and selection changes must happen on the UI thread, so
								// they are posted, with this step's index, rather than done here.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										mAdapter = new Consonants_Adapter(mContext, mArrayList, pos);
										grid_consonants.setAdapter(mAdapter);
										mAdapter.notifyDataSetChanged();
										grid_consonants.setSelection(pos);
									}
								});

								// The previous player is released before the next one is created,
								// so only one player is held at a time. It is null when onCreate
								// found a -1 slot.
								if (mPlayer != null) {
									mPlayer.release();
								}

								// create returns a prepared player, and start returns at once
								// while the sound plays, so the next sleep overlaps the current
								// sound.
								mPlayer = MediaPlayer.create(ConsonantsActivity.this, mcon[i]);
								mPlayer.start();
								Log.e("Position ", i + "");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}

					}

				}

			} catch (Exception e) {
				// Any other exception ends the whole pass; the task still finishes and reaches
				// onPostExecute unless cancelled.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The button is re-enabled both here and in the cancel callbacks, so it comes back
			// whether the pass finishes or is stopped. A finished pass also turns the button back
			// to Play.
			btn_play.setEnabled(true);
			// AsyncTask calls this only for a pass that was not cancelled.
			isPlay = false;
			btn_play.setText("Play");
			super.onPostExecute(result);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(Void result) {
			btn_play.setEnabled(true);
			cancel(true);
			// The superclass version calls the no-argument onCancelled below, so both methods run
			// on each cancel.
			super.onCancelled(result);

		}

		@Override
		protected void onCancelled() {
			btn_play.setEnabled(true);
			cancel(true);
		}

	}

	@Override
	public void onBackPressed() {
		showquitedialog();

	}

	/**
	 * A new dialog is built on every call. The listeners read mQuitDialog only when clicked, by
	 * which time it already refers to this dialog.
	 */
	public void showquitedialog() {

		View alertLayout = mInflater.inflate(R.layout.dialog_exit, null, false);
		TextView txt_shareapp = (TextView) alertLayout.findViewById(R.id.txt_shareapp);
		TextView txt_smoreapp = (TextView) alertLayout.findViewById(R.id.txt_smoreapp);
		TextView txt_rateapp = (TextView) alertLayout.findViewById(R.id.txt_rateapp);
		TextView txt_likeuson = (TextView) alertLayout.findViewById(R.id.txt_likeuson);

		LinearLayout ll_yes = (LinearLayout) alertLayout.findViewById(R.id.ll_yes);
		LinearLayout ll_no = (LinearLayout) alertLayout.findViewById(R.id.ll_no);

		ll_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Yes sends the user to the home screen, then finishes this activity and closes
				// the dialog.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				mQuitDialog.cancel();
			}
		});

		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mQuitDialog.cancel();
			}
		});

		// Rate opens the store link only when a network is available; otherwise a toast is shown
		// and the dialog stays open.
		txt_rateapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (new Utils(mContext).isNetworkAvailable()) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.AppUrl));
					startActivity(intent);
					mQuitDialog.cancel();
				} else {
					Toast.makeText(mContext, "Please check your network connection ", Toast.LENGTH_LONG).show();
				}
			}
		});

		txt_smoreapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (new Utils(mContext).isNetworkAvailable()) {
					// Goes through openUrl, so nothing opens when no activity handles the link.
					openUrl(Const.AllappUrl);
					mQuitDialog.cancel();
				} else {
					Toast.makeText(mContext, "Please check your network connection ", Toast.LENGTH_LONG).show();
				}
			}

		});

		txt_shareapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (new Utils(mContext).isNetworkAvailable()) {
					shareTextUrl();
					mQuitDialog.cancel();
				} else {
					Toast.makeText(mContext, "Please check your network connection ", Toast.LENGTH_LONG).show();
				}
			}

		});
		txt_likeuson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (new Utils(mContext).isNetworkAvailable()) {
					// The follow dialog is shown before the quit dialog is cancelled, so the
					// second dialog replaces the first on screen.
					dialogLikeUsOn();
					mQuitDialog.cancel();
				} else {
					Toast.makeText(mContext, "Please check your network connection ", Toast.LENGTH_LONG).show();
				}
			}

		});

		// Created after the listeners are attached; that order works because they read mQuitDialog
		// only on click.
		mQuitDialog = new Dialog(ConsonantsActivity.this);
		mQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own shape and margins show.
		mQuitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mQuitDialog.setContentView(alertLayout);
		mQuitDialog.show();

	}

	/**
	 * Shares the app's store link as plain text through a chooser; FLAG_ACTIVITY_NEW_DOCUMENT lets
	 * the target open as its own entry in recents.
	 */
	private void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		share.putExtra(Intent.EXTRA_SUBJECT, "Word Imagine");
		share.putExtra(Intent.EXTRA_TEXT, Const.AppUrl);

		startActivity(Intent.createChooser(share, "Share link!"));
	}

	/**
	 * Nothing is started when no activity can handle the URL.
	 */
	public void openUrl(String url) {

		Uri address = Uri.parse(url);

		Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);

		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(openlinkIntent, 0);

		if (list.size() > 0) {
			startActivity(openlinkIntent);
		}

	}

	/**
	 * Builds a second dialog of link buttons; each opens its target and cancels this dialog, not
	 * the quit dialog.
	 */
	public void dialogLikeUsOn() {
		final Dialog dialog = new Dialog(ConsonantsActivity.this);
		View view = mInflater.inflate(R.layout.dialog_likeuson, null);

		ImageView btn_linkedin = (ImageView) view.findViewById(R.id.btn_linkedin);
		ImageView btn_facebook = (ImageView) view.findViewById(R.id.btn_facebook);
		ImageView btn_twitter = (ImageView) view.findViewById(R.id.btn_twitter);
		ImageView btn_googleplus = (ImageView) view.findViewById(R.id.btn_googleplus);
		// This local tv_exit hides the activity's field of the same name inside this method.
		ImageView tv_exit = (ImageView) view.findViewById(R.id.tv_exit);

		// Buttons without a configured link are hidden
		if (Const.LinkedIn.equals("")) {
			btn_linkedin.setVisibility(View.GONE);
		}
		if (Const.Twitter.equals("")) {
			btn_twitter.setVisibility(View.GONE);
		}
		if (Const.GPlus.equals("")) {
			btn_googleplus.setVisibility(View.GONE);
		}

		btn_linkedin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				String url = "linkedin://exampleapp";

				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// MATCH_DEFAULT_ONLY keeps to activities that accept the default category, which
				// plain startActivity needs; an empty result switches to the web link.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list.isEmpty()) {
					// if the app is not installed, open the URL in a browser
					url = Const.LinkedIn;
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
				startActivity(intent);
				dialog.cancel();

			}

		});

		btn_facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(getOpenFacebookIntent(ConsonantsActivity.this));
				dialog.cancel();
			}
		});
		btn_twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The web link is opened only if this startActivity throws, which happens when
					// no app handles the scheme.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + "exampleapp")));
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.Twitter)));
				}
				dialog.cancel();
			}
		});
		btn_googleplus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.GPlus));
					intent.setPackage("com.google.android.apps.plus");
					// When the package is absent resolveActivity gives null and nothing starts;
					// the catch branch runs only when something throws.
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					}
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.GPlus)));
				}
				dialog.cancel();
			}
		});
		tv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Fullscreen flags hide the status bar while this dialog is shown.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(view);
		// Cancelable, so Back or a touch outside closes the dialog as well as the exit button.
		dialog.setCancelable(true);
		dialog.show();

	}

	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent = null;
		try {
			// getPackageInfo throws when the named package is not installed, and that exception is
			// what selects the web URL below.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.FBID));
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.Facebook));
		}
		return intent;
	}
}
