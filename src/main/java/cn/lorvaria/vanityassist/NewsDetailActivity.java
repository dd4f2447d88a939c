package cn.lorvaria.vanityassist;

import android.app.Activity;
import android.os.Bundle;

/**
 * An article's page. It shows the article's title; litpic and aid come along in the intent.
 */
public class NewsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}
}
