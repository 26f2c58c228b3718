/*
 * Supplies the single slide of the quick-play intro: its title, body text, picture and the shared
 * background colour.
 */
package com.syterex.gameofskate;

import com.github.paolorotolo.appintro.AppIntroFragment;

public class QPlayIntroActivity extends IntroActivity {
    @Override
    protected void addSlides() {
        addSlide(AppIntroFragment.newInstance(getString(R.string.quickplay), getString(R.string.give_letter), R.drawable.tut_quick, getResources().getColor(R.color.colorBackdround)));
    }
}
