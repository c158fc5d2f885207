// Stand-in for the addapp pickers library (not served): reports the item picked in a SinglePicker.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
