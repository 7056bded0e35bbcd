/*
 * Robolectric tests of the app's ad code in which no ad ever loads. They check that
 * AdManager.showAd still runs its action once queued main-looper work has been run, including for
 * an Activity opened after an earlier one's manager was destroyed. They also check that AdBanner's
 * attach methods keep the caller's layout params, and that a banner ends up as a single Daum
 * AdView spanning the layout. Each test builds its own Activity.
 */
package com.DrameZa.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.DrameZa.Activitys.Image.presenter.ActionCallback;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** No ad service is reached: the app's own fallbacks must run. */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest
{
	@Test
	public void showAdRunsTheActionWhenNoAdCanBeShown()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array, because the anonymous callback can set an element but cannot assign
		// a captured local; it records whether the action ran.
		final boolean[] ran = {false};

		AdManager.getInstance(activity, "unit").showAd(new ActionCallback() {
			@Override
			public void run()
			{
				ran[0] = true;
			}
		});
		// Drains the main looper's queued tasks so any work showAd posted has run before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ran[0]);
	}

	/** A viewer closed and opened again: the new Activity still gets an ad before the action. */
	@Test
	public void nextActivityStillTriesAnAdBeforeTheAction()
	{
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		// Destroys the first Activity's manager and then the Activity itself, before getInstance
		// is asked again for a new Activity.
		AdManager.getInstance(first.get(), "unit").destroy();
		first.destroy();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] ran = {false};

		AdManager.getInstance(next, "unit").showAd(new ActionCallback() {
			@Override
			public void run()
			{
				ran[0] = true;
			}
		});

		// Before the looper is idled the action must not have run, so showAd on the new Activity
		// does not call the action at once.
		assertFalse(ran[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ran[0]);
	}

	@Test
	public void bannerTakesTheCallersLayoutParams()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);

		// Both attach calls get fresh bottom-aligned params; the loop below checks children 0 and
		// 1 in the order they were attached.
		AdBanner.attachBannerWithParams(activity, layout, AdBanner.createBottomParams());
		AdBanner.attachBannerWithSize(activity, layout, AdBanner.createBottomParams(), AdSize.BANNER);

		for (int i = 0; i < 2; i++)
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
			// getRules() is indexed by rule verb, and a parent-alignment rule that is set holds
			// RelativeLayout.TRUE, so this checks that ALIGN_PARENT_BOTTOM survived on each
			// banner.
			assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		}
	}

	@Test
	public void bannerFallsBackToDaumAndLeavesTheLayoutUsable()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);
		activity.setContentView(layout);

		AdBanner banner = AdBanner.attachBanner(activity, layout);
		// Right after attachBanner, before any queued work runs, the layout's first child is still
		// the Google AdView.
		assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		shadowOf(Looper.getMainLooper()).idle();

		// Google failed: its banner is swapped for the Daum one, which shows nothing either.
		assertEquals(1, layout.getChildCount());
		View daum = layout.getChildAt(0);
		assertTrue(daum instanceof net.daum.adam.publisher.AdView);
		// Measures and lays out at an exact 480x800, so the Daum view gets a real width; 480 means
		// it fills the layout's full width.
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		assertEquals(480, daum.getWidth());
		banner.destroy();
	}
}
