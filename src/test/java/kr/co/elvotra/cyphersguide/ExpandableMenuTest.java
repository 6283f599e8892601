/*
 * Puts the expandable menu fragment into the side menu frame, opens the sliding menu, then taps
 * groups as a user would. Groups 2 and 3 expand and collapse in place. The other groups open a
 * page and close the menu, and group 5 shows a dialog while the menu stays open. tapGroup turns a
 * group index into the flat list position that the view clicks on.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The expandable menu fragment, hosted in the side menu of A10MainActivity by a caller. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableMenuTest {
	private A10MainActivity activity;
	/**
	 * Found only after the fragment transaction has run and the looper has idled.
	 */
	private ExpandableListView list;

	@Before
	public void setUp() {
		activity = A10MainActivityTest.start();
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new A01MainMenuExpandableListFragment()).commit();
		Ui.idle();
		list = (ExpandableListView) activity.findViewById(R.id.elv_list);
		activity.getSlidingMenu().toggle();
		Ui.idle();
	}

	private void tapGroup(int group) {
		// The flat position counts the expanded children, so with group 2's six children open,
		// group 3 sits at flat position 9.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		// The child index is taken relative to the first visible row; passing group as the id
		// matches the adapter, whose group id is the position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, group);
		Ui.idle();
	}

	@Test
	public void groupsTwoAndThreeExpandTheirChildren() {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(6, adapter.getGroupCount());
		assertEquals(0, adapter.getChildrenCount(0));

		tapGroup(2);
		assertTrue(list.isGroupExpanded(2));
		assertEquals(6, adapter.getChildrenCount(2));
		tapGroup(3);
		assertTrue(list.isGroupExpanded(3));
		// Built straight from the adapter without a convertView; a child row's text sits in
		// tv_child.
		TextView child = (TextView) adapter.getChildView(3, 1, false, null, list).findViewById(R.id.tv_child);
		assertEquals("SUPERMOON", child.getText().toString());
		tapGroup(2);
		// A second tap collapses the group and leaves the page unchanged.
		assertFalse(list.isGroupExpanded(2));
		assertTrue(Ui.page(activity) instanceof A20GuideMain);
	}

	@Test
	public void groupTapsLeadToTheirPagesAndCloseTheMenu() throws Exception {
		tapGroup(1);
		assertTrue(Ui.page(activity) instanceof B10UserRecordSearchPage);
		// Opening a page closes the menu, so each later tap first toggles it open again.
		assertFalse(activity.getSlidingMenu().isBehindShowing());

		activity.getSlidingMenu().toggle();
		tapGroup(4);
		assertTrue(Ui.page(activity) instanceof C10CharacterColumnTableIcon);

		activity.getSlidingMenu().toggle();
		int shown = ShadowDialog.getShownDialogs().size();
		tapGroup(5);
		// Group 5 opens a dialog instead of a page, and the menu stays open behind it.
		Dialog web = Ui.waitForDialog(shown);
		assertTrue(Ui.message(web).endsWith("모바일 웹 페이지로 이동합니다."));
		assertTrue(activity.getSlidingMenu().isBehindShowing());

		tapGroup(0);
		assertTrue(Ui.page(activity) instanceof A20GuideMain);
	}
}
