/*
 * Feeds the topic names into the fragment's drop-down menu. Tapping a row replaces the fragment in
 * the activity's actmain container with a new D10HistoryViewPager for the tapped name, which
 * starts again at page 0.
 */
package kr.co.elvotra.cyphersguide;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class D10HistoryViewPagerSubMenuAdapter extends ArrayAdapter<String> {
	protected final String LOG_TAG = getClass().getSimpleName();
	
	private Context context;
	private int resource;
	private ArrayList<String> menuList;

	private A10MainActivity mActivity;

	public D10HistoryViewPagerSubMenuAdapter(Context context, A10MainActivity activity, int textViewResourceId, ArrayList<String> menuList) {
		// Passing no items here leaves the count at zero until add is called; getView reads names
		// from menuList by position, so both must hold the same names in the same order.
		super(context, textViewResourceId);

		this.context = context;
		this.menuList = menuList;
		this.resource = textViewResourceId;
		this.mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(resource, null);
		}

		String menuName = menuList.get(position);
	    Log.i(LOG_TAG, menuName);

		TextView menugroup = (TextView) view.findViewById(R.id.menuTitle);
		menugroup.setText(menuName);
		menugroup.setTypeface(mActivity.getTextFace(), Typeface.BOLD);

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView tv = (TextView) v.findViewById(R.id.menuTitle);
				// The name is read back from the row's own text, so it must be one newInstance
				// recognises, or the eclipse data loads instead.
				String historyName = tv.getText().toString();

				FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.actmain, D10HistoryViewPager.newInstance(historyName));
				ft.commit();

			}
		});

		return view;
	}

	public void add(String item) {
		super.add(item);
	}

}
