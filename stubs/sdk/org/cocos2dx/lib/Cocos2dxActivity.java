// Stand-in for the Cocos2d-x engine's activity: the native game is not here, so the game's
// surface is one solid placeholder view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View surface = new View(this);
		surface.setBackgroundColor(Color.rgb(40, 90, 160));
		setContentView(surface);
	}
}
