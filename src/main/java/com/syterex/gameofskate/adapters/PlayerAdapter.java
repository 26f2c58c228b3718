package com.syterex.gameofskate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Player;

import java.util.ArrayList;

/**
 * List rows for ref mode with each player's name, stance and current letter. Resource id 0 is
 * passed because getView inflates its own layout.
 */
public class PlayerAdapter extends ArrayAdapter<Player> {
    public PlayerAdapter(Context context, ArrayList<Player> orderedPlayers ) {
        super(context,0, orderedPlayers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the Player for the current position
        Player player = getItem(position);

        String name = player.getName();

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflated only when there is no recycled row; reused rows have every field
            // overwritten below, so nothing stale shows.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.refmode_item, parent, false);
        }

        // Lookup view for data population
        TextView tvPlayerName = (TextView) convertView.findViewById(R.id.tv_playersName);
        TextView tvPlayerStance = (TextView) convertView.findViewById(R.id.tv_playersStance);
        TextView tvCurrentLetter = (TextView) convertView.findViewById(R.id.tv_skater_letter);

        // Populate the data into the template view using the data object
        tvPlayerName.setText(name);
        tvPlayerStance.setText(player.getStance());
        String currentLetter = player.getCurrentLetter();
        // A player with no letters yet has null; an empty string is shown so a reused row does not
        // keep another player's letter.
        if(currentLetter == null) {
            tvCurrentLetter.setText("");
        } else {
            tvCurrentLetter.setText(currentLetter);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
