/*
 * Shows a logo and opens ConsonantsActivity, then finishes, either when the logo is tapped or 5
 * seconds after a resume. The isOpen field stops the two paths from both launching. The "isOpen"
 * extra tells the next screen which path was taken: true for a tap, false for the timer.
 */
package com.lanvezo.consonants.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.consonants.R;

public class SplashActivity extends Activity {

    private boolean isOpen = false;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before starting makes a still-pending timer run do nothing.
                isOpen = true;
                Intent intent = new Intent(SplashActivity.this, ConsonantsActivity.class);
                intent.putExtra("isOpen", true);
                startActivity(intent);
                finish();
            }
        });
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The flag is cleared on every resume, and each resume posts a new 5 s launch; onPause
    	// removes it.
    	isOpen = false;
    	
    	handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// The launch happens only if no tap has already opened the next screen.
            	if(!isOpen){
            		isOpen = true;
            		Intent intent = new Intent(SplashActivity.this, ConsonantsActivity.class);
            		intent.putExtra("isOpen", false);
                    startActivity(intent);
                    finish();
            	}
            }
        }, 5000);
    }

    @Override
    protected void onPause() {
        // Removes every pending post, so leaving before 5 s cancels the timed launch until the
        // next resume posts it again.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
