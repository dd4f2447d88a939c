package cn.lorvaria.vanityassist.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a menu in: every view with an id in it (the tiles) turns in about its vertical axis,
 * one after another.
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	private int order;

	public void startAnimation(View root, AnimationType type) {
		if (root.getId() != View.NO_ID) {
			root.setRotationY(90);
			root.animate().rotationY(0).setDuration(300).setStartDelay(60 * order++);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				startAnimation(group.getChildAt(i), type);
			}
		}
	}
}
