/*
 * Robolectric tests of the article list page against a local HTTP server that serves articles from
 * a tab-separated file. Before each test the server starts on a free port, and the JVM's HTTP
 * proxy settings point at it so the app's requests reach it. Each test opens NewsListPage with the
 * extras a menu tile sends, then pumps the main looper until the loading view hides. The tests
 * cover paging when the grid is scrolled to its end, asking again for a page that failed,
 * recreation, an empty first page, a failed first request, and tapping an article.
 */
package cn.lorvaria.vanityassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.lorvaria.vanityassist.data.NewsRaiders;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	private HttpServer server;
	private ActivityController<NewsListPage> controller;
	private Activity page;

	@Before
	public void startApi() throws Exception {
		// Port 0 lets the system choose a free port, and the port actually used is read back from
		// the server's address.
		server = ApiServer.start(0, Path.of("stubs/articles.tsv"));
		// Sending plain-HTTP requests through the local server as a proxy lets the app's absolute
		// URLs reach it unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopApi() {
		server.stop(0);
	}

	/** Opens the list as the menus do, and waits until its first answer is shown. */
	private void open(int typeid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListPage.class);
		intent.putExtra("typeid", typeid);
		intent.putExtra("title", "Title " + typeid);
		// The type extra names the key under which NewsListPage reads its id, so here the id is
		// read from "typeid".
		intent.putExtra("type", "typeid");
		controller = Robolectric.buildActivity(NewsListPage.class, intent).setup();
		page = controller.get();
		assertEquals("Title " + typeid, page.getTitle());
		waitFor(() -> !view(R.id.loading_tishi).isShown());
	}

	private View view(int id) {
		return page.findViewById(id);
	}

	private GridView grid() {
		return (GridView) view(R.id.grid_tongyong);
	}

	/**
	 * Polls up to 200 times, 25 ms apart, for about 5 seconds in all. Each round runs the queued
	 * main-looper tasks so that network responses get delivered. On timeout it returns without
	 * failing and leaves the check to the caller's asserts.
	 */
	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Flings the grid to its last item: the scroll state changes to fling, then to idle. */
	private void scrollToEnd() {
		grid().setSelection(grid().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// GridView has no getter for its scroll listener, so the field is read by reflection,
		// which ties this helper to the framework's field name.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid(), "mOnScrollListener");
		// A fling followed by idle at the last item is the sequence the page answers by asking for
		// the next page.
		listener.onScrollStateChanged(grid(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		listener.onScrollStateChanged(grid(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private String title(int position) {
		return ((NewsRaiders) grid().getItemAtPosition(position)).getTitle();
	}

	@Test
	public void firstPagePagesToTheEnd() {
		open(32265);
		// The server pages by 20, so the first page fills 20 cells.
		assertEquals(20, grid().getCount());
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertEquals(View.GONE, view(R.id.loading_tishi).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.layout_loading).getVisibility());
		assertEquals(View.GONE, view(R.id.tongyong_none_result_layout).getVisibility());

		scrollToEnd();
		// Both state changes come before the answer: page 2 is asked for once.
		List<String> asked = new ArrayList<>();
		// The filter only records each pending request's URL: add returns true, its negation is
		// false, so nothing is cancelled.
		MainApplication.queue.cancelAll(request -> !asked.add(request.getUrl()));
		assertEquals(List.of("http://api.example/index.php?m=Article&a=lists&pageSize=20&typeid=32265&page=2"), asked);
		// Page 2 holds the remaining 5 articles of this type, which brings the count to 20 + 5 =
		// 25.
		waitFor(() -> grid().getCount() == 25);
		assertEquals(25, grid().getCount());
		assertEquals("News 25", ((TextView) grid().getChildAt(grid().getChildCount() - 1)).getText());
		assertEquals(View.GONE, view(R.id.layout_loading).getVisibility());

		// The server said there is no next page: a later scroll must not ask again, so with the
		// server gone no failure shows up.
		server.stop(0);
		scrollToEnd();
		// The no-result view must never appear here, so this waits out the full timeout and then
		// checks that it stayed hidden.
		waitFor(() -> view(R.id.tongyong_none_result_layout).isShown());
		assertEquals(View.GONE, view(R.id.tongyong_none_result_layout).getVisibility());
	}

	@Test
	public void failedPageIsAskedForAgain() throws Exception {
		open(32265);
		// The port is kept so the restarted server listens where the proxy settings already point.
		int port = server.getAddress().getPort();
		server.stop(0);
		scrollToEnd();
		waitFor(() -> view(R.id.tongyong_none_result_layout).isShown());
		server = ApiServer.start(port, Path.of("stubs/articles.tsv"));
		scrollToEnd();
		waitFor(() -> grid().getCount() == 25);
		// Position 20 is the first item of page 2, so its title shows that the failed page was
		// fetched and not skipped.
		assertEquals("News 21", title(20));
	}

	@Test
	public void recreatedListShowsItsTypeAgain() {
		open(4022);
		// recreate rebuilds the activity from saved state, and the rebuilt list must still ask for
		// the typeid it was opened with.
		page = controller.recreate().get();
		waitFor(() -> grid().getCount() == 3);
		assertEquals("Semi-final", title(1));
	}

	@Test
	public void emptyFirstPageShowsNoResult() {
		open(32267);
		assertEquals(View.VISIBLE, view(R.id.tongyong_none_result_layout).getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
	}

	@Test
	public void failedRequestShowsNoResult() {
		// Stopping the server before opening the page makes the very first request fail.
		server.stop(0);
		open(32265);
		assertEquals(View.GONE, view(R.id.loading_tishi).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.tongyong_none_result_layout).getVisibility());
	}

	@Test
	public void tappedArticleOpensItsDetail() {
		open(4022);
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Semi-final", detail.getStringExtra("title"));
		assertEquals("http://api.example/pic/202.jpg", detail.getStringExtra("litpic"));
		assertEquals("202", detail.getStringExtra("aid"));
		// Building the detail page from the captured intent checks that it shows the title it was
		// sent.
		assertEquals("Semi-final", Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get().getTitle());
	}
}
