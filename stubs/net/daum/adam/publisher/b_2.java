/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher), which no registry serves: the
 * interstitial. The ad service is not reached, so each load/show reports a failure to the
 * failed listener, later on the main thread as the real SDK does.
 */
package net.daum.adam.publisher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.daum.adam.publisher.impl.c_2;

public class b_2
{
	private String clientId;
	private x closeListener;
	private y failListener;
	private z loadListener;

	public b_2(Activity activity)
	{
	}

	/** Sets the client id. */
	public void a(String clientId)
	{
		this.clientId = clientId;
	}

	public void a(x listener)
	{
		this.closeListener = listener;
	}

	public void a(y listener)
	{
		this.failListener = listener;
	}

	public void a(z listener)
	{
		this.loadListener = listener;
	}

	/** Loads and shows the interstitial. */
	public void b()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				if (failListener != null)
				{
					failListener.a(c_2.NO_AD, "No ad for client id " + clientId);
				}
			}
		});
	}
}
