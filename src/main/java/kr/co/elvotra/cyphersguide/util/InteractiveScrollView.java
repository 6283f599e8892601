package kr.co.elvotra.cyphersguide.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll: the position and the scroll range (the content's height
 * less the view's), and when the bottom is reached.
 */
public class InteractiveScrollView extends ScrollView {

    public interface OnChangedListener {
        void onChanged(int scrollY, int range);

        void onBottomReached();
    }

    private OnChangedListener listener;

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) {
            return;
        }
        int range = getChildAt(0).getHeight() - getHeight();
        listener.onChanged(t, range);
        if (t >= range) {
            listener.onBottomReached();
        }
    }
}
