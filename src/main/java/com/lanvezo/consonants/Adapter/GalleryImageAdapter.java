/*
 * Feeds a gallery widget one cell per entry of an int array of drawable resource ids, inflating
 * each cell fresh and showing the id at that position.
 */
package com.lanvezo.consonants.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvezo.consonants.Model.Consonants_VO;
import com.lanvezo.consonants.R;

public class GalleryImageAdapter extends BaseAdapter{
	
	
	private Context mContext;
	private int[] mImageIds;
	LayoutInflater mInflator;
	String ids;
	Consonants_VO Consonants_VOs;
	
	public GalleryImageAdapter(Context mContext, int[] mImageIds)
	{
		
		this.mContext=mContext;
		this.mImageIds=mImageIds;
	}
	
	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// With no other key available, the position itself serves as both the item and its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 mInflator=LayoutInflater.from(mContext);
		 View mItemView=mInflator.inflate(R.layout.image_gallery, null);
		 ImageView iv_gallery_item=(ImageView) mItemView.findViewById(R.id.iv_gallery_item);
		 
		 // A position beyond the array throws.
		 iv_gallery_item.setImageResource(mImageIds[position]);
		 
		return mItemView;
	}

}
