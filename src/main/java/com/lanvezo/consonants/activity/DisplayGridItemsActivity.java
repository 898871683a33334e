/*
 * Shows one consonant at a time from a horizontal Gallery of letter images. Three ImageViews show
 * drawables looked up by name from the selected position, and two MediaPlayers play a letter sound
 * and a word sound for that position. The current position is shared through the static
 * ConsonantsActivity.id_pos: onCreate and onResume read it, and each selection, tap or next/prev
 * step writes it, while the back button resets it to 0. onCreate binds the views and creates the
 * first players. onResume then installs the gallery listeners, the adapter and the selection, and
 * those listeners release and recreate the players whenever the position changes. The writing
 * button hands the image arrays and the position to WritingActivity.
 */
package com.lanvezo.consonants.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.consonants.Adapter.Consonants_Adapter;
import com.lanvezo.consonants.Adapter.GalleryImageAdapter;
import com.lanvezo.consonants.Model.Consonants_VO;
import com.lanvezo.consonants.R;

import java.util.ArrayList;

public class DisplayGridItemsActivity extends Activity implements View.OnClickListener {
	private Consonants_VO mConsonants_VO;
	private String id = "";
	private Intent in;
	private ArrayList<Consonants_VO> mArrayList;

	private TextView btn_back;
	private Gallery gallery;
	private Button btn_next,btn_prev,btn_writing;

	private Consonants_Adapter mAdapter;
	private Context mContext;
    int pos_gallery;
    int big_con,small_con,guj_con;
    private ImageView iv_header,iv_guj_letter,iv_eng_letter,iv_guj_mean,iv_num_img;
	private int[] mconsonant;
	private int position =0;
    /**
     * Position used for playback and passed to WritingActivity; the selection and click listeners
     * keep it equal to the gallery's position.
     */
    int pos;
    FrameLayout fm;
    int img_con;
    MediaPlayer mPlayer, mWordPlayer;
    private Button btn_play;
    /**
     * Position as text, appended to drawable names in the two gallery listeners.
     */
    private String pos_con="0";

    /**
     * Letter sound for each gallery position, indexed like the gallery, so valid positions are 0
     * to 35. A -1 entry means no player is created for that position and btn_play stays silent
     * there.
     */
    private int[] mcon= {R.raw.sqt_con_0,R.raw.sqt_con_1,R.raw.sqt_con_2,R.raw.sqt_con_3,
            -1,R.raw.sqt_con_5,R.raw.sqt_con_6,R.raw.sqt_con_7,
            R.raw.sqt_con_8,-1,R.raw.sqt_con_10,R.raw.sqt_con_11,
            R.raw.sqt_con_12,R.raw.sqt_con_13,R.raw.sqt_con_14,R.raw.sqt_con_15,
            R.raw.sqt_con_16,R.raw.sqt_con_17,R.raw.sqt_con_18,R.raw.sqt_con_19,
            R.raw.sqt_con_20,R.raw.sqt_con_21,R.raw.sqt_con_22,R.raw.sqt_con_23,
            R.raw.sqt_con_24,R.raw.sqt_con_25,R.raw.sqt_con_26,R.raw.sqt_con_27,
            R.raw.sqt_con_28,R.raw.sqt_con_29,R.raw.sqt_con_30,R.raw.sqt_con_31,
            R.raw.sqt_con_32,R.raw.sqt_con_33,R.raw.sqt_con_34,R.raw.sqt_con_35};

