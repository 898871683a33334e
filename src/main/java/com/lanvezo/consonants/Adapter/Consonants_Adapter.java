/*
 * Supplies grid cells for a list of consonant entries, each showing that entry's drawable
 * resource, and marks one cell as selected by swapping its root layout's background. The selected
 * index comes from the constructor, and -1 gives every cell the plain background.
 */
package com.lanvezo.consonants.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvezo.consonants.Model.Consonants_VO;
import com.lanvezo.consonants.R;

import java.util.ArrayList;

public class Consonants_Adapter extends BaseAdapter{
	Context mContext;
	ArrayList<Consonants_VO> mArrayList;
	private int[] mImageIds;
	LayoutInflater mInflator;
	ImageView con_img;
	int selectPosition=0;
	/**
	 * The list is kept as given, so getCount and getView always read its current contents.
	 */
	public Consonants_Adapter(Context mContext, ArrayList<Consonants_VO> mArrayList, int selectPosition)
	{
		this.mContext=mContext;
		this.mArrayList=mArrayList;
		this.selectPosition=selectPosition;
	}
	@Override
	public int getCount() {
		 return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is ignored, so each cell starts
		// from the layout's own background.
		mInflator=LayoutInflater.from(mContext);
		View mItemView=mInflator.inflate(R.layout.image_grid, null);
		
		LinearLayout ll_main = (LinearLayout) mItemView.findViewById(R.id.ll_main);
		
		// -1 means no item is selected: every cell gets the plain background
		if (selectPosition == -1) {
			
			// setBackground is used on versions above JELLY_BEAN; older versions fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				ll_main.setBackground(mContext.getResources().getDrawable(R.drawable.not_selected_gallery));
			} 
			else
			{
				ll_main.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.not_selected_gallery));
			}
			
			 
		} else {

			// With selectPosition 3, only the cell at position 3 gets the selected drawable; cell
			// 2 keeps its inflated background.
			if (position==selectPosition) {
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
					ll_main.setBackground(mContext.getResources().getDrawable(R.drawable.selected_gallery));
				} 
				else
				{
					ll_main.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected_gallery));
				}
					
			}

		}
		
		con_img=(ImageView) mItemView.findViewById(R.id.iv_grid_item);
		// The position must be inside the list, and getCon_img must hold a drawable resource id.
		con_img.setImageResource(mArrayList.get(position).getCon_img());
		return mItemView;
	}
}
