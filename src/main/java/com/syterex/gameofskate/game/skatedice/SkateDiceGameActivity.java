/*
 * Shows four dice and one combined trick line, and acts as the view for a presenter. The presenter
 * is built from the dice passed in the launching intent under "tricks". onCreate looks up the
 * views, builds the presenter and rolls once, so the screen starts filled. Each later roll pushes
 * face texts back through updateDiceTricks and updateTrick.
 */
package com.syterex.gameofskate.game.skatedice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.game.skatedice.CustomView.DiceView;

public class SkateDiceGameActivity extends AppCompatActivity implements SkateDiceContract.View {

    private Toolbar toolbar;
    private SkateDiceContract.Presenter presenter;

    DiceView trickDice;
    DiceView stanceDice;
    DiceView spinDice;
    DiceView sideDice;
    TextView trickText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skate_dice_game);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.skateDice);

        trickDice = (DiceView) findViewById(R.id.diceTrick);
        stanceDice = (DiceView) findViewById(R.id.diceStance);
        spinDice = (DiceView) findViewById(R.id.diceDegree);
        sideDice = (DiceView) findViewById(R.id.diceSide);
        trickText = (TextView) findViewById(R.id.tv_trick);

        Intent intent = getIntent();

        if (intent.hasExtra("tricks")) {
            // The base context is passed so the presenter can resolve the localized string keys
            // that index the dice map.
            presenter = new SkateDicePresenter(
                    (SkateDiceParcelable) intent.getExtras().get("tricks"),
                    this,
                    getBaseContext());
            presenter.rollDice();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skate_dice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_end) {
            // This opens the menu screen but neither finishes this activity nor consumes the
            // event, so the call still falls through to the superclass.
            startActivity(new Intent(this, MenuActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches the public void (View) form that an XML onClick attribute requires, and asks the
     * presenter for a new roll.
     */
    public void rollDice(View view) {
        presenter.rollDice();
    }

    @Override
    public void updateDiceTricks(String stance, String side, String degree, String trick) {
        // Arguments arrive as stance, side, degree, trick. Degree is routed to spinDice.
        stanceDice.setTrick(stance);
        sideDice.setTrick(side);
        spinDice.setTrick(degree);
        trickDice.setTrick(trick);
    }

    @Override
    public void updateTrick(String text) {
        trickText.setText(text);
    }
}