    /**
     * Word sound for each position, parallel to mcon; creation and playback check both arrays at
     * the same index.
     */
    private int[] mcon_word= {R.raw.sqt_con_word_0,R.raw.sqt_con_word_1,R.raw.sqt_con_word_2,R.raw.sqt_con_word_3,
            -1,R.raw.sqt_con_word_5,R.raw.sqt_con_word_6,R.raw.sqt_con_word_7,
            R.raw.sqt_con_word_8,-1,R.raw.sqt_con_word_10,R.raw.sqt_con_word_11,
            R.raw.sqt_con_word_12,R.raw.sqt_con_word_13,R.raw.sqt_con_word_14,R.raw.sqt_con_word_15,
            R.raw.sqt_con_word_16,R.raw.sqt_con_word_17,R.raw.sqt_con_word_18,R.raw.sqt_con_word_19,
            R.raw.sqt_con_word_20,R.raw.sqt_con_word_21,R.raw.sqt_con_word_22,R.raw.sqt_con_word_23,
            R.raw.sqt_con_word_24,R.raw.sqt_con_word_25,R.raw.sqt_con_word_26,R.raw.sqt_con_word_27,
            R.raw.sqt_con_word_28,R.raw.sqt_con_word_29,R.raw.sqt_con_word_30,R.raw.sqt_con_word_31,
            R.raw.sqt_con_word_32,R.raw.sqt_con_word_33,R.raw.sqt_con_word_34,R.raw.sqt_con_word_35};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_grid_items);
        // The starting position comes from the static set by the calling screen, not from the
        // intent, and it picks which sounds are loaded below.
        pos = ConsonantsActivity.id_pos;
		mContext = this;

        mconsonant = ConsonantsActivity.mImageIds_main_consonant;

        gallery = (Gallery) findViewById(R.id.gallerygrid);
        // The later setSpacing(15) replaces this value, so the gallery ends up with 15 px between
        // items.
        gallery.setSpacing(25);

        fm = (FrameLayout) findViewById(R.id.framelayout_num);
        gallery.setSpacing(15);

        btn_prev = (Button) findViewById(R.id.btn_prevdisplay);
        btn_next = (Button) findViewById(R.id.btn_nextdisplay);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_writing = (Button) findViewById(R.id.btn_writing);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        iv_guj_letter = (ImageView) findViewById(R.id.iv_guj_letter);
        iv_eng_letter = (ImageView) findViewById(R.id.iv_eng_letter);
        iv_guj_mean = (ImageView) findViewById(R.id.iv_guj_mean);

		mArrayList = new ArrayList<Consonants_VO>();
		mConsonants_VO=new Consonants_VO();

		in = getIntent();
		id = in.getStringExtra("id");
		mConsonants_VO= (Consonants_VO) in.getExtras().getSerializable("char");

        // Players are created only where the entry is not -1, so either field can still be null
        // after onCreate.
        if (mcon[pos] != -1) {
            mPlayer = MediaPlayer.create(this, mcon[pos]);
        }
        if (mcon_word[pos] != -1) {
            mWordPlayer = MediaPlayer.create(this, mcon_word[pos]);
        }

        // These arrays are kept here only to forward to WritingActivity from the writing button.
        mImageIds_main_consonant=ConsonantsActivity.mImageIds_main_consonant;
        mImageIds_consonants=ConsonantsActivity.mImageIds_consonants;
        animationid_consonants=ConsonantsActivity.animationid_consonants;

        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_writing.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        iv_guj_letter.setOnClickListener(this);
        iv_eng_letter.setOnClickListener(this);
        iv_guj_mean.setOnClickListener(this);
	}

    @Override
	protected void onResume() {
		super.onResume();
        in = getIntent();

		mConsonants_VO=new Consonants_VO();
		id = in.getStringExtra("id");
		mConsonants_VO= (Consonants_VO) in.getExtras().getSerializable("char");
        pos = ConsonantsActivity.id_pos;

        // Registered before the adapter and setSelection below, so the selection made there
        // reaches this listener.
        gallery.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        pos_con = String.valueOf(i);
                        // Names are built from the position: for example, position 7 looks up
                        // sqt_con_7, sqt_eng_con_7 and sqt_guj_con_7 among the drawables.
                        big_con = getResources().getIdentifier("sqt_con_"+pos_con,"drawable", getPackageName());
                        iv_guj_letter.setImageResource(big_con);
                        small_con = getResources().getIdentifier("sqt_eng_con_"+pos_con,"drawable", getPackageName());
                        iv_eng_letter.setImageResource(small_con);
                        guj_con = getResources().getIdentifier("sqt_guj_con_"+pos_con,"drawable", getPackageName());
                        iv_guj_mean.setImageResource(guj_con);

                        // Each selection releases and replaces the players. At a -1 position the
                        // previous players stay in the fields, but btn_play's own mcon[pos] check
                        // keeps them from starting.
                        if (mcon[i] != -1) {
                            if (mPlayer != null) {
                                mPlayer.release();
                            }
                            mPlayer = MediaPlayer.create(DisplayGridItemsActivity.this, mcon[i]);
                        }
                        if (mcon_word[i] != -1) {
                            if (mWordPlayer != null) {
                                mWordPlayer.release();
                            }
                            mWordPlayer = MediaPlayer.create(DisplayGridItemsActivity.this, mcon_word[i]);
                        }
                        // Both the field and the static are updated, so btn_play, btn_writing and
                        // a later onResume all use the new position.
                        pos = i;
                        ConsonantsActivity.id_pos=i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        gallery.setAdapter(new GalleryImageAdapter(mContext, mconsonant));
        gallery.setSelection(ConsonantsActivity.id_pos);
        // The views are also filled here directly from pos, which was read from the same static
        // used for setSelection.
        big_con = getResources().getIdentifier("sqt_con_"+pos,"drawable", getPackageName());
        iv_guj_letter.setImageResource(big_con);
        small_con = getResources().getIdentifier("sqt_eng_con_"+pos,"drawable", getPackageName());
        iv_eng_letter.setImageResource(small_con);
        guj_con = getResources().getIdentifier("sqt_guj_con_"+pos,"drawable", getPackageName());
        iv_guj_mean.setImageResource(guj_con);

        // A tap repeats the selection work for images, players and position, so tapping the item
        // that is already selected still rebuilds its players.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int i,
                                    long id) {
                pos_con = String.valueOf(i);
                big_con = getResources().getIdentifier("sqt_con_"+pos_con,"drawable", getPackageName());
                iv_guj_letter.setImageResource(big_con);
                small_con = getResources().getIdentifier("sqt_eng_con_"+pos_con,"drawable", getPackageName());
                iv_eng_letter.setImageResource(small_con);
                guj_con = getResources().getIdentifier("sqt_guj_con_"+pos_con,"drawable", getPackageName());
                iv_guj_mean.setImageResource(guj_con);

                if (mcon[i] != -1) {
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = MediaPlayer.create(DisplayGridItemsActivity.this, mcon[i]);
                }
                if (mcon_word[i] != -1) {
                    if (mWordPlayer != null) {
                        mWordPlayer.release();
                    }
                    mWordPlayer = MediaPlayer.create(DisplayGridItemsActivity.this, mcon_word[i]);
                }
                pos = i;
                ConsonantsActivity.id_pos=i;
            }
        });

	}

    int[] mImageIds_main_consonant,mImageIds_consonants,animationid_consonants;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

            case R.id.btn_back:
            try {
                // An exception here, including one from a player that was never created, is only
                // logged, so the screen still finishes. Both players are stopped when mPlayer is
                // playing, and then released, which also stops a word still playing.
                if(mPlayer.isPlaying()){
                    mPlayer.stop();
                    mWordPlayer.stop();
                }
                mPlayer.release();
                mWordPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Reset so that the next entry into this screen starts at position 0.
			ConsonantsActivity.id_pos=0;
			finish();
			break;

		case R.id.btn_nextdisplay:
            try {
                // Next advances only while selpos is at most length - 2: with 36 images, position
                // 34 moves to 35 and position 35 stays put. The players and pos are left to the
                // selection listener, which is triggered by setSelection.
                int selpos=gallery.getSelectedItemPosition();
                Log.d("positi",""+gallery.getLastVisiblePosition());
                if (selpos <= mconsonant.length - 2)
                {
                    selpos = selpos +1;
                    ConsonantsActivity.id_pos=selpos;

                    gallery.setSelection(selpos);
                    big_con = getResources().getIdentifier("sqt_con_"+selpos,"drawable", getPackageName());
                    iv_guj_letter.setImageResource(big_con);
                    small_con = getResources().getIdentifier("sqt_eng_con_"+selpos,"drawable", getPackageName());
                    iv_eng_letter.setImageResource(small_con);
                    guj_con = getResources().getIdentifier("sqt_guj_con_"+selpos,"drawable", getPackageName());
                    iv_guj_mean.setImageResource(guj_con);

                }
            } catch (Exception ex) {
                // ignored
            }
			break;

		case R.id.btn_prevdisplay:
            try{
                int selpos=gallery.getSelectedItemPosition();
                Log.d("positi",""+gallery.getLastVisiblePosition());
                // At position 0 nothing happens; otherwise it steps back one and refreshes the
                // images the same way as next.
                if (selpos >= 1) {
                    selpos = selpos -1;
                    ConsonantsActivity.id_pos=selpos;

                    gallery.setSelection(selpos);
                    big_con = getResources().getIdentifier("sqt_con_"+selpos,"drawable", getPackageName());
                    iv_guj_letter.setImageResource(big_con);
                    small_con = getResources().getIdentifier("sqt_eng_con_"+selpos,"drawable", getPackageName());
                    iv_eng_letter.setImageResource(small_con);
                    guj_con = getResources().getIdentifier("sqt_guj_con_"+selpos,"drawable", getPackageName());
                    iv_guj_mean.setImageResource(guj_con);
                }
            } catch (Exception ex)
            {
                // ignored
            }
			break;

            case R.id.btn_play:
                try
                {
                    // The word sound is tried only when the letter sound exists. The handler waits
                    // 800 ms on this thread after starting the letter, so the word starts after
                    // it.
                    if (mcon[pos]!=-1)
                    {
                        mPlayer.start();
                        Thread.sleep(800);
                        if(mcon_word[pos]!=-1){
                            mWordPlayer.start();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_writing:

                // pos travels as an int extra together with the three arrays taken from
                // ConsonantsActivity.
                Intent intent=new Intent(mContext,WritingActivity.class);
                intent.putExtra("imageidmain",mImageIds_main_consonant);
                intent.putExtra("imageid",mImageIds_consonants);
                intent.putExtra("animationid",animationid_consonants);
                intent.putExtra("pos", pos);
                startActivity(intent);
                break;



        }

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled without calling super.onKeyDown, so the Activity's own
        // back handling in onKeyDown is skipped and the screen is left through btn_back.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
