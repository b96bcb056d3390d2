/*
 * Shows a list of items in an AlertDialog whose content is a ListView, and hands the tapped row's
 * position and item to the listener. The setters only store the title, width, maximum height and
 * listener. show() reads them when it builds the dialog, so they must be set before each call.
 * Both sizes are given in dp and turned into pixels with the activity's display metrics.
 */
package com.weldeto.oa.widgets.singlepicker;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * Picks one item of a list in a dialog and hands its index and the item to the listener.
 */
public class SinglePicker<T> {

    /**
     * Receives the tapped row's adapter position and the element at that same position of the
     * picker's list.
     */
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    /**
     * Backs the adapter as given. The array constructor wraps the array with Arrays.asList, so a
     * picked item is always the element shown at that row.
     */
    private final List<T> items;
    private String titleText;
    private int itemWidth;
    private int maxHeight;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    /**
     * Width of the dialog in dp.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Highest the list grows, in dp; longer lists scroll.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        // With the default maxHeight of 0 this is 0, and the list is measured as usual.
        final int maxHeightPx = dp(maxHeight);
        ListView listView = new ListView(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeightPx > 0) {
                    // AT_MOST keeps a short list at its own height and cuts a long one to the cap,
                    // where it scrolls. For example, maxHeight 200 at density 2 gives a 400 px
                    // cap.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(listView)
                .setNegativeButton("取消", null)
                .create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the listener runs. The item is read from the same
            // list the adapter shows, so position and item always agree.
            dialog.dismiss();
            onItemPickListener.onItemPicked(position, items.get(position));
        });
        dialog.show();
        // Only a positive width resizes the window, and it is applied after show(). The height
        // still wraps the list.
        if (itemWidth > 0) {
            dialog.getWindow().setLayout(dp(itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        // The cast truncates toward zero: 45 dp at density 1.5 is 67.5 and becomes 67 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
