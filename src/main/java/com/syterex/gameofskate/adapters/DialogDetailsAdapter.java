package com.syterex.gameofskate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.Utils;

import java.util.ArrayList;

/**
 * Shows each player's letters and, in a collapsible section, the tricks they set, copied and
 * missed.
 */
public class DialogDetailsAdapter extends RecyclerView.Adapter<DialogDetailsAdapter.ViewHolder> {

    private ArrayList<Player> players;
    private Context context;
    private Player currentPlayer;

    public DialogDetailsAdapter(ArrayList<Player> myDataset) {
        players = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Kept so addTrickView can create TextViews.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item, parent, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        currentPlayer = players.get(position);
        holder.tvName.setText(currentPlayer.getName());
        holder.tvStance.setText(currentPlayer.getStance());

        setLetters(currentPlayer, holder);
        addAllTricks(currentPlayer, holder);

        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on GONE only; any other visibility, INVISIBLE included, is treated as
                // shown and gets collapsed.
                expandOrHideLayout(holder.expandableLayout);
            }
        });

    }

    /**
     * Switches the layout between hidden and shown through the Utils animations.
     */
    public void expandOrHideLayout(LinearLayout linear) {
        if(linear.getVisibility() == View.GONE) {
            Utils.expand(linear);
        } else {
            Utils.collapse(linear);
        }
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

        public TextView tvS, tvK, tvA, tvT, tvE, tvName, tvStance;
        private LinearLayout expandButton, expandableLayout;
        private LinearLayout ownedTricksLayout, copiedTricksLayout, missedTricksLayout;

        // We also create a constructor that accepts the entire item row and does the view lookups to find each subview
        public ViewHolder(View v) {
            // Stores the itemView in a public final member variable that can be used to access the context from any ViewHolder instance.
            super(v);

            tvName = v.findViewById(R.id.tv_skater);
            tvStance = v.findViewById(R.id.tv_Stance);

            tvS = v.findViewById(R.id.tv_s);
            tvK = v.findViewById(R.id.tv_k);
            tvA = v.findViewById(R.id.tv_a);
            tvT = v.findViewById(R.id.tv_t);
            tvE = v.findViewById(R.id.tv_e);

            expandButton = v.findViewById(R.id.linear_expand);
            expandableLayout = v.findViewById(R.id.ll_expandable_skater);


            ownedTricksLayout = v.findViewById(R.id.ll_tricks_set);
            copiedTricksLayout = v.findViewById(R.id.ll_tricks_copied);
            missedTricksLayout = v.findViewById(R.id.ll_missed_tricks);
        }
    }

    /**
     * Same fall-through colouring as the copy adapter: each letter earned turns its view and all
     * earlier ones white, after all five are reset for a recycled holder. A null letter throws in
     * the switch.
     */
    public void setLetters(Player skater, ViewHolder holder) {
        String currentLetter = skater.getCurrentLetter();

        final TextView tvS, tvK, tvA, tvT, tvE;

        tvS = holder.tvS;
        tvK = holder.tvK;
        tvA = holder.tvA;
        tvT = holder.tvT;
        tvE = holder.tvE;

        for (TextView letter : new TextView[] {tvS, tvK, tvA, tvT, tvE}) {
            letter.setTextColor(context.getResources().getColor(R.color.letterOff));
        }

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
    }

    /**
     * Builds one plain wrap-content TextView per trick in the adapter's context.
     */
    private void addTrickView(String trick, LinearLayout layout) {
        TextView tv = new TextView(context);
        tv.setText(trick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);

        layout.addView(tv);
    }

    private void addOwnedTricks(Player player, ViewHolder holder) {
        ArrayList<String> ownedTricks = player.getOwnedTricks();
        // The size check just skips the loop when the list is empty; a null list would throw here.
        if( ownedTricks.size() > 0) {
            for(String trick: ownedTricks) {
                addTrickView(trick, holder.ownedTricksLayout);
            }
        }

    }

    private void addMissedTricks(Player player, ViewHolder holder) {
        if(player.getMissedTricks().size() > 0) {
            for(String trick: player.getMissedTricks()) {
                addTrickView(trick, holder.missedTricksLayout);
            }
        }
    }

    private void addLandedTricks(Player player, ViewHolder holder) {
        if(player.getLandedTricks().size() > 0) {
            for (String trick : player.getLandedTricks()) {
                // Landed tricks are the ones this player copied, so they go in the copied section.
                addTrickView(trick, holder.copiedTricksLayout);
            }
        }
    }

    /**
     * Order only matters within each section, since each kind of trick goes into its own layout.
     * The sections are emptied first, as a recycled holder still shows the tricks it was bound to.
     */
    private void addAllTricks(Player player, ViewHolder holder) {
        holder.copiedTricksLayout.removeAllViews();
        holder.ownedTricksLayout.removeAllViews();
        holder.missedTricksLayout.removeAllViews();
        addLandedTricks(player, holder);
        addOwnedTricks(player, holder);
        addMissedTricks(player, holder);
    }
}
