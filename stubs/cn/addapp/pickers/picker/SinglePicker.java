// Stand-in for the addapp pickers library (not served): a dialog with one wheel of items that reports the picked one.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;

public class SinglePicker<T> {
    private final Activity activity;
    private final T[] items;
    private int selectedIndex;
    private boolean canLoop = true;
    private OnItemPickListener<T> onItemPickListener;
    private String titleText = "";
    private int titleTextColor = 0xFF000000;
    private int titleTextSize = 14;
    private int topBackgroundColor = 0xFFFFFFFF;
    private int topHeight = 42;
    /**
     * topLineColor, topLineHeight, the selected and unselected text colours, lineConfig and
     * itemWidth are only stored, and show() never reads them, whereas the library styles its wheel
     * with them.
     */
    private int topLineColor;
    private int topLineHeight;
    private int cancelTextColor = 0xFF000000;
    private int cancelTextSize = 14;
    private int submitTextColor = 0xFF000000;
    private int submitTextSize = 14;
    private int selectedTextColor;
    private int unSelectedTextColor;
    private LineConfig lineConfig;
    private int itemWidth;
    private int backgroundColor = 0xFFFFFFFF;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    /**
     * Shows an AlertDialog holding Android's NumberPicker, not the library's own wheel view.
     */
    public void show() {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(canLoop);
        wheel.setBackgroundColor(backgroundColor);

        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setBackgroundColor(topBackgroundColor);
        title.setGravity(Gravity.CENTER);
        title.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topHeight,
                activity.getResources().getDisplayMetrics()));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int index = wheel.getValue();
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(index, items[index]);
                        }
                    }
                })
                .show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelTextColor, cancelTextSize);
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitTextColor, submitTextSize);
    }

    private static void styleButton(Button button, int color, int size) {
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
