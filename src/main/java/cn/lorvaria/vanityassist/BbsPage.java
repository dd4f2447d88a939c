package cn.lorvaria.vanityassist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The forum page. It shows the board fid that its caller hands it.
 */
public class BbsPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView board = new TextView(this);
		board.setText("fid " + getIntent().getIntExtra("fid", 0));
		setContentView(board);
	}
}
