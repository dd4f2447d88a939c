/*
 * Shows a paged grid of articles for one category id; each page is fetched as JSON with Volley and
 * appended to one shared list. onCreateView reads typeid, binds the views, requests page 1 through
 * initData, and wires item clicks and a scroll listener. The page 1 response creates the adapter;
 * later pages load when the grid is scrolled to its last item, add to the same list and notify the
 * adapter. Network callbacks hand every view change to messageHandler as HandlerMission objects.
 * isIdle, next and pageNo together keep scroll loads to one at a time and stop paging once the
 * server reports no further page.
 */
package cn.lorvaria.vanityassist.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.vanityassist.MainApplication;
import cn.lorvaria.vanityassist.NewsDetailActivity;
import cn.lorvaria.vanityassist.R;
import cn.lorvaria.vanityassist.adapter.TongYongListAdapter;
import cn.lorvaria.vanityassist.data.NewsRaiders;
import cn.lorvaria.vanityassist.util.MessageHandler;
import cn.lorvaria.vanityassist.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ValidFragment lint check is suppressed because of the constructor that takes typeid. It keeps
 * typeid in the fragment arguments too, so a fragment that the system re-creates through the
 * no-argument constructor reads it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class KZFragment extends Fragment {

	/**
	 * Built on the main looper, so work sent to it from Volley callbacks is queued on the main
	 * thread.
	 */
	private Handler messageHandler;
	private RequestQueue mQueue;
	private RelativeLayout loadMoreView, noResult;
	private GridView gridView;
	/**
	 * Backing list for the adapter; page 1 and every later page append to it.
	 */
	private List<NewsRaiders> tongyongList;
	private View view;
	private TongYongListAdapter tongyongAdapter;
	/**
	 * isIdle is false while a scroll-triggered page is pending; next mirrors the server's "next"
	 * flag, and once it is false no further scroll loads start.
	 */
	private boolean isIdle = true;
	private boolean next = true;
	private View loadingTishi;
	private int typeid;

	public KZFragment() {
	}

	public KZFragment(int typeid) {
		this.typeid = typeid;
		Bundle arguments = new Bundle();
		arguments.putInt("typeid", typeid);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// getArguments must be non-null here, so an instance has to be created through the typeid
		// constructor or be given arguments some other way.
		typeid = getArguments().getInt("typeid");
		view = inflater.inflate(R.layout.shiyong_list, container, false);

		messageHandler = new MessageHandler(Looper.getMainLooper());
		// Uses the application-wide RequestQueue held by MainApplication.
		mQueue = MainApplication.queue;
		tongyongList = new ArrayList<NewsRaiders>();
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when the last item is visible at a scroll-state change, no page
				// request is pending, and the server said more pages exist; for example, with 20
				// items loaded the count is 20, so the last visible position must be 19.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& isIdle && next) { // 最后一个item
					isIdle = false;
					// pageNo is raised before the URL is built; it starts at 1 for the initial
					// load, so the first scroll request asks for page 2.
					pageNo++;
					String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&typeid="
							+ typeid + "&page=" + pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(url, null,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(final JSONObject response) {
									try {
										// If "next" is missing or is not a boolean, the exception
										// is printed and next keeps its previous value.
										next = response.getBoolean("next");
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									Message message = Message.obtain();
									message.obj = new MessageHandler.HandlerMission() {
										@Override
										public void exec() {
											tongyongList.addAll(NetAddress
													.getTujianData(response));
											// Once the server reports no further page, the loading
											// footer is hidden.
											if (!next) {
												loadMoreView
														.setVisibility(View.GONE);
											}

											tongyongAdapter
													.notifyDataSetChanged();
											isIdle = true;
										}
									};
									messageHandler.sendMessage(message);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// The next scroll asks for the failed page again.
									pageNo--;
									isIdle = true;
									errorLogView();
								}
							}) {
						@Override
						public RetryPolicy getRetryPolicy() {
							// 2000 ms initial timeout with up to 10 retries; the default backoff
							// multiplier grows the timeout on each retry.
							return new DefaultRetryPolicy(
									2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
						}
					};
					// isIdle is set back when the page is shown or has failed, so no other
					// fetch starts while this one is pending.
					jor.setShouldCache(true);
					mQueue.add(jor);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});

		return view;
	}

	private void initView() {
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) view
				.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi = view.findViewById(R.id.loading_tishi);
	}

	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NewsRaiders data = (NewsRaiders) gridView
						.getItemAtPosition(position);

				// Opens the detail page with the title, picture and aid of the NewsRaiders item at
				// the tapped position.
				Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				intent.putExtra("aid", data.getAid());
				startActivity(intent);

			}
		});

	}
	/**
	 * Page of the most recent request; the initial 1 matches the fixed page=1 in initData.
	 */
	private int pageNo = 1;

	/**
	 * 异步加载数据源
	 */
	public void initData() {
		// Always asks for page 1, with 20 items per page, for the current typeid.
		String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&typeid="
				+ typeid;
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {

							@Override
							public void exec() {
								tongyongList.addAll(NetAddress
										.getTujianData(response));
								// The adapter is created only here, wrapped around the shared
								// list, so later pages only need to notify it.
								tongyongAdapter = new TongYongListAdapter(
										getActivity(), tongyongList);
								// The loading footer is shown only when the server says another
								// page exists.
								if (next) {
									loadMoreView.setVisibility(View.VISIBLE);
								}

								// An empty first page shows the no-result layout in place of the
								// grid.
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};

						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorLogView();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			}
		};

		jor.setShouldCache(true);
		mQueue.add(jor);
	}

	/**
	 * Called on both initial and paging failures; it hides the loading hint and shows the
	 * no-result layout through the handler, so calling it from a Volley callback is fine.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {

				loadingTishi.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
			}
		};
		messageHandler.sendMessage(message);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page tracking started in onResume under the name "KZFragment".
		MobclickAgent.onPageEnd("KZFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("KZFragment");
	}

}
