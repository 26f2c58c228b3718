/*
 * Base for first-run intro screens. onCreate lays the window out full-screen behind a transparent
 * status bar, lets the subclass add its slides and hides skip, so the user has to reach the end.
 * Pressing done stores that the intro was seen, under a key chosen by the from extra. It then
 * opens StartActivity and passes that extra on.
 */
package com.syterex.gameofskate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;
import com.syterex.gameofskate.game.gameofskate.StartActivity;

public abstract class IntroActivity extends AppIntro {

    String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        addSlides();

        showSkipButton(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        markIntroSeen();

        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.setClass(this, StartActivity.class);
        startActivity(intent);
    }

    private void markIntroSeen() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // MenuActivity reads these keys with default true, so writing false skips this intro next
        // time; from must be non-null here.
        editor.putBoolean(from.equals("ref") ? "FirstRef" : "FirstQuick", false);
        editor.apply();
    }

    protected abstract void addSlides();
}
