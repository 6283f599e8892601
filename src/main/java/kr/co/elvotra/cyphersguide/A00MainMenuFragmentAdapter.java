/*
 * Turns side-menu entries into rows, inflating a00_menu_row or reusing a recycled row and setting
 * the entry's title in the activity's bold typeface.
 */
package kr.co.elvotra.cyphersguide;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.A00_MainMenuDataModel;

public class A00MainMenuFragmentAdapter extends ArrayAdapter<A00_MainMenuDataModel> {
	protected final String LOG_TAG = this.getClass().getSimpleName();
	private Context context;
	private A10MainActivity mActivity;
	/**
	 * getView indexes this list by position, while the row count comes from ArrayAdapter's own
	 * list filled through add, so both must hold the same entries in order.
	 */
	private ArrayList<A00_MainMenuDataModel> menuList;
	
	public A00MainMenuFragmentAdapter(Context context, A10MainActivity mActivity, int resourceId, ArrayList<A00_MainMenuDataModel> objects) {
		// Only context and resource id reach ArrayAdapter, so its item list starts empty.
		super(context, resourceId);
		this.context = context;
		this.menuList = objects;
		this.mActivity = mActivity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every row uses a00_menu_row, whatever layout id the entry carries.
			convertView = inflater.inflate(R.layout.a00_menu_row, null);
		}

		A00_MainMenuDataModel selectedMenuSectionTitle = menuList.get(position);
		String title = selectedMenuSectionTitle.getTitle();
		Log.i(LOG_TAG, title);
		TextView menuTitle = (TextView) convertView.findViewById(R.id.menuTitle);
		menuTitle.setText(title);
		// Recycled rows get both title and typeface rebound.
		menuTitle.setTypeface(mActivity.getTextFace(), Typeface.BOLD);
		return convertView;
	}

	@Override
	public void add(A00_MainMenuDataModel obj) {
		super.add(obj);
	}
}
