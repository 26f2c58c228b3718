/*
 * Renders one titled section of trick checkboxes in a sectioned recycler view, with one checkbox
 * per entry in the given list. The library inflates the layouts passed to the constructor, gets
 * holders from the two factory methods and binds them. Each item bind shows the trick's name and
 * checked state, then attaches a listener that writes the user's changes back into that same
 * Tricks object, so the list itself carries the selections.
 */
package com.syterex.gameofskate.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Tricks;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class SkateDiceSection extends StatelessSection {
    public String title;
    public List<Tricks> items;


    public SkateDiceSection(String title, List<Tricks> items) {
        // call constructor with layout resources for this Section header and items
        super(R.layout.skdice_settings_header, R.layout.skdice_settings_item);

        this.title = title;
        this.items = items;
    }


    @Override
    public int getContentItemsTotal() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.titleView.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final Tricks tricks = items.get(position);

        Log.d("SkateDiceSection", "position: " + position);

        bindTrick(itemHolder, tricks);
    }


    private void bindTrick(ItemViewHolder itemHolder, final Tricks tricks) {
        itemHolder.checkBox.setText(tricks.getTrickName());

        // The listener is detached before setChecked; otherwise an old listener would fire on this
        // programmatic change and mark the trick as ignoring its default.
        itemHolder.checkBox.setOnCheckedChangeListener(null);

        // An explicit enable always wins; otherwise the default counts only until the user touches
        // the box. Example: enabled false, ignoreDefault false, default true shows checked; after
        // an untick, ignoreDefault is true and the box shows unchecked.
        itemHolder.checkBox.setChecked(tricks.isEnabled() || (!tricks.isIgnoreDefault() && tricks.getEnabledByDefault()));

        itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // From here on the default no longer decides the shown state, so an unticked
                // default trick stays unticked.
                tricks.setIgnoreDefault(true);
                tricks.setEnabled(isChecked);

                Log.d("SkateDiceSection", "onCheckedChanged: " + title + " " + tricks.getTrickName() + " is now " + (isChecked ? "selected" : "unselected"));
            }
        });
    }




    class ItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            // These holders are not recycled, so each row keeps its own checkbox and listener.
            setIsRecyclable(false);
            checkBox = view.findViewById(R.id.skate_dice_settings_item);
        }
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.skate_dice_settings_header);
        }
    }
}
