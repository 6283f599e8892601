/*
 * Feeds an ExpandableListView from two parallel lists: the group labels, and at the same index
 * either a list of child labels or null. Counts and items are read straight from those lists by
 * position, and the ids are those positions. Group rows and child rows share one inflated layout
 * through setRow. It fills one TextView in the activity's face in bold and hides the other, so a
 * recycled row can switch between group use and child use.
 */
package kr.co.elvotra.cyphersguide;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the expandable menu. childList is indexed by group position; a null entry is a group with
 * no children.
 */
public class A01MainMenuExpandableListFragmentAdapter extends BaseExpandableListAdapter {
	/**
	 * Supplies the layout inflater and the typeface for every row.
	 */
	private A10MainActivity mActivity;
	private ArrayList<String> groupList;
	/**
	 * Needs one entry for each group, since getChildrenCount reads index groupPosition without a
	 * bounds check.
	 */
	private ArrayList<ArrayList<String>> childList;

	public A01MainMenuExpandableListFragmentAdapter(A10MainActivity mActivity, ArrayList<String> groupList,
			ArrayList<ArrayList<String>> childList) {
		this.mActivity = mActivity;
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<String> children = childList.get(groupPosition);
		return children == null ? 0 : children.size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Does no null check; a null entry gives zero from getChildrenCount, so the list does not
		// ask for its children.
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position inside the group, so the second child of every group has id 1.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, so they stay tied to an item only while the lists keep
		// their order.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group rows show tv_group and hide tv_child; child rows below do the reverse.
		return setRow(convertView, parent, R.id.tv_group, R.id.tv_child, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return setRow(convertView, parent, R.id.tv_child, R.id.tv_group, getChild(groupPosition, childPosition));
	}

	/**
	 * One row layout serves groups and children: the text goes in one view and the other hides.
	 */
	private View setRow(View convertView, ViewGroup parent, int shownId, int hiddenId, String text) {
		if (convertView == null) {
			// A non-null convertView is reused as it comes; inflating with attachToRoot false
			// leaves attaching to the list.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.elv_list_row, parent, false);
		}
		TextView shown = (TextView) convertView.findViewById(shownId);
		shown.setText(text);
		shown.setTypeface(mActivity.getTextFace(), Typeface.BOLD);
		// Both visibilities are set on every call, because a recycled row may last have served the
		// other kind and would otherwise keep its old text showing.
		shown.setVisibility(View.VISIBLE);
		convertView.findViewById(hiddenId).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
