// Stand-in for the addapp pickers library (not served): the divider line style, kept as given.
package cn.addapp.pickers.common;

public class LineConfig {
    /**
     * Stored only; the library's wheel reads these.
     */
    private int color;
    private int alpha;
    private float ratio;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
