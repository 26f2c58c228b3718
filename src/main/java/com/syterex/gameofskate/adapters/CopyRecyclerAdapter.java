package com.syterex.gameofskate.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.game.gameofskate.GameHelper;
import com.syterex.gameofskate.game.gameofskate.WinnerActivity;
import com.syterex.gameofskate.game.gameofskate.refmode.RefGameActivity;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.Utils;

import java.util.ArrayList;

/**
 * One row per player in the copy phase; each row's buttons record whether that player landed the
 * current trick and then advance the shared turn counter.
 */
public class CopyRecyclerAdapter extends RecyclerView.Adapter<CopyRecyclerAdapter.ViewHolder> {

    private ArrayList<Player> players;
    private Context context;
    private Player currentPlayer;
    /**
     * Static, so the turn position is shared by every adapter instance and survives recreating the
     * adapter between rounds.
     */
    private static int currentPlayerIndex = 0;

    public CopyRecyclerAdapter(ArrayList<Player> myDataset) {
        players = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int i) {
        // Kept from the parent so the click handlers can start activities later.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.items_copy, parent, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        currentPlayer = players.get(position);
        holder.tvName.setText(currentPlayer.getName());
        holder.tvStance.setText(currentPlayer.getStance());

        String currentLetter = setLetters(currentPlayer, holder);
        // A player who already has all five letters is out and gets no landed/missed buttons; a
        // recycled holder gets them back for a player still in.
        if(currentLetter.equals("S.K.A.T.E")) {
            holder.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }

        holder.notLandedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.collapse(holder.buttonLayout);
                holder.buttonLayout.setVisibility(View.GONE);

                // The player is looked up again at click time rather than using currentPlayer,
                // which holds whatever row was bound last.
                addMissedTrick(players.get(position));
                advanceLetter(players.get(position), holder, position);
            }
        });

        holder.landedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.collapse(holder.buttonLayout);
                addLandedTrick(players.get(position));
                // Landing adds no letter, so this only moves the turn on.
                incrementAndGoBack();
            }
        });
    }

    public void incrementAndGoBack() {
        // Wraps when index + 1 reaches size - 1, so with 4 active players the counter goes 0, 1,
        // then back to the leader on the third call.
        if((currentPlayerIndex + 1) >= GameHelper.jogadoresAtivos.size() - 1) {
            currentPlayerIndex = 0;
            goBackToLeader();
        } else {
            currentPlayerIndex ++ ;
        }
    }

    public void goBackToLeader() {
        Intent mIntent = new Intent(context, RefGameActivity.class);
        // Passes "nao" under "verifica" to RefGameActivity.
        mIntent.putExtra("verifica", "nao");
        context.startActivity(mIntent);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable for any view that will be set as you render a row

        public View include;
        public TextView tvName, tvStance, tvS, tvK, tvA, tvT, tvE;
        private Button landedButton, notLandedButton;
        private LinearLayout buttonLayout;

        // We also create a constructor that accepts the entire item row and does the view lookups to find each subview
        public ViewHolder(View v) {
            // Stores the itemView in a public final member variable that can be used to access the context from any ViewHolder instance.
            super(v);

            include = v.findViewById(R.id.include_letters);
            tvName = (TextView) include.findViewById(R.id.tv_refPlayerName);
            tvStance = (TextView) include.findViewById(R.id.tv_refPlayerStance);

            landedButton = v.findViewById(R.id.btn_landed);
            notLandedButton = v.findViewById(R.id.btn_not_landed);

            tvS = (TextView) include.findViewById(R.id.tv_sRef);
            tvK = (TextView) include.findViewById(R.id.tv_kRef);
            tvA = (TextView) include.findViewById(R.id.tv_aRef);
            tvT = (TextView) include.findViewById(R.id.tv_tRef);
            tvE = (TextView) include.findViewById(R.id.tv_eRef);

            buttonLayout = v.findViewById(R.id.linear_button);
        }
    }

    /**
     * Colours the letters already earned white and returns the letter string unchanged; a null
     * letter would throw in the switch.
     */
    public String setLetters(Player skater, ViewHolder holder) {
        String currentLetter = skater.getCurrentLetter();

        final TextView tvS, tvK, tvA, tvT, tvE;

        tvS = holder.tvS;
        tvK = holder.tvK;
        tvA = holder.tvA;
        tvT = holder.tvT;
        tvE = holder.tvE;

        // All five are reset first, as a recycled holder keeps the colours of its last bind.
        for (TextView letter : new TextView[] {tvS, tvK, tvA, tvT, tvE}) {
            letter.setTextColor(context.getResources().getColor(R.color.letterOff));
        }

        // Cases fall through on purpose: "S.K.A" whitens A, K and S. An unknown or empty string
        // whitens nothing.
        switch (currentLetter) {
            case "S.K.A.T.E":
                tvE.setTextColor(Color.WHITE);
            case "S.K.A.T":
                tvT.setTextColor(Color.WHITE);
            case "S.K.A":
                tvA.setTextColor(Color.WHITE);
            case "S.K":
                tvK.setTextColor(Color.WHITE);
            case "S":
                tvS.setTextColor(Color.WHITE);
                break;
        }

        return currentLetter;
    }

    private void advanceLetter(Player player, ViewHolder holder, int position) {
        String currentLetter;
        currentLetter = player.getCurrentLetter();

        // Null and "" both mean no letters yet. Any value not in the chain, including "S.K.A.T.E",
        // leaves the letter as it is.
        if(currentLetter == null || currentLetter.equals("")) {
            player.setCurrentLetter("S");
        } else if(currentLetter.equals("S")) {
            player.setCurrentLetter("S.K");
        } else if(currentLetter.equals("S.K")) {
            player.setCurrentLetter("S.K.A");
        } else if(currentLetter.equals("S.K.A")) {
            player.setCurrentLetter("S.K.A.T");
        } else if(currentLetter.equals("S.K.A.T")) {
            player.setCurrentLetter("S.K.A.T.E");
            // The fifth letter removes the player from the active list before the survivor check
            // below.
            eliminatePlayer(player);

            if(hasSingleSurvivor()) {
                final Intent intento = new Intent(context, WinnerActivity.class);
                // Only one player is active at this point, so index 0 is the winner.
                intento.putExtra("qVencedor", GameHelper.jogadoresAtivos.get(0));
                context.startActivity(intento);

                //reset currentPlayer index for the next game
                currentPlayerIndex = 0;

                // Skips incrementAndGoBack so the leader screen is not opened on top of the winner
                // screen.
                return;
            }

        }

        incrementAndGoBack();
        // Redraws this row so the new letter shows without a full refresh.
        setLetters(players.get(position), holder);
    }

    private void eliminatePlayer(Player player) {
        // Appends "name | " to the running string of eliminated players.
        GameHelper.arrayOfLoosers += player.getName() + " | ";

        // Removal is by name, so two players with the same name cannot be told apart here.
        GameHelper.jogadoresAtivos.remove(player.getName());
        // The active list is now one shorter, so the turn counter drops with it and the round
        // still waits for every other copier.
        currentPlayerIndex--;
    }

    private boolean hasSingleSurvivor() {
        return GameHelper.jogadoresAtivos.size() == 1;
    }


    private void addLandedTrick(Player player) {
        player.getLandedTricks().add(GameHelper.currentTrick);
    }

    private void addMissedTrick(Player player) {
        player.getMissedTricks().add(GameHelper.currentTrick);
    }
}
