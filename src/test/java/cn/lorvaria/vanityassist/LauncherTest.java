/*
 * Checks that the manifest's launcher activity shows every tile of both menus, then prints the
 * visible texts of its screen for inspection. MenuTest also uses launch to open the menus.
 */
package cn.lorvaria.vanityassist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** Starts the manifest's launcher activity, as a device would. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launcher through the package manager makes the test follow the manifest
		// instead of naming an activity class.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws at once if the launcher component is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	@Test
	public void launcherShowsBothMenus() throws Exception {
		Activity activity = launch();
		int[] tiles = { R.id.tuijian, R.id.layout_zxxw, R.id.layout_lthd, R.id.layout_jyjq,
				R.id.layout_kztj, R.id.layout_mxms, R.id.layout_ttgl, R.id.layout_zhsp,
				R.id.layout_lslb, R.id.layout_ssbd, R.id.layout_kptj };
		for (int id : tiles) {
			// isShown is true only if the view and every ancestor are visible, and the resource
			// name identifies the tile in a failure message.
			assertTrue(activity.getResources().getResourceName(id), activity.findViewById(id).isShown());
		}
		System.out.println("Screen of " + activity.getTitle() + ":");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden texts are skipped, and the walk goes depth-first, so the output follows layout
		// order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
