/*
 * Launcher activity: inflates the main layout and puts one menu fragment into each of its two
 * containers, menu_one above menu_two.
 */
package cn.lorvaria.vanityassist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.vanityassist.fragment.GudegFragmentone;
import cn.lorvaria.vanityassist.fragment.GudgeFragmentwo;

/**
 * The launcher: shows both menus, one above the other.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Fragments are added only on a fresh start, because after recreation the fragment manager
		// restores them itself and adding again would stack a second copy of each menu.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.menu_one, new GudegFragmentone())
					.add(R.id.menu_two, new GudgeFragmentwo()).commit();
		}
	}
}
