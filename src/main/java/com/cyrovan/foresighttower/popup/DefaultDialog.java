/*
 * Thin adapter over IOSActionSheetDialog.Builder: every setter forwards to the inner builder and
 * returns this, and build returns the inner dialog unchanged.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The action sheet of IOSActionSheetDialog whose listener also gets the text of the tapped row.
 */
public class DefaultDialog {

    /**
     * Adds nothing to the parent item; it gives callers a list type that setSheetItemList here
     * accepts.
     */
    public static class SheetItem extends IOSActionSheetDialog.SheetItem {
        public SheetItem(String name, String color) {
            super(name, color);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayout dialogView, View item, int position, String str);
    }

    public static class Builder {
        private final IOSActionSheetDialog.Builder builder;
        /**
         * Same list object the inner builder holds; the click callback indexes into it at tap
         * time.
         */
        private List<SheetItem> items;

        public Builder(Context context) {
            builder = new IOSActionSheetDialog.Builder(context);
        }

        public Builder setSheetItemList(List<SheetItem> items) {
            this.items = items;
            builder.setSheetItemList(items);
            return this;
        }

        public Builder setOnItemClickListener(final OnItemClickListener listener) {
            builder.setOnItemClickListener(new IOSActionSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayout dialogView, View item, int position) {
                    // position is always below items.size() here, since the inner dialog reports
                    // only real rows; with no list set only the 取消 row exists and this never runs.
                    // name is reachable because both classes share the package.
                    listener.onItemClick(dialogView, item, position, items.get(position).name);
                }
            });
            return this;
        }

        public Builder setTitleSize(int size) {
            builder.setTitleSize(size);
            return this;
        }

        public Dialog build() {
            return builder.build();
        }
    }
}
