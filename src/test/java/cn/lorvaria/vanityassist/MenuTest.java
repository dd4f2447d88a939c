/*
 * Robolectric tests of the menu tiles. launchOnChannel writes the channel entry into the package's
 * meta-data before launching, and null removes the entry, so each launch sees the channel under
 * test. One test clicks every tile and checks the page it starts, the extras it sends and the
 * title that page shows. The other test checks which tiles each channel shows, hides or leaves
 * invisible.
 */
package cn.lorvaria.vanityassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static Activity launchOnChannel(String channel) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This edits the package manager's stored application info in place, which is what lets
		// the change reach the next launch.
		Bundle metaData = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		if (channel == null) {
			metaData.remove("UMENG_CHANNEL");
		} else {
			metaData.putString("UMENG_CHANNEL", channel);
		}
		return LauncherTest.launch();
	}

	/** Each tile, the page it opens and the extras it sends (key, value, ...). */
	private static final Object[][] TILES = {
			{ R.id.layout_zxxw, KZTJPage.class },
			{ R.id.layout_kztj, NewsListPage.class, "typeid", 32265, "title", "最新新闻", "type", "typeid" },
			{ R.id.layout_mxms, NewsListPage.class, "typeid", 32267, "title", "攻略技巧", "type", "typeid" },
			{ R.id.layout_ttgl, VideoListPage.class },
			{ R.id.layout_zhsp, NewGiftPage.class },
			{ R.id.layout_lthd, KZTJPage2.class },
			{ R.id.layout_lslb, NewsListPage.class, "typeid", 32996, "title", "小队突袭", "type", "typeid" },
			{ R.id.layout_dzsp, PhoneassistCollection.class },
			{ R.id.layout_jyjq, NewsListPage.class, "typeid", 32622, "title", "英雄攻略", "type", "typeid" },
			{ R.id.layout_ssbd, NewsListPage.class, "typeid", 4022, "title", "赛事报道", "type", "typeid" },
			{ R.id.layout_kptj, BbsPage.class, "fid", 273 },
			{ R.id.layout_yxtj, DZSPPage.class },
	};

	@Test
	public void everyTileOpensItsPageWithItsExtras() throws Exception {
		Activity menu = launchOnChannel("lenovo");
		for (Object[] tile : TILES) {
			ViewGroup view = menu.findViewById((Integer) tile[0]);
			String name = menu.getResources().getResourceName((Integer) tile[0]);
			view.performClick();
			// The tile starts its page only after the click animation ends, so nothing may be
			// started right after the click.
			assertNull(name + " waits for its animation", shadowOf(menu).peekNextStartedActivity());
			// One second of looper time lets the click animation finish and the page start.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(name, ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
			Bundle extras = started.getExtras();
			// Extras follow the tile id and page class as key/value pairs, so a row of 8 entries
			// expects (8 - 2) / 2 = 3 extras, and a null bundle counts as zero.
			assertEquals(name, (tile.length - 2) / 2, extras == null ? 0 : extras.size());
			for (int i = 2; i < tile.length; i += 2) {
				assertEquals(name, tile[i + 1], extras.get((String) tile[i]));
			}
			// The page opens and shows what the tile names: its label, or the title it is sent.
			Activity page = Robolectric.buildActivity((Class<? extends Activity>) tile[1], started).setup().get();
			// The tile's first child is its label, and the page's title must match it.
			assertEquals(name, ((TextView) view.getChildAt(0)).getText(), page.getTitle());
			if (page instanceof BbsPage) {
				ViewGroup content = page.findViewById(android.R.id.content);
				// BbsPage shows the fid it read as an int, so this text also confirms that 273
				// arrived as an int.
				assertEquals("fid 273", ((TextView) content.getChildAt(0)).getText());
			}
		}
	}

	@Test
	public void channelDecidesWhichTilesShow() throws Exception {
		Object[][] cases = { // channel, dzsp, yxtj, zhsp
				{ "lenovo", View.VISIBLE, View.VISIBLE, View.VISIBLE },
				{ "oppo", View.GONE, View.GONE, View.INVISIBLE },
				{ "official", View.GONE, View.GONE, View.VISIBLE },
				{ null, View.GONE, View.GONE, View.VISIBLE },
		};
		// Each case launches a fresh menu after setting the channel, since the launch reads the
		// entry, and the null channel tests an absent entry.
		for (Object[] c : cases) {
			Activity menu = launchOnChannel((String) c[0]);
			assertEquals(c[0] + " dzsp", c[1], menu.findViewById(R.id.layout_dzsp).getVisibility());
			assertEquals(c[0] + " yxtj", c[2], menu.findViewById(R.id.layout_yxtj).getVisibility());
			// One channel leaves zhsp INVISIBLE rather than GONE, so that tile still takes up its
			// space.
			assertEquals(c[0] + " zhsp", c[3], menu.findViewById(R.id.layout_zhsp).getVisibility());
		}
	}
}
