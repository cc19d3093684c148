// Stand-in for the Cocos2d-x engine's activity, which can't be had: no GL view and no renderer,
// a plain FrameLayout where the engine puts its GL view, and GL-thread work run at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public void runOnGLThread(Runnable pRunnable) {
		pRunnable.run();
	}
}
