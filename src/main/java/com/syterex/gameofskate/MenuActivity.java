/*
 * Main menu: a swipeable pager of info pages for quick play, referee mode, optional skate dice and
 * the rules, with a row of bars that marks the current page. Selecting a page sets mode.
 * startMode, a view click handler, turns mode into the next screen: an intro until it has been
 * finished once and then StartActivity, or the dice setup. The dice page appears only when remote
 * config enables it.
 */
package com.syterex.gameofskate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syterex.gameofskate.adapters.PagerAdapter;
import com.syterex.gameofskate.game.gameofskate.StartActivity;
import com.syterex.gameofskate.game.skatedice.SkateDiceSetupActivity;
import com.syterex.gameofskate.utils.AppRater;

import java.util.ArrayList;

public class MenuActivity extends ActionBarActivity {

    private FirebaseRemoteConfig remoteConfig;
    /**
     * Holds quick, ref or skateDice; set on page selection and read by startMode, which treats any
     * other value as dice.
     */
    private String mode = "";

    private ViewPager viewPager;
    private TextView tvBar1;
    private TextView tvBar2;
    private TextView tvBar3;
    private TextView tvBar4;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    private Intent startIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_menu);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppRater.app_launched(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Sizes the pager to its content and places it above the view with id linearLayout5.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.linearLayout5);
        viewPager.setLayoutParams(layoutParams);

        setupPager();

        startIntent = new Intent(this, StartActivity.class);
        // Page 0 is shown first, so mode starts as quick; startMode rebuilds the intent, so only
        // mode carries over.
        mode = "quick";
        startIntent.putExtra("from", "quick");
    }

    private void setupPager(){

        tvBar1 = (TextView) findViewById(R.id.tv_bar1);
        tvBar2 = (TextView) findViewById(R.id.tv_bar2);
        tvBar3 = (TextView) findViewById(R.id.tv_bar3);
        tvBar4 = (TextView) findViewById(R.id.tv_bar4);

        // Page order fixes the positions handled in onPageSelected: 0 quick, 1 ref, 2 dice when
        // enabled, then rules.
        fragments.add(TutorialFragment.newInstance(false, getString(R.string.quickplay), getString(R.string.quickplayContent), ""));
        fragments.add(TutorialFragment.newInstance(false, getString(R.string.refmode), getString(R.string.refModeContent), getString(R.string.refmodContentComplement)));

        // A key that remote config holds no value for reads as false. The dice page is then left
        // out and its fourth bar hidden, which leaves three bars for three pages.
        if (remoteConfig.getBoolean("skate_dice_enabled"))
            fragments.add(TutorialFragment.newInstance(false, getString(R.string.skateDice), getString(R.string.skateDiceDescription), getString(R.string.skateDiceComplement)));
        else
            tvBar4.setVisibility(View.GONE);

        fragments.add(TutorialFragment.newInstance(false, getString(R.string.rules), getString(R.string.rulesText), ""));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With dice enabled there are four pages: moving to position 2 sets skateDice and
                // highlights the third bar, and moving on to 3 highlights the fourth bar and keeps
                // skateDice.
                switch (position){
                    case 0:
                        highlightBar(tvBar1, tvBar2, tvBar3, tvBar4);
                        mode = "quick";
                        break;
                    case 1:
                        highlightBar(tvBar2, tvBar1, tvBar3, tvBar4);
                        mode = "ref";
                        break;
                    // Without the skate dice page, position 2 is the rules page and leaves mode
                    // unchanged, as case 3 does.
                    case 2:
                        if (pagerAdapter.getCount() > 3)
                            mode = "skateDice";
                        highlightBar(tvBar3, tvBar1, tvBar2, tvBar4);
                        break;
                    // Only reached when the dice page exists, since three pages end at position 2.
                    case 3:
                        highlightBar(tvBar4, tvBar1, tvBar2, tvBar3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The first bar gets the accent colour and the other three the plain bar colour, so the
     * argument order picks the highlighted page.
     */
    private void highlightBar(TextView tv1, TextView tv2, TextView tv3, TextView tv4){
        tv1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tv2.setBackgroundColor(getResources().getColor(R.color.barColor));
        tv3.setBackgroundColor(getResources().getColor(R.color.barColor));
        tv4.setBackgroundColor(getResources().getColor(R.color.barColor));
    }

    public void startMode(View v) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Starts from StartActivity and swaps in an intro only while its FirstRef or FirstQuick
        // flag is still unset or true.
        startIntent = new Intent(this, StartActivity.class);

        if (mode.equals("ref")) {
            if (sp.getBoolean("FirstRef", true))
                startIntent = new Intent(this, RefIntroActivity.class);
        } else if (mode.equals("quick")) {
            if (sp.getBoolean("FirstQuick", true))
                startIntent = new Intent(this, QPlayIntroActivity.class);
        } else {
            // Any mode other than ref or quick, in practice skateDice, opens the dice setup
            // without an intro.
            startIntent = new Intent(this, SkateDiceSetupActivity.class);
        }

        // The intro screens read from to pick the flag they clear, and StartActivity receives it
        // too.
        startIntent.putExtra("from", mode);

        startActivity(startIntent);
    }
}
