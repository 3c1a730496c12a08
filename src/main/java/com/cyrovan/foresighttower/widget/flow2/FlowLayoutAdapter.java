/*
 * Builds each tag in code: a rounded grey pill holding the bean's getPicName text and, for type 1,
 * a × button. Click listeners capture the position when the view is built and pass it to the
 * single OnDataListener. The list must therefore change only together with notifyDataSetChanged,
 * so that FlowLayout2 rebuilds with fresh positions.
 */
package com.cyrovan.foresighttower.widget.flow2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

/**
 * Tags of a FlowLayout2, one per bean (its name). Type 1 (history) adds a × to each tag that
 * reports onCleard; a tap on the text reports onData.
 */
public class FlowLayoutAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, so edits to it appear after the next rebuild.
     */
    private final List<BaseBean> list;
    private final int type;
    private OnDataListener onDataListener;

    public interface OnDataListener {
        void onData(int position);

        void onCleard(int position);
    }

    public FlowLayoutAdapter(Context context, List<BaseBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new tag is built on every call and convertView is never used. Sizes are dp values
        // scaled by density, so at density 3 the padding is 36 px across and 15 px high.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout tag = new LinearLayout(context);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF2F4F5);
        bg.setCornerRadius(14 * dp);
        tag.setBackground(bg);
        TextView name = new TextView(context);
        name.setText(list.get(position).getPicName());
        name.setTextColor(0xFF35393B);
        // setTextSize(float) takes sp units.
        name.setTextSize(13);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the views were
                // built still receives clicks.
                if (onDataListener != null) onDataListener.onData(position);
            }
        });
        tag.addView(name);
        if (type == 1) {
            TextView clear = new TextView(context);
            clear.setText("×");
            clear.setTextColor(Color.GRAY);
            clear.setPadding((int) (8 * dp), 0, 0, 0);
            // The × handles its own clicks, so tapping it reports onCleard only and not the tag's
            // onData.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDataListener != null) onDataListener.onCleard(position);
                }
            });
            tag.addView(clear);
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right and bottom margins leave a 10 dp gap between tags, because FlowLayout2 adds
        // margins to each child's size when it wraps.
        lp.setMargins(0, 0, (int) (10 * dp), (int) (10 * dp));
        tag.setLayoutParams(lp);
        return tag;
    }
}
