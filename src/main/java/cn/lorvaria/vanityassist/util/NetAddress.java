/*
 * Turns an article-list JSON response into NewsRaiders objects, one per element of its data array.
 */
package cn.lorvaria.vanityassist.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.lorvaria.vanityassist.data.NewsRaiders;

public class NetAddress {

	/**
	 * The articles of an Article/lists response ("data"), empty when it has none.
	 */
	public static List<NewsRaiders> getTujianData(JSONObject response) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		JSONArray data = response.optJSONArray("data");
		// A missing or non-array "data" ends the loop at once and yields an empty list rather than
		// null.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			// optString returns an empty string for an absent field, so the title, litpic and aid
			// passed here are never null.
			list.add(new NewsRaiders(item.optString("title"), item.optString("litpic"),
					item.optString("aid")));
		}
		return list;
	}
}
