/*
 * Runs height, position and fade animations on a view over a time in seconds, and, when both
 * observer and callback are given, hands the view to the named callback once the animation ends.
 * Durations are converted with 1000 * time, e.g. 0.3 s becomes 300 ms; a fraction of a millisecond
 * is truncated.
 */
package com.evsafen.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class JieAnimation {

	/**
	 * Starts from the measured height, so the view must have been measured already. Each frame
	 * sets layoutParams.height to from + diff * progress and requests layout, e.g. 100 to 300 at
	 * half time gives 200; the final height stays in the layout params.
	 */
	public static void transformationHeight(final Object observer, final View view, final int toHeight, double time,
			final String callback, final Object... passObjects) {
		final int fromHeight = view.getMeasuredHeight();
		final int diffHeight = toHeight - fromHeight;

		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				view.getLayoutParams().height = fromHeight + (int) (diffHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public void initialize(int width, int height, int parentWidth, int parentHeight) {
				super.initialize(width, height, parentWidth, parentHeight);
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration((long) (1000 * time));
		animation.setFillAfter(true);
		animation.setFillAfter(true);
		view.startAnimation(animation);

		if (observer != null && callback != null) {
			setCallback(observer, view, animation, callback, passObjects);
		}
	}

	public static void move(View view, float fromX, float toX, float fromY, float toY, double time) {
		move(null, view, fromX, toX, fromY, toY, time, null);
	}

	/**
	 * TranslateAnimation only shifts the drawing; without fill-after the view snaps back at the
	 * end and its layout position never changes.
	 */
	public static void move(Object observer, final View view, float fromX, float toX, float fromY, float toY, double time,
			final String callback, final Object... passObjects) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration((long) (1000 * time));
		view.startAnimation(animation);

		if (observer != null && callback != null) {
			setCallback(observer, view, animation, callback, passObjects);
		}
	}

	public static void alpha(View view, float fromAlpha, float toAlpha, double time) {
		alpha(null, view, fromAlpha, toAlpha, time, null);
	}

	/**
	 * Without fill-after the view returns to its own alpha when the animation ends.
	 */
	public static void alpha(Object observer, final View view, float fromAlpha, float toAlpha, double time, final String callback,
			final Object... passObjects) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration((long) (1000 * time));
		view.startAnimation(animation);

		if (observer != null && callback != null) {
			setCallback(observer, view, animation, callback, passObjects);
		}
	}

	/**
	 * The listener replaces any earlier one on this animation; the callback fires once, at the
	 * end, with the view as its value.
	 */
	private static void setCallback(final Object observer, final View view, Animation animation, final String callback,
			final Object... passObjects) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				JieFunction.call(observer, view, callback, passObjects);
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

}
