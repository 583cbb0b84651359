/*
 * Stand-in for the ad service's AdView: the ad service is not rebuilt here.
 * It is an empty slot in the layout; loadAd keeps the request as the view's tag and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		setTag(request);
	}
}
