package cn.lorvaria.vanityassist.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Click feedback for the menu tiles: the tile shrinks a little and grows back, then the callback
 * runs with the clicked view.
 */
public class ButtonClickAnimationUtil {

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation clickAnimation) {
		ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(100);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		scale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				clickAnimation.onClick(view);
			}
		});
		view.startAnimation(scale);
	}
}
