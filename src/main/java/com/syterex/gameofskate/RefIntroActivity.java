/*
 * Supplies the two referee-mode intro slides, shown in the order added. Both are titled refmode
 * and use the shared background colour, each with its own body text and picture.
 */
package com.syterex.gameofskate;

import com.github.paolorotolo.appintro.AppIntroFragment;

public class RefIntroActivity extends IntroActivity {

    @Override
    protected void addSlides() {
        addSlide(AppIntroFragment.newInstance(getString(R.string.refmode), getString(R.string.tut_ref1_body), R.drawable.tut_ref_one, getResources().getColor(R.color.colorBackdround)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.refmode), getString(R.string.tut_ref2_body), R.drawable.tut_ref_two, getResources().getColor(R.color.colorBackdround)));
    }
}
