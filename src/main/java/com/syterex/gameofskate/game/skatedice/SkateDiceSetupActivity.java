/*
 * Lets the player pick which faces go on each die before a game. The stances, spins and sides
 * sections are built at once from saved preferences. The tricks section is added only when a
 * one-time Firebase query returns the common tricks flagged skateDice. Starting a game builds the
 * dice from the adapter's sections and launches the game screen, and any failure there shows a
 * snackbar instead. Once a game has been launched, coming back to this screen relabels the start
 * button as continue.
 */
package com.syterex.gameofskate.game.skatedice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.SkateDiceSection;
import com.syterex.gameofskate.models.Tricks;
import com.syterex.gameofskate.utils.SkateDicePreferencesUtils;
import com.syterex.gameofskate.utils.SkateDiceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SkateDiceSetupActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private SectionedRecyclerViewAdapter adapter;
    private DatabaseReference databaseReference;
    private Button startButton;
    /**
     * Set only after the game activity has been launched, and read in onRestart to relabel the
     * start button.
     */
    private boolean gameStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skate_dice_setup);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.select_the_tricks));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startButton = (Button) findViewById(R.id.btn_start_skate_dice);

        RecyclerView settingsRecyclerView = (RecyclerView) findViewById(R.id.recyclerSkateDiceSettings);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new SectionedRecyclerViewAdapter();

        // Sections are added as stances, spins, then sides. The tricks section is appended only
        // when the query result arrives, so it comes after these three.
        adapter.addSection(
                new SkateDiceSection(
                        getString(R.string.stances),
                        SkateDicePreferencesUtils.get(getBaseContext(), "skateDiceStances")));

        adapter.addSection(
                new SkateDiceSection(
                        getString(R.string.Spins),
                        SkateDicePreferencesUtils.get(getBaseContext(), "skateDiceSpins")));

        adapter.addSection(
                new SkateDiceSection(
                        getString(R.string.Sides),
                        SkateDicePreferencesUtils.get(getBaseContext(), "skateDiceSides")));

        databaseReference = FirebaseDatabase.getInstance().getReference();

        ValueEventListener tricksListener = createTricksListener();

        // Selects children of common/tricks whose skateDice field equals true. A single-value
        // listener fires once, so onDataChange adds the tricks section at most once per onCreate.
        databaseReference
                .child("common")
                .child("tricks")
                .orderByChild("skateDice")
                .equalTo(true)
                .addListenerForSingleValueEvent(tricksListener);

        settingsRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity becomes visible again, such as on return from
        // the game screen.
        if (gameStarted)
            startButton.setText(R.string.coninue_game);
    }

    @NonNull
    private ValueEventListener createTricksListener() {
        return new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    List<Tricks> t = new ArrayList<Tricks>();

                    // Each matching child is mapped into a Tricks object before the preference
                    // helper turns the list into section items.
                    for(DataSnapshot child: dataSnapshot.getChildren()){
                       t.add( child.getValue(Tricks.class));
                    }

                    adapter.addSection(
                            new SkateDiceSection(
                                    getString(R.string.Tricks),
                                    SkateDicePreferencesUtils.getTricks(getBaseContext(), t)));

                    // The adapter may already be attached to the RecyclerView by now, so the list
                    // must be told that a section was added.
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                    // On cancel no tricks section is added, and only a warning is logged.
                    Log.w("RefGameActivity", "loadPost:onCancelled", databaseError.toException());
                }
            };
    }

    public void startSkateDice(View view) {
        Intent intent = new Intent(this, SkateDiceGameActivity.class);

        try {
            // If building the dice throws, startActivity and the gameStarted flag are both
            // skipped, and control moves to the catch below.
            intent.putExtra("tricks", SkateDiceUtil.getDicesFromSectionsTricks(adapter, getBaseContext()));
            startActivity(intent);
            gameStarted = true;
        } catch (Exception e) {
            Log.d("SkateDiceSetupActivity", "startSkateDice " + e.getMessage());
            // Every exception while building the dice shows the same validation message, anchored
            // to the tapped view.
            Snackbar.make(view, R.string.dice_validator_message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, returning to the previous screen rather than
        // starting a parent activity.
        super.onBackPressed();
        return true;
    }
}
