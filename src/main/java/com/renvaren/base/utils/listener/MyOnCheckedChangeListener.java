/*
 * Keeps the selection flags of BaseItemData tags in step with the compound buttons inside a
 * ViewGroup, in either single-choice or multi-choice mode. Each child of the group is expected to
 * hold a button with compoundButtonId whose tag is its item. A check change writes to the item
 * first; in single mode, a check also unchecks every other child's button. The two getters scan
 * the same children and read the item flags back, rather than the buttons' checked states.
 */
package com.renvaren.base.utils.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renvaren.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

public class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The container whose direct children are scanned, each expected to contain one button with
     * compoundButtonId.
     */
    private ViewGroup viewGroup;
    private int compoundButtonId;
    private boolean single;

    //初始化，存储对应的viewGroup
    public MyOnCheckedChangeListener(ViewGroup viewGroup, int compoundButtonId, boolean single) {
        this.viewGroup = viewGroup;
        this.compoundButtonId = compoundButtonId;
        this.single = single;//是否单选
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Buttons without a BaseItemData tag are ignored entirely. The item flag is set before any
        // other button is touched, so the getters see the new state.
        Object object = compoundButton.getTag();
        if (object instanceof BaseItemData) {
            ((BaseItemData) object).setBaseSelect(b);
            // Unchecking, or any change in multi-choice mode, needs no further work. Only a check
            // in single mode goes on to clear the other buttons.
            if (!b || !single) return;
        } else {
            return;
        }

        for (int a = 0; a < viewGroup.getChildCount(); a++) {
            View view = viewGroup.getChildAt(a);
            CompoundButton radioButton = view.findViewById(compoundButtonId);
            // The changed button itself is skipped. If other buttons share this listener, their
            // uncheck runs back into onCheckedChanged with b false, which only clears their item's
            // flag and returns.
            if (radioButton != compoundButton) {
                radioButton.setChecked(false);
            }
        }
    }



    //获取对应的item数据
    public <T> T getSelectSingleItem() {
        // Returns the first selected item in child order, cast to the caller's type. Returns null
        // when nothing is selected.
        for (int a = 0; a < viewGroup.getChildCount(); a++) {
            View view = viewGroup.getChildAt(a);
            CompoundButton radioButton = view.findViewById(compoundButtonId);
            Object object=radioButton.getTag();
            if (object instanceof BaseItemData){
                if (((BaseItemData) object).isBaseSelect()){
                    return (T)object;
                }
            }
        }
        return null;
    }
    //获取对应的item数据
    public <T> List<T> getSelectItemList() {
        // Items come out in child order. When no flag is set, the list is empty rather than null.
        List<T> itemList=new ArrayList<>();
        for (int a = 0; a < viewGroup.getChildCount(); a++) {
            View view = viewGroup.getChildAt(a);
            CompoundButton radioButton = view.findViewById(compoundButtonId);
            Object object=radioButton.getTag();
            if (object instanceof BaseItemData){
                if (((BaseItemData) object).isBaseSelect()){
                    itemList.add((T)object);
                }
            }
        }
        return itemList;
    }

}
