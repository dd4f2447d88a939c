/*
 * Builds a second menu from the second_menu layout with three tiles: one opens a news list, one a
 * forum page and one another page. onCreateView inflates the layout, animates it on API 14 and
 * above, then calls initView to bind the tiles and register this fragment as their click listener.
 * Clicks go through ButtonClickAnimationUtil, and its callback logs an event and starts the target
 * activity. Only page-level analytics are reported on resume and pause.
 */
package cn.lorvaria.vanityassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.vanityassist.BbsPage;
import cn.lorvaria.vanityassist.DZSPPage;
import cn.lorvaria.vanityassist.NewsListPage;
import cn.lorvaria.vanityassist.R;
import cn.lorvaria.vanityassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.vanityassist.util.StringUtils;
import cn.lorvaria.vanityassist.util.SwitchAnimationUtil;

import com.umeng.analytics.MobclickAgent;

public class GudgeFragmentwo extends Fragment implements View.OnClickListener {
	private View secondView;

	private LinearLayout layoutSsbd, layoutKptj, layoutYxtj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		secondView = View.inflate(getActivity(), R.layout.second_menu, null);

		// The flip animation is skipped below API level 14.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		SwitchAnimationUtil util = new SwitchAnimationUtil();
		util.startAnimation(secondView,
				SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}

		initView();

		return secondView;
	}

	private void initView() {

		layoutSsbd = (LinearLayout) secondView.findViewById(R.id.layout_ssbd);
		layoutKptj = (LinearLayout) secondView.findViewById(R.id.layout_kptj);
		layoutYxtj = (LinearLayout) secondView.findViewById(R.id.layout_yxtj);

		// Only the "lenovo" channel forces layoutYxtj visible; with no channel or any other value,
		// its visibility comes from the layout. The null check keeps equals from being called on a
		// missing value.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null) {
			if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals(
					"lenovo"))
				layoutYxtj.setVisibility(View.VISIBLE);
		}
		layoutSsbd.setOnClickListener(this);
		layoutKptj.setOnClickListener(this);
		layoutYxtj.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The inner v is the view handed back by the animation callback; it is compared by
		// reference to choose the destination.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(final View v) {
				Intent intent = null;

				if (v == layoutSsbd) {
					MobclickAgent.onEvent(getActivity(), "vanityassist015");
					intent = new Intent(getActivity(), NewsListPage.class);
					// NewsListPage gets the category number, "type" naming the key extra, and a
					// display title.
					intent.putExtra("typeid", 4022);
					intent.putExtra("type", "typeid");
					intent.putExtra("title", "赛事报道");
					startActivity(intent);
				} else if (v == layoutKptj) {
					MobclickAgent.onEvent(getActivity(), "vanityassist016");
					intent = new Intent(getActivity(), BbsPage.class);

					// BbsPage gets only a forum id in "fid"; no title extra is passed, unlike the
					// NewsListPage branch.
					intent.putExtra("fid", 273);
					startActivity(intent);
				} else if (v == layoutYxtj) {
					MobclickAgent.onEvent(getActivity(), "vanityassist018");
					intent = new Intent(getActivity(), DZSPPage.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports only the page end, using the same name as onPageStart in onResume.
		MobclickAgent.onPageEnd("GudgeFragmentwo");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudgeFragmentwo");
	}

}
