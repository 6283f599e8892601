/*
 * Opens the history pager from the main page, then checks the drop-down, where each list shows its
 * own pages in order, and the arrows, which appear at a page's bottom and step between pages. view
 * looks only inside the current page fragment, so it follows a change of list. page asks the
 * adapter for a position directly, so pages that are not laid out can still be read. choose opens
 * the drop-down, taps a row and waits until another fragment has taken over.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history pager, from the main page's history button. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private A10MainActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = A10MainActivityTest.start();
		activity.findViewById(R.id.main_button_2_2).performClick();
		Ui.waitForPage(activity, D10HistoryViewPager.class);
	}

	private View view(int id) {
		return Ui.page(activity).getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The page of the pager at the given position, as the pager built it. */
	private View page(int position) {
		ViewPager pager = (ViewPager) view(R.id.pagerView);
		// Goes through the adapter rather than the pager's children, so any position can be read,
		// not just the laid-out ones.
		return (View) pager.getAdapter().instantiateItem(pager, position);
	}

	private void assertPages(String list, String... titles) {
		assertEquals(list, text(R.id.historyTitle));
		ViewPager pager = (ViewPager) view(R.id.pagerView);
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) page(i).findViewById(R.id.historySubTitle)).getText().toString());
		}
	}

	private void choose(int row) throws Exception {
		view(R.id.pagerDownArrow).performClick();
		assertEquals(View.VISIBLE, view(R.id.pagerMenu).getVisibility());
		// With the drop-down open, the arrow shows its over image; closing it brings back
		// down_arrow, as checked below.
		assertEquals(R.drawable.down_arrow_over,
				shadowOf(((ImageView) view(R.id.pagerDownArrowImage)).getDrawable()).getCreatedFromResId());
		ListView menu = (ListView) view(R.id.pagerMenu);
		// Choosing a row replaces the page fragment, so the wait ends once the current page is a
		// different object.
		Object before = Ui.page(activity);
		menu.getAdapter().getView(row, null, menu).performClick();
		Ui.waitFor(() -> Ui.page(activity) != before);
	}

	@Test
	public void eachListOpensWithItsOwnPagesInOrderFromTheDropDown() throws Exception {
		assertPages("ECLIPSE", "첫 번째 일식", "그림자 협정", "빛의 귀환");
		Spanned info = (Spanned) ((TextView) page(0).findViewById(R.id.historyInfo)).getText();
		// The info text is parsed HTML holding at least one image span whose drawable was loaded.
		assertNotNull(info.getSpans(0, info.length(), ImageSpan.class)[0].getDrawable());

		choose(1);
		assertPages("SUPERMOON", "커다란 달", "물러난 바다");
		choose(2);
		assertPages("BLUEMOON", "푸른 달의 밤", "신호의 주인");

		view(R.id.historyTitleLayout).performClick();
		// Two taps on the title open the menu and then close it again.
		view(R.id.historyTitleLayout).performClick();
		assertEquals(View.GONE, view(R.id.pagerMenu).getVisibility());
		assertEquals(R.drawable.down_arrow,
				shadowOf(((ImageView) view(R.id.pagerDownArrowImage)).getDrawable()).getCreatedFromResId());
	}

	/** Scrolls the current page, one of the pages that the pager has laid out, to its bottom. */
	private void scrollToBottom(ViewPager pager) {
		// The current title comes from the page's historyList, and the laid-out child is then
		// found by its subtitle.
		String current = ((D10HistoryViewPager) Ui.page(activity)).historyList.get(pager.getCurrentItem()).getTitle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (current.equals(((TextView) page.findViewById(R.id.historySubTitle)).getText().toString())) {
				ScrollView scrollView = (ScrollView) page.findViewById(R.id.historyPagerScrollView);
				// Scrolling by the full content height lands at the bottom, since ScrollView
				// clamps the position to its range.
				scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
				return;
			}
		}
		throw new AssertionError("current page not laid out");
	}

	@Test
	public void arrowsShowAtThePageBottomAndStepPages() throws Exception {
		ViewPager pager = (ViewPager) view(R.id.pagerView);
		// Neither arrow shows before the page is scrolled.
		assertEquals(View.GONE, view(R.id.signLeft).getVisibility());
		assertEquals(View.GONE, view(R.id.signRight).getVisibility());

		scrollToBottom(pager);
		assertEquals(View.GONE, view(R.id.signLeft).getVisibility());
		// At the bottom of the first page only the right arrow shows, the middle page shows both,
		// and the last page shows only the left one.
		assertEquals(View.VISIBLE, view(R.id.signRight).getVisibility());
		view(R.id.signRight).performClick();
		Ui.idle();
		assertEquals(1, pager.getCurrentItem());

		scrollToBottom(pager);
		assertEquals(View.VISIBLE, view(R.id.signLeft).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.signRight).getVisibility());
		view(R.id.signRight).performClick();
		Ui.idle();
		scrollToBottom(pager);
		assertEquals(View.GONE, view(R.id.signRight).getVisibility());
		view(R.id.signLeft).performClick();
		Ui.idle();
		// Stepping left from the last of the three pages returns to item 1.
		assertEquals(1, pager.getCurrentItem());
	}
}
