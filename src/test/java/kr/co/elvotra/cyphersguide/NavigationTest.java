/*
 * Drives the main activity through Robolectric as a user would: taps on sliding-menu rows,
 * main-page buttons, the title bar and the back key, then checks which fragment fills the content
 * frame, the back-stack depth, the menu's row markers, the dialogs shown and the intents started.
 * Each test gets a fresh activity in setUp. The helpers tap a menu row and run the main looper,
 * answer the newest dialog, and check the hand-off to the mobile web. Before each action a test
 * counts the dialogs shown so far, so that a helper waits for a newer dialog instead of taking an
 * older one.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side menu, the main page, the title bar, the back key and the mobile web. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Replaced in setUp before every test; each helper reads its fragments and views through it.
	 */
	private A10MainActivity activity;

	@Before
	public void setUp() {
		activity = A10MainActivityTest.start();
	}

	private ListView menu() {
		// Looked up again on each call, so callers get the list of whatever fragment sits in
		// R.id.menu_frame at that moment.
		return ((A00MainMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
	}

	private void tapMenu(int position) {
		ListView list = menu();
		// Passes the row's child view, its position and its id, as a real tap does; getChildAt
		// only finds rows that are laid out. Ui.idle then runs the queued main-looper work, so the
		// page change is done before any assertion.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Ui.idle();
	}

	/** Answers the dialog shown since the given count with the given button. */
	private static String answer(int shownBefore, int button) throws Exception {
		// Waits until more dialogs than shownBefore have been shown, then takes the newest; its
		// message is read before the click because the click dismisses it.
		AlertDialog dialog = (AlertDialog) Ui.waitForDialog(shownBefore);
		String message = Ui.message(dialog);
		dialog.getButton(button).performClick();
		Ui.idle();
		return message;
	}

	private void assertMobileWebOpens(int shownBefore) throws Exception {
		// After a positive answer the activity must have started an ACTION_VIEW intent for an http
		// URL ending in /game/item/itembox.mobile; getNextStartedActivity consumes that intent.
		assertTrue(answer(shownBefore, DialogInterface.BUTTON_POSITIVE).endsWith("모바일 웹 페이지로 이동합니다."));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http", intent.getScheme());
		assertTrue(intent.getDataString().endsWith("/game/item/itembox.mobile"));
	}

	@Test
	public void sideMenuRowsLeadToTheirPagesHighlightTheRowAndClose() throws Exception {
		// A tap on row 1 before the menu is opened must leave the page as A20GuideMain.
		tapMenu(1);
		assertTrue(Ui.page(activity) instanceof A20GuideMain);

		View menuButton = activity.findViewById(R.id.btn_title);
		// Rows and pages are paired by index. Ending on row 0 returns to the main page and leaves
		// row 0 selected for the background check after the loop.
		int[] rows = {1, 2, 3, 0};
		Class<?>[] pages = {B10UserRecordSearchPage.class, C10CharacterColumnTableIcon.class, D10HistoryViewPager.class, A20GuideMain.class};
		for (int i = 0; i < rows.length; i++) {
			// The title-bar button opens the menu before each tap; the tap must both swap the page
			// and close the menu.
			menuButton.performClick();
			assertTrue(activity.getSlidingMenu().isBehindShowing());
			tapMenu(rows[i]);
			assertTrue(pages[i].isInstance(Ui.page(activity)));
			assertFalse(activity.getSlidingMenu().isBehindShowing());
			// Only the tapped row shows its point marker: after row 3, for example, rows 0 to 4
			// read INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE.
			for (int row = 0; row < 5; row++) {
				View marker = menu().getChildAt(row).findViewById(R.id.menu_list_point);
				assertEquals(row == rows[i] ? View.VISIBLE : View.INVISIBLE, marker.getVisibility());
			}
		}
		// Row 0 was selected last, so its background must be a ColorDrawable in the selection
		// color.
		assertEquals(activity.getResources().getColor(R.color.alpha_bgcolor_menu_selete),
				((ColorDrawable) menu().getChildAt(0).getBackground()).getColor());

		menuButton.performClick();
		// Counted before the tap so that the helper waits for the dialog this tap raises.
		int shown = ShadowDialog.getShownDialogs().size();
		tapMenu(4);
		// Row 4 keeps the page: the menu stays open while the dialog asks about the mobile web,
		// and a further title-bar tap closes it.
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		assertMobileWebOpens(shown);
		menuButton.performClick();
		assertFalse(activity.getSlidingMenu().isBehindShowing());
	}

	@Test
	public void mainPageButtonsOpenSearchAndTheMobileWeb() throws Exception {
		activity.findViewById(R.id.main_button_1).performClick();
		Ui.waitForPage(activity, B10UserRecordSearchPage.class);

		// The title tap returns to the main page, where the mobile-web button is.
		activity.findViewById(R.id.mainTopTitle).performClick();
		Ui.waitForPage(activity, A20GuideMain.class);
		int shown = ShadowDialog.getShownDialogs().size();
		activity.findViewById(R.id.main_button_3_2).performClick();
		assertMobileWebOpens(shown);
	}

	/** Opens a character column: the grid, then the pager on the back stack. */
	private void openColumn() throws Exception {
		// The first cell of the grid's first row opens the pager, which goes on the back stack, so
		// the depth becomes 1; the title and back-key tests build on this.
		activity.findViewById(R.id.main_button_3_1).performClick();
		Ui.waitForPage(activity, C10CharacterColumnTableIcon.class);
		TableLayout table = (TableLayout) Ui.page(activity).getView().findViewById(R.id.columnTabelIcon);
		((ViewGroup) table.getChildAt(0)).getChildAt(0).performClick();
		Ui.waitForPage(activity, C30CharacterColumnViewPager.class);
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void titleTapGoesToTheMainPageWithTheBackStackCleared() throws Exception {
		openColumn();
		activity.findViewById(R.id.mainTopTitle).performClick();
		Ui.waitForPage(activity, A20GuideMain.class);
		// The title tap must empty the back stack, not just pop the pager.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void backKeyGoesOnePageBackThenAsksBeforeExit() throws Exception {
		// other keys, such as volume, are left to the system
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		openColumn();
		// The first back press pops the pager and shows the grid again.
		Ui.back(activity);
		Ui.waitForPage(activity, C10CharacterColumnTableIcon.class);

		int shown = ShadowDialog.getShownDialogs().size();
		// The grid is not on the back stack, so this press asks about exiting; the negative answer
		// keeps the activity running.
		Ui.back(activity);
		assertEquals("종료 하시겠습니까?", answer(shown, DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());

		shown = ShadowDialog.getShownDialogs().size();
		Ui.back(activity);
		// The positive answer to the same question finishes the activity.
		answer(shown, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
