package com.telderia.tank;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android bug 5497: in a fullscreen activity adjustResize does not resize the content when the
 * soft keyboard shows. This sets the content's first child to the height of the window's visible
 * frame whenever that height changes, so the game stays above the keyboard.
 */
public class AndroidBug5497Workaround {
	private View mChildOfContent;
	private int usableHeightPrevious;

	/**
	 * Nothing keeps the instance but the layout listener it registers, which holds it for as long
	 * as the child's view tree keeps the listener.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		// setContentView must have run first: with no child, getChildAt(0) gives null and the next
		// line throws.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.height();
		// usableHeightPrevious starts at 0, so the first layout with a nonzero frame sets the
		// height. Resizing only on change stops requestLayout from setting off layouts without
		// end.
		if (usableHeightNow != usableHeightPrevious) {
			mChildOfContent.getLayoutParams().height = usableHeightNow;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
