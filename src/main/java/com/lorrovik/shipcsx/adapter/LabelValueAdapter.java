/*
 * Supplies spinner rows and drop-down rows for any list of LabelValuePair items, showing each
 * item's label, while getPosition finds an item by its value. Every constructor leads into the
 * List constructor, which can put a hint entry with a null value at index 0. getView and
 * getDropDownView share one private method. That method picks the spinner layout or the drop-down
 * layout for new rows and caches the row's text view in the tag.
 */
package com.lorrovik.shipcsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a generic adapter class for the list objects which implement the interface {@link LabelValuePair}
 * @param <T> Generics with class type extending {@link LabelValuePair} interface
 */
public class LabelValueAdapter<T extends LabelValuePair> extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<T> mListObjects;

    public LabelValueAdapter(final Context context, final T[] listObjects) {
        // Arrays are copied into an ArrayList because Arrays.asList returns a fixed-size list,
        // which would reject the hint insertion.
        this(context, new ArrayList<>(Arrays.asList(listObjects)), null);
    }

    public LabelValueAdapter(final Context context, final T[] listObjects, final String hintLabel) {
        this(context, new ArrayList<>(Arrays.asList(listObjects)), hintLabel);
    }

    public LabelValueAdapter(final Context context, final List<T> listObjects) {
        this(context, listObjects, null);
    }

    public LabelValueAdapter(final Context context, final List<T> listObjects, final String hintLabel) {
        if (hintLabel != null) {
            // The hint is inserted into the caller's own list, which must therefore allow
            // insertion. For example, a list [A, B] with hint "Select" becomes Select at 0, A at 1
            // and B at 2.
            listObjects.add(0, (T) new LabelValuePairImpl(hintLabel, null));
        }
        mListObjects = listObjects;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListObjects.size();
    }

    @Override
    public T getItem(final int position) {
        return mListObjects.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getView(position, convertView, false, parent);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Drop-down rows go through the same binding as the closed spinner and differ only in the
        // layout they inflate.
        return getView(position, convertView, true, parent);
    }

    private View getView(final int position, View convertView, final boolean isDropDown, final ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            if (isDropDown) {
                convertView = mLayoutInflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.simple_spinner_item, parent, false);
            }
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            // The tag keeps the text view, so recycled rows skip the lookup.
            convertView.setTag(textView);
        } else {
            // Using the textview that is already set as tag
            textView = (TextView) convertView.getTag();
        }
        textView.setText(mListObjects.get(position).getLabel());
        return convertView;
    }

    /**
     * Returns the index of the first item whose value equals the argument. It returns -1 when
     * nothing matches or when containsNullOrEmpty flags the argument. The hint's null value never
     * matches, so with the example above, looking up B's value gives 2.
     */
    public int getPosition(final String value) {
        if (!CommonUtils.containsNullOrEmpty(value)) {
            for (int i = 0; i < mListObjects.size(); i++) {
                if (value.equals(mListObjects.get(i).getValue())) {
                    return i;
                }
            }
        }

        return -1;
    }

}
