/*
 * Turns a list of sections into the flat positions a list view expects, with one header row before
 * each section's items. Subclasses supply counts, items and views per section. The final overrides
 * here translate each flat position with locate and dispatch to the header or item callbacks,
 * reporting two view types so headers and items recycle separately.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section is a header row followed by its item rows. A
 * subclass answers per section; this maps the list's flat positions onto them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * Returned by getItemViewType; both stay within 0 to getViewTypeCount() - 1 as the list
     * requires.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Each section adds one row for its header, so sections of 2 and 3 items give 7 rows;
            // an empty section still yields its header.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /** {section, position in it}; position -1 is the section's header. */
    private int[] locate(int flat) {
        int section = 0;
        // Example with sections of 2 and 3 items: flat 0 gives {0,-1}, flat 2 gives {0,1}, flat 3
        // skips 3 rows to give {1,-1}, and flat 4 gives {1,0}. The walk is repeated on every call
        // and expects flat below getCount().
        while (flat > getCountForSection(section)) {
            flat -= getCountForSection(section) + 1;
            section++;
        }
        return new int[] { section, flat - 1 };
    }

    @Override
    public final Object getItem(int position) {
        int[] at = locate(position);
        // Header rows have no item, so they report null here and id 0 below.
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? 0 : getItemId(at[0], at[1]);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
