// Stand-in for the Google Mobile Ads class of this name, which no registry here serves. It fetches
// and shows nothing: a requested ad counts as loaded LOAD_MILLIS later on the main thread, and
// show() closes it again at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class InterstitialAd
{
	public static final long LOAD_MILLIS = 1000;

	private final Handler handler;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
		handler = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		listener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		}, LOAD_MILLIS);
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
					listener.onAdClosed();
			}
		});
	}
}
