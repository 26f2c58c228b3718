package com.syterex.gameofskate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Player;

import java.util.ArrayList;

/**
 * Quick play rows on a dark background: name, stance and the letters earned, struck out at
 * S.K.A.T.E. Every field is set on each call, so a recycled row shows its own player.
 */
public class GamePlayerAdapterDark extends ArrayAdapter<Player> {

    private static final int[] LETTER_IDS = {
            R.id.tv_sRef, R.id.tv_kRef, R.id.tv_aRef, R.id.tv_tRef, R.id.tv_eRef};

    public GamePlayerAdapterDark(Context context, ArrayList<Player> players) {
        super(context, 0, players);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Player player = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.quick_game_item, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.tv_refPlayerName)).setText(player.getName());
        ((TextView) convertView.findViewById(R.id.tv_refPlayerStance)).setText(player.getStance());

        // "S.K.A" means three letters earned; null or "" means none.
        String currentLetter = player.getCurrentLetter();
        int earned = currentLetter == null || currentLetter.isEmpty() ? 0 : currentLetter.split("\\.").length;
        int offColor = ContextCompat.getColor(getContext(), R.color.letterOff);
        for (int i = 0; i < LETTER_IDS.length; i++) {
            TextView letter = (TextView) convertView.findViewById(LETTER_IDS[i]);
            letter.setTextColor(i < earned ? Color.WHITE : offColor);
        }

        convertView.findViewById(R.id.tv_line)
                .setVisibility("S.K.A.T.E".equals(currentLetter) ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
