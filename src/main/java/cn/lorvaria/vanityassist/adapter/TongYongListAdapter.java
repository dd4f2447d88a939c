/*
 * Adapts a list of articles to a grid, one cell per article showing its title, and reuses cells
 * that the grid hands back.
 */
package cn.lorvaria.vanityassist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.lorvaria.vanityassist.R;
import cn.lorvaria.vanityassist.data.NewsRaiders;

/**
 * The article grid's adapter: one cell an article, showing its title.
 */
public class TongYongListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	private List<NewsRaiders> list;

	public TongYongListAdapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NewsRaiders getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids stay tied to an article only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the grid passes one and otherwise inflates the item layout; that
		// layout's root must be a TextView or the cast fails.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.tongyong_item, parent, false));
		cell.setText(getItem(position).getTitle());
		return cell;
	}
}
