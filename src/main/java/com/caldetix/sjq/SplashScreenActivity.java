/*
 * Shows a splash layout without a title bar, then after two seconds opens MainActivity and
 * finishes itself so Back does not return to the splash. onCreate posts jumpRunnable on the shared
 * handler, and onDestroy removes it, so leaving the screen early cancels the pending jump.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import app.media.StatusBarUtil;

public class SplashScreenActivity extends AppCompatActivity {

    public Handler handler = new Handler();

    public Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            goToMainActivity();
        }
    };


    public final void goToMainActivity() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        StatusBarUtil.setStatusBar(this,false, R.color.base_background_color);

        handler.postDelayed(jumpRunnable,2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }
}
