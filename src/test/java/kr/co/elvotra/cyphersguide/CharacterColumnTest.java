/*
 * Opens the character grid from the main page in setUp. The tests then check the grid layout,
 * opening the pager at a tapped character, an empty page for a character that has no column, and
 * the arrows that step pages and appear as a page is scrolled. Cells are found by row and column,
 * and scroll finds the laid-out pager page that shows a given name. The controller is kept so that
 * a test can recreate the activity.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import kr.co.elvotra.cyphersguide.datamodel.C11_CharaterDataModel;

/** The character grid and the column pager, from the main page's button. */
@RunWith(RobolectricTestRunner.class)
public class CharacterColumnTest {
	/**
	 * After recreate, activity must be read again from here, because the old instance is gone.
	 */
	private ActivityController<A10MainActivity> controller;
	private A10MainActivity activity;

	@Before
	public void setUp() throws Exception {
		controller = A10MainActivityTest.launch();
		activity = controller.get();
		activity.findViewById(R.id.main_button_3_1).performClick();
		Ui.waitForPage(activity, C10CharacterColumnTableIcon.class);
	}

	private View cell(int index) {
		TableLayout table = (TableLayout) Ui.page(activity).getView().findViewById(R.id.columnTabelIcon);
		// Rows hold five cells each, so index 6 is row 1, column 1.
		return ((ViewGroup) table.getChildAt(index / 5)).getChildAt(index % 5);
	}

	private ViewPager openPager(int index) throws Exception {
		cell(index).performClick();
		Ui.waitForPage(activity, C30CharacterColumnViewPager.class);
		return (ViewPager) Ui.page(activity).getView().findViewById(R.id.newHeroPagerView);
	}

	private View arrow(int id) {
		return Ui.page(activity).getView().findViewById(id);
	}

	/** Scrolls the page of the pager that shows the given name. */
	private void scroll(ViewPager pager, String name, float share) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (name.equals(((TextView) page.findViewById(R.id.columnName)).getText().toString())) {
				ScrollView scrollView = (ScrollView) page.findViewById(R.id.pagerScrollView);
				// The range is the content height less the view height; a share of 0.9 of a range
				// of 1000 scrolls to 900.
				int range = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
				// A page that cannot scroll would give the arrow checks nothing to react to.
				assertTrue(range > 0);
				scrollView.scrollTo(0, (int) (range * share));
				return;
			}
		}
		// Only the pages that the pager has laid out are children, so the named page must be one
		// of them.
		throw new AssertionError("no page " + name);
	}

	@Test
	public void gridHasFiveIconsARowAndAQuestionIconThatOpensNothing() {
		TableLayout table = (TableLayout) Ui.page(activity).getView().findViewById(R.id.columnTabelIcon);
		assertEquals(5, ((ViewGroup) table.getChildAt(0)).getChildCount());
		// Five cells and then two make seven characters; the last cell, index 6, is the unknown
		// one.
		assertEquals(2, ((ViewGroup) table.getChildAt(1)).getChildCount());
		assertEquals("노바", ((TextView) cell(0).findViewById(R.id.columnTableIconText)).getText().toString());
		View unknown = cell(6);
		assertEquals(R.drawable.question_icon,
				shadowOf(((ImageView) unknown.findViewById(R.id.columnTableIconImage)).getDrawable()).getCreatedFromResId());
		assertFalse(unknown.hasOnClickListeners());
		// Cell 5 is a known character, so unlike cell 6 it opens the pager.
		assertTrue(cell(5).hasOnClickListeners());
	}

	@Test
	public void tapOpensThePagerAtThatCharacterWithItsColumn() throws Exception {
		ViewPager pager = openPager(2);
		// A middle item shows both arrows; item 0 below hides the left one.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, arrow(R.id.signLeft).getVisibility());
		assertEquals(View.VISIBLE, arrow(R.id.signRight).getVisibility());

		pager = openFirst();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, arrow(R.id.signLeft).getVisibility());
		assertEquals(View.VISIBLE, arrow(R.id.signRight).getVisibility());

		// the system recreates the activity while the pager is shown; back leads to the grid
		controller.recreate();
		// controller.get returns the recreated activity, and later lookups must go through it.
		activity = controller.get();
		Ui.idle();
		Ui.back(activity);
		Ui.waitForPage(activity, C10CharacterColumnTableIcon.class);
	}

	@Test
	public void aCharacterWithoutAColumnGetsAnEmptyPage() throws Exception {
		C11_CharaterDataModel nobody = new C11_CharaterDataModel();
		// Only name_en is set, and no column exists for it; the page still lays out, with an empty
		// name.
		nobody.setName_en("nobody");
		ArrayList<C11_CharaterDataModel> list = new ArrayList<C11_CharaterDataModel>();
		list.add(nobody);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.actmain, C30CharacterColumnViewPager.newInstance(list, 0)).commit();
		Ui.waitForPage(activity, C30CharacterColumnViewPager.class);
		ViewPager pager = (ViewPager) arrow(R.id.newHeroPagerView);
		assertEquals(1, pager.getChildCount());
		assertEquals("", ((TextView) pager.getChildAt(0).findViewById(R.id.columnName)).getText().toString());
	}

	private ViewPager openFirst() throws Exception {
		// Pops the pager to get back to the grid that opened it.
		activity.getSupportFragmentManager().popBackStack();
		Ui.waitForPage(activity, C10CharacterColumnTableIcon.class);
		return openPager(0);
	}

	@Test
	public void arrowStepsSetsTheTitleAndArrowsComeBackNearTheBottom() throws Exception {
		ViewPager pager = openPager(5);
		arrow(R.id.signRight).performClick();
		Ui.idle();
		// Stepping right from item 5 reaches item 6, the last; both arrows hide until the page is
		// scrolled.
		assertEquals(6, pager.getCurrentItem());
		assertEquals("미확인", activity.getTitle().toString());
		assertEquals(View.GONE, arrow(R.id.signLeft).getVisibility());
		assertEquals(View.GONE, arrow(R.id.signRight).getVisibility());

		// in the last fifth the arrows fade in; at the bottom of the last page only the left one shows
		scroll(pager, "미확인", 0.9f);
		assertEquals(View.VISIBLE, arrow(R.id.signLeft).getVisibility());
		int alpha = arrow(R.id.signLeft).getBackground().getAlpha();
		// Partway through the fade the alpha lies strictly between 0 and 255.
		assertTrue(alpha > 0 && alpha < 255);
		scroll(pager, "미확인", 1f);
		assertEquals(255, arrow(R.id.signLeft).getBackground().getAlpha());
		assertEquals(View.GONE, arrow(R.id.signRight).getVisibility());
		scroll(pager, "미확인", 0.2f);
		// Scrolling back above the last fifth hides the arrow again.
		assertEquals(View.GONE, arrow(R.id.signLeft).getVisibility());

		// Returns to the bottom first so that the left arrow is shown and can be tapped.
		scroll(pager, "미확인", 1f);
		arrow(R.id.signLeft).performClick();
		Ui.idle();
		assertEquals(5, pager.getCurrentItem());
		assertEquals("아틀라스", activity.getTitle().toString());

		// back on page 0 after another page was scrolled: left hidden, right shown
		pager.setCurrentItem(0);
		Ui.idle();
		// Scrolling page 0 to its bottom must still leave the left arrow hidden, whatever the
		// earlier pages showed.
		scroll(pager, "노바", 1f);
		assertEquals(View.GONE, arrow(R.id.signLeft).getVisibility());
		assertEquals(View.VISIBLE, arrow(R.id.signRight).getVisibility());
	}
}
