/*
 * Feeds a list of Bookmark objects to a list view, showing each as a two-line stock Android row
 * with the name above the path. A new row stores its two text views in an ItemViewHolder set as
 * its tag; recycled rows read that tag back instead of searching the layout again, then both cases
 * bind the bookmark at the position.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DrameZa.util.DebugHelper;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter
{
	private static final String TAG = BookmarkAdapter.class.getSimpleName();

	/**
	 * Untyped list; every element must be a Bookmark, since getBookmark and getView cast to it.
	 */
	private final List bookmarks;

	private final Context context;

	public BookmarkAdapter(Context context, List data)
	{
		this.context = context;
		this.bookmarks = data;
	}
	
	public Bookmark getBookmark(int pos){
		return (Bookmark)bookmarks.get(pos);
	}

	@Override
	public int getCount()
	{
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getBookmark(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder;
		if (convertView == null)
		{
			holder = new ItemViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			holder.pathView = (TextView) convertView.findViewById(android.R.id.text2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		Bookmark bookmark = (Bookmark) bookmarks.get(position);
		// The null checks skip a text view the inflated layout did not provide.
		if (holder.nameView != null)
		{
			DebugHelper.logDebug(TAG, "Pos : " + position + " Name : " + bookmark.name);
			holder.nameView.setText(bookmark.name);
		}

		if (holder.pathView != null)
		{
			holder.pathView.setText(bookmark.path);
		}

		return convertView;

	}
}
