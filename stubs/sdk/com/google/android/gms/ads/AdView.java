// Stand-in for the Google Mobile Ads SDK's banner view: once loaded, a solid placeholder with the word AD.
// Without an ad unit id an ad fails to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * loadAd takes no AdRequest, unlike the SDK's, and only paints the placeholder or reports failure;
 * nothing is fetched.
 */
public class AdView extends TextView {
	private final int mColor;
	private String mId;
	private AdListener mListener;

	public AdView(Context context, AdSize size) {
		super(context);
		mColor = size.mColor;
	}

	public void setAdUnitId(String id) { mId = id; }
	public void setAdListener(AdListener listener) { mListener = listener; }

	public void loadAd() {
		if (mId == null)
			mListener.onAdFailedToLoad();
		else
			placeholder(this, mColor);
	}

	// the placeholder does not refresh: nothing to pause
	public void pause() { }
	public void resume() { }

	public void destroy() {
		setText(null);
		setBackground(null);
	}

	static TextView placeholder(TextView view, int color) {
		view.setBackgroundColor(color);
		view.setTextColor(Color.WHITE);
		view.setTextSize(30);
		view.setGravity(Gravity.CENTER);
		view.setText("AD");
		return view;
	}
}
