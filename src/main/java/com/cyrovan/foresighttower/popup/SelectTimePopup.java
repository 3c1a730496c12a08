/*
 * Shows a bottom-sliding popup with three pickers for year, month and day, starting on the current
 * year and month and on day 1. Values are kept as picker strings with a one-character unit suffix.
 * Each year or month selection rebuilds the day list through initDay, so the list length matches
 * that month. Tapping tv_ok strips the suffixes, turns the date into a long via MyTime and hands
 * both forms to the listener; a tap anywhere outside the panel just dismisses.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.view.PickerView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.widget.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择器
 */
public class SelectTimePopup extends PopupWindow implements View.OnClickListener {
    protected PickerView pickerView1;
    protected PickerView pickerView2;
    protected PickerView pickerView3;
    protected LinearLayout LinearLayoutParent;
    protected TextView tvOk;
    private Activity activity;
    private View rootView;
    private Listener listener;
    /**
     * Hold the current selection as shown in the pickers, each ending in its unit character;
     * initData and initDay give them starting values before any tap.
     */
    private String year;
    private String month;
    private String day;

    public SelectTimePopup(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_time, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(0xa0000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.MSDY_Anim_Bottom);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

    }

    private void initView(View view) {
        view.setOnClickListener(this);
        pickerView1 = (PickerView) view.findViewById(R.id.pickerView_1);
        pickerView2 = (PickerView) view.findViewById(R.id.pickerView_2);
        pickerView3 = (PickerView) view.findViewById(R.id.pickerView_3);
        LinearLayoutParent = (LinearLayout) view.findViewById(R.id.LinearLayout_parent);
        LinearLayoutParent.setOnClickListener(this);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        initData();
    }

    /**
     * Year entries run from 1970 through the current year, and the year picker starts on the
     * current year formatted the same way, so this.year matches an entry.
     */
    private void initData() {
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
         /*年*/
        List<PickerView.SelectPickerEntity> selectPickerEntityList1 = new ArrayList<>();
        for(int i = 1970;i<=year;i++){
            PickerView.SelectPickerEntity selectPickerEntity = new PickerView.SelectPickerEntity();
            selectPickerEntity.setValue(i+ "年");
            selectPickerEntityList1.add(selectPickerEntity);
        }
        pickerView1.setData(selectPickerEntityList1);
        pickerView1.setSelected(this.year = MyTime.getFormatNowTime("yyyy年"));

        Log.i("时间", "  " + year + "  " + month);
         /*月*/
        List<PickerView.SelectPickerEntity> selectPickerEntityList2 = new ArrayList<>();
        // Adds twelve month entries for each year entry, and for the last year entry only the
        // months up to the current month.
        for(int i = 0;i<selectPickerEntityList1.size();i++){
            if(i ==selectPickerEntityList1.size()-1){
                for(int j =1;j<=month;j++){
                    PickerView.SelectPickerEntity selectPickerEntity = new PickerView.SelectPickerEntity();
                    selectPickerEntity.setValue(j+"月");
                    selectPickerEntityList2.add(selectPickerEntity);
                }
            }else{
                for(int j =1;j<=12;j++){
                    PickerView.SelectPickerEntity selectPickerEntity = new PickerView.SelectPickerEntity();
                    selectPickerEntity.setValue(j+"月");
                    selectPickerEntityList2.add(selectPickerEntity);
                }
            }
        }
        pickerView2.setData(selectPickerEntityList2);
        String MM = MyTime.getFormatNowTime("MM");
        int index = NumberUtils.getIntFromString(MM);
        // same form as the picker values, so the last character can be stripped
        this.month = index + "月";
        // index is the month number, so index - 1 is its zero-based position among the first
        // twelve entries; for "03" this gives 3, "3月" and position 2.
        pickerView2.setSelected(index - 1);

        // Must run after this.year and this.month are set, because initDay parses both.
        initDay();

        // Changing the year or month re-runs initDay, which resets the day to 1; changing the day
        // only records it.
        pickerView1.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(PickerView.SelectPickerEntity entity) {
                SelectTimePopup.this.year = entity.getValue();
                initDay();
            }
        });
        pickerView2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(PickerView.SelectPickerEntity entity) {
                SelectTimePopup.this.month = entity.getValue();
                initDay();
            }
        });
        pickerView3.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(PickerView.SelectPickerEntity entity) {
                day = entity.getValue();
            }
        });
    }

    /**
     * Strips the suffix and parses the numbers, then fills the day picker with 1 up to the day
     * count MyTime gives for that month; for "2月" the parser receives "2". The picker resets to
     * its first entry and day to "1日", so the two agree.
     */
    private void initDay() {
        int year = NumberUtils.getIntFromString(getNewStringDeleteLast(SelectTimePopup.this.year));
        int month = NumberUtils.getIntFromString(getNewStringDeleteLast(SelectTimePopup.this.month));
        List<PickerView.SelectPickerEntity> selectPickerEntityList3 = new ArrayList<>();
        int monthOfDay = MyTime.getMonthOfDay(year, month);
        for(int i =1;i<=monthOfDay;i++){
            PickerView.SelectPickerEntity selectPickerEntity = new PickerView.SelectPickerEntity();
            selectPickerEntity.setValue(i+"日");
            selectPickerEntityList3.add(selectPickerEntity);
        }
        pickerView3.setData(selectPickerEntityList3);
        pickerView3.setSelected(0);
        day = "1日";
    }

    /**
     * s must be non-empty; an empty string makes substring throw StringIndexOutOfBoundsException.
     */
    private String getNewStringDeleteLast(String s){
        return s.substring(0,s.length()-1);
    }

    /**
     * Panel taps return early to keep the popup open. tv_ok builds an unpadded string such as
     * "1970-2-1" for the "yyyy-MM-dd" pattern, and the listener gets the suffixed strings plus the
     * long. With no listener, or for any other view, the popup just dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LinearLayout_parent) {
            return;
        }
        if (v.getId() == R.id.tv_ok) {
            if(listener!=null){
                String year = getNewStringDeleteLast(SelectTimePopup.this.year);
                String month = getNewStringDeleteLast(SelectTimePopup.this.month);
                String day = getNewStringDeleteLast(SelectTimePopup.this.day);
                long dateToLong = MyTime.getDateToLong("yyyy-MM-dd",year+"-"+month+"-"+day);
                listener.callBack(SelectTimePopup.this.year,
                        SelectTimePopup.this.month,
                        SelectTimePopup.this.day,dateToLong);
            }
        }
        dismiss();
    }


    public interface Listener{
        void callBack(String year,String month,String day,long dateToLong);
    }

    /**
     * Hiding the day picker does not clear day, so the callback still reports the last day value,
     * which is "1日" after any year or month change.
     */
    public SelectTimePopup setDayShow(boolean b) {
        pickerView3.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * Anchored to the bottom of the window that holds view, with no offset.
     */
    public void showSelect(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
