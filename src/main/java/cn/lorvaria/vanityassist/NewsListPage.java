package cn.lorvaria.vanityassist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.vanityassist.fragment.KZFragment;

/**
 * Shows its title and the article list of the id that its caller sends: the int extra under the
 * key that the "type" extra names.
 */
public class NewsListPage extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,
					new KZFragment(intent.getIntExtra(intent.getStringExtra("type"), 0))).commit();
		}
	}
}
