/*
 * Builds a menu screen from the first_menu layout, where each tile opens a different page.
 * onCreateView inflates the layout and plays a horizontal flip on API 14 and above. It then calls
 * initView, which looks up the tiles, adjusts two of them by the UMENG_CHANNEL meta value and
 * registers this fragment as their click listener. A click is handed to ButtonClickAnimationUtil,
 * and its callback matches the view against the stored tiles, logs an analytics event and starts
 * the matching activity, passing list extras in some branches. onResume and onPause report page
 * start and end to the analytics agent.
 */
package cn.lorvaria.vanityassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvaria.vanityassist.KZTJPage;
import cn.lorvaria.vanityassist.KZTJPage2;
import cn.lorvaria.vanityassist.NewGiftPage;
import cn.lorvaria.vanityassist.NewsListPage;
import cn.lorvaria.vanityassist.PhoneassistCollection;
import cn.lorvaria.vanityassist.R;
import cn.lorvaria.vanityassist.VideoListPage;
import cn.lorvaria.vanityassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.vanityassist.util.StringUtils;
import cn.lorvaria.vanityassist.util.SwitchAnimationUtil;

import com.umeng.analytics.MobclickAgent;

public class GudegFragmentone extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout; every tile lookup in initView goes through it, so it must be
	 * set before initView runs.
	 */
	private View firstView;

	private ImageView tuijian;

	private int flage;

	/**
	 * Tile containers, compared by reference in onClick to pick the page to open; a click on a
	 * view that matches none of them starts nothing.
	 */
	private LinearLayout layoutZxxw, layoutLthd, layoutJyjq, layoutKztj,
			layoutMxms, layoutTtgl, layoutZhsp, layoutDzsp, layoutLslb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);

		// The flip animation runs only on API level 14 or newer; older devices show the menu
		// without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		SwitchAnimationUtil util = new SwitchAnimationUtil();
		util.startAnimation(firstView,
				SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}

		// Must run after inflation, because every lookup goes through firstView.
		initView();

		return firstView;
	}

	private void initView() {

		layoutZxxw = (LinearLayout) firstView.findViewById(R.id.layout_zxxw);
		layoutLthd = (LinearLayout) firstView.findViewById(R.id.layout_lthd);
		layoutJyjq = (LinearLayout) firstView.findViewById(R.id.layout_jyjq);
		layoutKztj = (LinearLayout) firstView.findViewById(R.id.layout_kztj);
		layoutMxms = (LinearLayout) firstView.findViewById(R.id.layout_mxms);
		layoutTtgl = (LinearLayout) firstView.findViewById(R.id.layout_ttgl);
		layoutZhsp = (LinearLayout) firstView.findViewById(R.id.layout_zhsp);
		layoutDzsp = (LinearLayout) firstView.findViewById(R.id.layout_dzsp);
		layoutLslb = (LinearLayout) firstView.findViewById(R.id.layout_lslb);

		tuijian = (ImageView) firstView.findViewById(R.id.tuijian);

		// The null check comes first because calling equals on a missing channel value would
		// throw; any channel other than "lenovo" leaves layoutDzsp at the visibility set in the
		// layout.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null) {
			if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
					.equals("lenovo")) {

				layoutDzsp.setVisibility(View.VISIBLE);
			}
		}
		// For the "oppo" channel, layoutZhsp becomes INVISIBLE rather than GONE, so it still takes
		// its space in the row and the neighbouring tiles keep their positions.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null) {
			if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
					.equals("oppo")) {

				layoutZhsp.setVisibility(View.INVISIBLE);

			}
		}
		// Every tile, a hidden one included, gets this fragment as its listener; an invisible view
		// receives no touches, so hiding it is enough to keep it from opening.
		layoutZxxw.setOnClickListener(this);
		layoutLthd.setOnClickListener(this);
		layoutJyjq.setOnClickListener(this);
		layoutKztj.setOnClickListener(this);
		layoutMxms.setOnClickListener(this);
		layoutTtgl.setOnClickListener(this);
		layoutZhsp.setOnClickListener(this);
		layoutDzsp.setOnClickListener(this);
		layoutLslb.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {

		// Navigation does not happen here but in the callback given to animateClickView; that
		// callback's parameter v shadows the outer one, and it is the view compared below.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(final View v) {
				// Each branch logs its own event id first and then starts its activity.
				Intent intent = null;
				if (v == layoutZxxw) {
					MobclickAgent.onEvent(getActivity(), "vanityassist006");
					intent = new Intent(getActivity(), KZTJPage.class);
					startActivity(intent);
				} else if (v == layoutKztj) {
					MobclickAgent.onEvent(getActivity(), "vanityassist007");
					intent = new Intent(getActivity(), NewsListPage.class);
					// NewsListPage gets a numeric category in "typeid", a display title, and
					// "type" naming the extra that holds the key; the later NewsListPage branches
					// pass the same three extras.
					intent.putExtra("typeid", 32265);
					intent.putExtra("title", "最新新闻");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				} else if (v == layoutMxms) {
					MobclickAgent.onEvent(getActivity(), "vanityassist008");
					intent = new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("typeid", 32267);
					intent.putExtra("title", "攻略技巧");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				} else if (v == layoutTtgl) {
					MobclickAgent.onEvent(getActivity(), "vanityassist009");
					intent = new Intent(getActivity(), VideoListPage.class);
					startActivity(intent);
				} else if (v == layoutZhsp) {
					MobclickAgent.onEvent(getActivity(), "vanityassist010");
					intent = new Intent(getActivity(), NewGiftPage.class);
					startActivity(intent);
				} else if (v == layoutLthd) {
					MobclickAgent.onEvent(getActivity(), "vanityassist011");
					intent = new Intent(getActivity(), KZTJPage2.class);
					startActivity(intent);
				} else if (v == layoutLslb) {
					MobclickAgent.onEvent(getActivity(), "vanityassist012");
					intent = new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("typeid", 32996);
					intent.putExtra("title", "小队突袭");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}

				else if (v == layoutDzsp) {
					MobclickAgent.onEvent(getActivity(), "vanityassist013");
					intent = new Intent(getActivity(),
							PhoneassistCollection.class);
					startActivity(intent);
				}
				// This test stands outside the else-if chain, but v is a single view and can equal
				// at most one tile field, so a click starts at most one activity.
				if (v == layoutJyjq) {
					MobclickAgent.onEvent(getActivity(), "vanityassist014");
					intent = new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("typeid", 32622);
					intent.putExtra("title", "英雄攻略");
					intent.putExtra("type", "typeid");
					startActivity(intent);

				}

			}

		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page tracking started in onResume under the same name string, and also reports
		// the agent's activity-level pause.
		MobclickAgent.onPageEnd("GudegFragmentone");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
	}

}
