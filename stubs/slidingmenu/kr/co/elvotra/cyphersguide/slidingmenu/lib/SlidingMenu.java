/*
 * Stand-in for the SlidingMenu library, which no package registry serves. It is written from the
 * calls that this app makes: a menu behind the content, opened by moving the content aside so that
 * behindOffset pixels of it still show.
 */
package kr.co.elvotra.cyphersguide.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Touch modes of the content: a swipe from its left margin, from anywhere, or never opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindOffset;
	private float behindScrollScale;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean behindShowing;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		place();
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu);
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content);
	}

	/** The width of content that stays in sight while the menu is open; the menu fills the rest. */
	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		behind.setPadding(0, 0, behindOffset, 0);
		place();
	}

	/** How far the menu itself moves with the content, from 0 (not at all) to 1 (as far). */
	public void setBehindScrollScale(float behindScrollScale) {
		this.behindScrollScale = behindScrollScale;
		place();
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public boolean isBehindShowing() {
		return behindShowing;
	}

	public void toggle() {
		behindShowing = !behindShowing;
		place();
	}

	private void place() {
		float travel = Math.max(getWidth() - behindOffset, 0);
		above.setTranslationX(behindShowing ? travel : 0);
		behind.setTranslationX(behindShowing ? 0 : -travel * behindScrollScale);
		behind.setVisibility(behindShowing ? VISIBLE : INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	/**
	 * While the menu is open, a touch on the content that still shows is taken to close it. While
	 * it is closed, a swipe to the right opens it where the touch mode allows.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return behindShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float margin = 48 * getResources().getDisplayMetrics().density;
			boolean allowed = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX <= margin);
			return !behindShowing && allowed
					&& ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			toggle();
		}
		return true;
	}
}
