/*
 * Each tap builds a new popup from the items last passed to setItemsData, with one centered row
 * per item. A tap on a row closes the popup, puts that item's name into the title and posts the
 * event. The items, tag and kind must therefore be set before the first tap.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Drop-down picker: a title with an arrow; a tap opens the items below it (name, and the count
 * given as the bean's name when there is one). Picking one shows its name and posts
 * MyEventEntity(300102 for kind 0 (category), 301021 for kind 1 (order), msg = the tag given with
 * the items, data = the item's index).
 */
public class DownListView extends LinearLayout implements View.OnClickListener {
    private final TextView title;
    private final ImageView arrow;
    /**
     * Starts empty, so a tap before setItemsData does nothing.
     */
    private ArrayList<BaseBean> items = new ArrayList<>();
    private String tag;
    private int kind;

    public DownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextColor(0xFF35393B);
        addView(title);
        arrow = new ImageView(context);
        arrow.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(arrow);
        setOnClickListener(this);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void pic(int resId) {
        arrow.setImageResource(resId);
    }

    public void setItemsData(ArrayList<BaseBean> items, String tag, int kind) {
        // Keeps the given list itself, so changes to it show on the next tap.
        this.items = items;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // With null or empty items, no popup opens.
        if (items == null || items.isEmpty()) return;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The popup is focusable, so the back key and outside taps can close it. Before layout the
        // width is 0, so the popup wraps its content instead.
        final PopupWindow popup = new PopupWindow(list, getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            // TextUtils.isEmpty treats null as empty, so an item with no count shows only its
            // name; otherwise the count follows in full-width parentheses, e.g. Music（12）.
            final String name = items.get(i).getPicName(), count = items.get(i).getName();
            TextView row = new TextView(getContext());
            row.setText(TextUtils.isEmpty(count) ? name : name + "（" + count + "）");
            row.setTextColor(0xFF35393B);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    title.setText(name);
                    // Any kind other than 0 posts the second code, and the data is the row's index
                    // in items.
                    MyEventEntity event = new MyEventEntity(kind == 0 ? 300102 : 301021, tag);
                    event.setData(position);
                    EventBus.getDefault().post(event);
                }
            });
            list.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A background drawable is needed for the outside-touch setting to take effect on older
        // platforms.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(this);
    }
}
