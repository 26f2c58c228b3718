// Stand-in for the sectioned RecyclerView adapter library's adapter: shows each section's header
// followed by its items, in the order the sections were added.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<StatelessSection>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    public List<StatelessSection> getSections() {
        return sections;
    }

    /**
     * Each section always adds its header plus its items here, with no footer and no hidden
     * section, unlike the library, where a section can be set invisible or given a footer and its
     * count changes to match.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }

    // Two types per section: 2 * index for its header, 2 * index + 1 for its items.
    @Override
    public int getItemViewType(int position) {
        int index = sectionIndex(position);
        return 2 * index + (offsetInSection(position, index) == 0 ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = sectionIndex(position);
        StatelessSection section = sections.get(index);
        int offset = offsetInSection(position, index);
        if (offset == 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, offset - 1);
        }
    }

    private int sectionIndex(int position) {
        for (int index = 0; index < sections.size(); index++) {
            int size = 1 + sections.get(index).getContentItemsTotal();
            if (position < size) {
                return index;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    // 0 is the section's header, 1 its first item.
    private int offsetInSection(int position, int index) {
        for (int i = 0; i < index; i++) {
            position -= 1 + sections.get(i).getContentItemsTotal();
        }
        return position;
    }
}
