/*
 * Builds a plain Dialog by hand: one white vertical LinearLayout of centered TextViews pinned to
 * the bottom at full width. Text, colors and sizes are read only in build, but each row's click
 * check reads items.size() when tapped.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text rows (iOS style) with a 取消 row; a tap on a row reports its position and
 * closes the sheet.
 */
public class IOSActionSheetDialog {

    public static class SheetItem {
        String name;
        /**
         * Color string handed to Color.parseColor, such as "#FF0000"; an unparsable value throws
         * when build runs.
         */
        String color;

        public SheetItem(String name, String color) {
            this.name = name;
            this.color = color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayout dialogView, View item, int position);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts empty, so a sheet built without setSheetItemList shows only the 取消 row.
         */
        private List<? extends SheetItem> items = new ArrayList<>();
        private OnItemClickListener listener;
        private int titleSize = 16;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSheetItemList(List<? extends SheetItem> items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** text size (sp) of the rows */
        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Dialog build() {
            final Dialog dialog = new Dialog(context);
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            // Runs items.size() + 1 times, and the extra last pass makes the 取消 row: with 2 items,
            // rows 0 and 1 show the items and row 2 is 取消.
            for (int i = 0; i <= items.size(); i++) {
                final int position = i;
                TextView row = new TextView(context);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                // 14 dp converted to pixels: at density 3.0 this gives 42 px on every side.
                int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                if (i < items.size()) {
                    row.setText(items.get(i).name);
                    row.setTextColor(Color.parseColor(items.get(i).color));
                } else {
                    row.setText("取消");
                    row.setTextColor(Color.GRAY);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the listener runs with the sheet already
                        // closing.
                        dialog.dismiss();
                        // 取消 has position equal to items.size(), so it only closes the sheet and
                        // never reaches the listener.
                        if (listener != null && position < items.size()) {
                            listener.onItemClick(layout, v, position);
                        }
                    }
                });
                layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Must come before setContentView; the platform rejects window feature requests once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background removes the default dialog frame, so only the
                // white rows show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
