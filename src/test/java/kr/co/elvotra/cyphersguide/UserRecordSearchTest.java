/*
 * Runs nickname searches end to end. setUp starts RecordServer on stubs/recordserver/records.json
 * and launches the main activity, and each test types a name on the search page, taps a search
 * button, and waits for the result page, a dialog or a toast. The helpers build on one another:
 * openSearch opens the page through the title-bar search button, type fills and submits the field
 * and waits until the title progress bar is GONE, search adds waitForResult, and searchForAlert
 * returns the message of the next dialog. The expected texts and counts come from the data file
 * the server answers from. Stored names and counts are read from the search page's
 * SharedPreferences files, whose names are found by reflection on that page's static fields.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import recordserver.RecordServer;

/** Nickname search against the record-server stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordSearchTest {
	/**
	 * Holds the replacement data file of the error test and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Tests that restart the server assign the new instance here, so tearDown stops whichever
	 * server is current.
	 */
	private HttpServer server;
	/**
	 * Kept next to the activity so that a test can recreate the activity; after recreate the
	 * activity must be read from it again.
	 */
	private ActivityController<A10MainActivity> controller;
	private A10MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = RecordServer.start(new File("stubs/recordserver/records.json"));
		controller = A10MainActivityTest.launch();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// stop(0) closes at once without waiting for open exchanges, which frees the port for the
		// next test's server.
		server.stop(0);
	}

	private View openSearch() throws Exception {
		activity.findViewById(R.id.btn_search).performClick();
		Ui.waitForPage(activity, B10UserRecordSearchPage.class);
		return Ui.page(activity).getView();
	}

	/** Types the name on the search page and taps the button; waits until the request is answered. */
	private View type(String nickName, int buttonId) throws Exception {
		// Every call reopens the search page through the title bar, so the field's view is always
		// read from the current page.
		View page = openSearch();
		((EditText) page.findViewById(R.id.userNinkName)).setText(nickName);
		page.findViewById(buttonId).performClick();
		// The progress bar going GONE marks the request as handled, whether it ended in a result,
		// a dialog or a toast; waitFor fails after 600 rounds with a 25 ms sleep in each.
		Ui.waitFor(() -> activity.findViewById(R.id.mainTitleProgressBar).getVisibility() == View.GONE);
		return page;
	}

	/** Searches for the app record; returns the message of the dialog that the search shows. */
	private String searchForAlert(String nickName) throws Exception {
		// Counted before typing, so that only a dialog raised by this search counts.
		int shown = ShadowDialog.getShownDialogs().size();
		type(nickName, R.id.userNickSearchBtn);
		return Ui.message(Ui.waitForDialog(shown));
	}

	private View search(String nickName, int buttonId) throws Exception {
		type(nickName, buttonId);
		return waitForResult();
	}

	private View waitForResult() throws Exception {
		// The result page appears before its views are filled; a non-empty grade marks the answer
		// as bound.
		Ui.waitForPage(activity, B20UserRecordSearchResult.class);
		final View result = Ui.page(activity).getView();
		Ui.waitFor(() -> text(result, R.id.resultGrade).length() > 0);
		return result;
	}

	/** The search page's preferences file that the named field of the page names. */
	private SharedPreferences store(String field) throws Exception {
		// The field must be static, because get(null) reads it without an instance; its value is
		// the name of the preferences file.
		Field name = B10UserRecordSearchPage.class.getDeclaredField(field);
		name.setAccessible(true);
		return activity.getSharedPreferences((String) name.get(null), Context.MODE_PRIVATE);
	}

	private SharedPreferences counts() throws Exception {
		return store("PROJECT_NAME_COUNT_SET");
	}

	private static ListAdapter list(View view, int id) {
		return ((ListView) view.findViewById(id)).getAdapter();
	}

	/** Taps the dialog's positive button. */
	private static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, such as the dismissal and the dialog's callbacks.
		Ui.idle();
	}

	/** The recent-games or game-detail dialog, once its rows are in. */
	private static Dialog waitForRows(int shownBefore) throws Exception {
		final Dialog dialog = Ui.waitForDialog(shownBefore);
		// The dialog is shown before its rows arrive; an adapter on the list marks them as in.
		Ui.waitFor(() -> list(dialog.getWindow().getDecorView(), R.id.result10_win_list) != null);
		return dialog;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void appRecordByKeyboardDoneShowsProfileGamesGradeAndRp() throws Exception {
		View page = openSearch();
		EditText field = (EditText) page.findViewById(R.id.userNinkName);
		field.setText("별빛");
		// IME_ACTION_DONE submits the search the way the keyboard's done key does, without a
		// button tap.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		View result = waitForResult();
		assertEquals("별빛", text(result, R.id.alphaResultNickName));
		assertEquals("은하수", text(result, R.id.resultClan));
		assertEquals("120승 80패 2중단", text(result, R.id.resultWinLoseStop));
		assertEquals("35급 골드 3", text(result, R.id.resultGrade));
		assertEquals("공식전RP : 1850", text(result, R.id.resultRP));
		assertEquals(11, ((ListView) result.findViewById(R.id.guideResultList)).getAdapter().getCount());
		assertEquals(View.VISIBLE, result.findViewById(R.id.alphaGuideResultTop5).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.alphaGuideResultAll).getVisibility());

		// the name is remembered and counted, and comes back on the search page
		assertEquals(1, counts().getInt("별빛", 0));
		// Reopening the page shows the last name in the field and as the first shortcut.
		page = openSearch();
		assertEquals("별빛", text(page, R.id.userNinkName));
		assertEquals("별빛", text(page, R.id.nickShot1_1));
	}

	@Test
	public void normalRecordShowsGradeAndRecentGamesOnly() throws Exception {
		// The normal button gives a smaller result: no win/loss line and no RP, a grade without
		// its tier part, no top-5 button, and 10 games in the list.
		View result = search("별빛", R.id.userNickSearchBtnNomal);
		assertEquals(activity.getString(R.string.userNickNameNomal1), text(result, R.id.characterColumnTitle));
		assertEquals(View.GONE, result.findViewById(R.id.resultWinLoseStop).getVisibility());
		assertEquals("35급", text(result, R.id.resultGrade));
		assertEquals(View.GONE, result.findViewById(R.id.resultRP).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.alphaGuideResultTop5).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.alphaGuideResultAll).getVisibility());
		assertEquals(10, list(result, R.id.guideResultList).getCount());
	}

	@Test
	public void fewerThanTenGamesShowTheGradeOnly() throws Exception {
		// With only 3 games, both the top-5 and the all-games buttons stay GONE.
		View result = search("새싹", R.id.userNickSearchBtn);
		assertEquals("소속된 클랜이 없습니다.", text(result, R.id.resultClan));
		assertEquals("2급", text(result, R.id.resultGrade));
		assertEquals(3, list(result, R.id.guideResultList).getCount());
		assertEquals(View.GONE, result.findViewById(R.id.alphaGuideResultTop5).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.alphaGuideResultAll).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.resultRP).getVisibility());
	}

	@Test
	public void playerWithoutGamesGetsTheNoRecordsText() throws Exception {
		View result = search("빈손", R.id.userNickSearchBtn);
		assertEquals(View.VISIBLE, result.findViewById(R.id.guideResultListNone).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.guideResultList).getVisibility());
		// Only the last two characters of the text are compared.
		assertEquals("높음", text(result, R.id.resultAccuseCnt1).substring(text(result, R.id.resultAccuseCnt1).length() - 2));
	}

	@Test
	public void unknownNameKeepsTheSearchPageAndSavesNothing() throws Exception {
		// The server answers an unknown name with 200 and an empty nickname; the page must stay
		// and no count may be stored.
		type("없는이름", R.id.userNickSearchBtn);
		assertTrue(Ui.page(activity) instanceof B10UserRecordSearchPage);
		assertTrue(counts().getAll().isEmpty());
	}

	@Test
	public void rejectedNamesSendNoRequest() throws Exception {
		// Special characters are refused before any request is sent; the second name checks an
		// ASCII pipe.
		assertEquals("특수문자는 사용할수 없습니다.", searchForAlert("별빛!"));
		assertEquals("특수문자는 사용할수 없습니다.", searchForAlert("Orbit|77"));

		// An empty name is reported by a toast, not a dialog, so it is read from ShadowToast.
		type("", R.id.userNickSearchBtn);
		assertEquals("닉네임을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// With both the mobile and the wifi entries cleared the app sees no connection and shows
		// its alert instead of sending the request.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals("네트워크 상태를 확인해 주세요.", searchForAlert("별빛"));
		assertTrue(Ui.page(activity) instanceof B10UserRecordSearchPage);
	}

	@Test
	public void anErrorResultOrNoServerShowsTheErrorDialog() throws Exception {
		File data = folder.newFile("records.json");
		// A one-player data file whose entry holds only a result code; the server sends that code,
		// and the dialog message shows 500.
		Files.write(data.toPath(), "{\"players\": {\"점검\": {\"result\": 500}}}".getBytes(StandardCharsets.UTF_8));
		server.stop(0);
		// The new server binds the same address and port as before, taken from the app's strings.
		server = RecordServer.start(data);
		assertEquals("500", searchForAlert("점검"));

		// With no server listening the connection fails, and the page must stay.
		server.stop(0);
		assertEquals("서버에 연결할 수 없습니다.", searchForAlert("별빛"));
		assertTrue(Ui.page(activity) instanceof B10UserRecordSearchPage);
	}

	@Test
	public void shortcutsShowSixMostSearchedNamesFillDeleteAndClear() throws Exception {
		// Seven names with counts 10 down to 4, so the order by count is the array order and the
		// seventh name only appears once a slot frees up.
		SharedPreferences.Editor editor = counts().edit();
		String[] names = {"가", "나", "다", "라", "마", "바", "사"};
		for (int i = 0; i < names.length; i++) {
			editor.putInt(names[i], 10 - i);
		}
		editor.commit();
		View page = openSearch();
		int[] shots = {R.id.nickShot1_1, R.id.nickShot1_2, R.id.nickShot1_3, R.id.nickShot2_1, R.id.nickShot2_2, R.id.nickShot2_3};
		// Six slots, three in each of two rows, filled with the most searched names first.
		for (int i = 0; i < shots.length; i++) {
			assertEquals(names[i], text(page, shots[i]));
			assertEquals(View.VISIBLE, page.findViewById(shots[i]).getVisibility());
		}

		// Tapping a shortcut copies its name into the field.
		page.findViewById(R.id.nickShot1_2).performClick();
		assertEquals("나", text(page, R.id.userNinkName));

		int shown = ShadowDialog.getShownDialogs().size();
		// Confirming the delete on the first slot removes that name's count and moves the others
		// up one slot: the second name moves to the first slot and the seventh now fills the last
		// slot.
		page.findViewById(R.id.nickShotDelete1_1).performClick();
		Dialog ask = Ui.waitForDialog(shown);
		assertEquals("가을(를) 삭제 하시겠습니까?", Ui.message(ask));
		ok(ask);
		assertFalse(counts().contains("가"));
		assertEquals("나", text(page, R.id.nickShot1_1));
		assertEquals("사", text(page, R.id.nickShot2_3));

		// Clearing the field also stores an empty OLD_NAME in the PROJECT_NAME preferences.
		page.findViewById(R.id.userNinkNameDelete).performClick();
		assertEquals("", text(page, R.id.userNinkName));
		assertEquals("", store("PROJECT_NAME").getString("OLD_NAME", null));
	}

	@Test
	public void recentGamesDialogListsTheGames() throws Exception {
		View result = search("별빛", R.id.userNickSearchBtn);
		int shown = ShadowDialog.getShownDialogs().size();
		result.findViewById(R.id.alphaGuideResultAll).performClick();
		Dialog dialog = waitForRows(shown);
		View window = dialog.getWindow().getDecorView();
		assertEquals(activity.getString(R.string.user10ResultTitle), text(window, R.id.resultPopTitle));
		// In this dialog the resultPopTime view carries the searched nickname.
		assertEquals("별빛", text(window, R.id.resultPopTime));
		ListAdapter rows = list(window, R.id.result10_win_list);
		assertEquals(11, rows.getCount());
		// The first row is built without a parent and its win/loss cell is checked.
		assertEquals("승", text(rows.getView(0, null, null), R.id.table10GameResultRowWinLose));

		// The close area must dismiss the dialog.
		window.findViewById(R.id.resultPopCloseLayout).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void topFivePageListsTheMostPlayedCharacters() throws Exception {
		View result = search("별빛", R.id.userNickSearchBtn);
		int shown = ShadowDialog.getShownDialogs().size();
		result.findViewById(R.id.alphaGuideResultTop5).performClick();
		Ui.waitForPage(activity, B30UserRecordSearchResultTop5.class);
		View page = Ui.page(activity).getView();
		// The page appears before its rows do; it waits for all five.
		Ui.waitFor(() -> list(page, R.id.guideResultTop5List).getCount() == 5);
		ListView list = (ListView) page.findViewById(R.id.guideResultTop5List);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("노바", text(first, R.id.top5RowName));
		assertEquals("20승 10패 0중단", text(first, R.id.top5RowWinLoseStop));
		// The fifth character has no known entry, so it gets the fallback name and question_icon.
		View unknown = list.getAdapter().getView(4, null, list);
		assertEquals("새로운능력자", text(unknown, R.id.top5RowName));
		assertEquals(R.drawable.question_icon,
				shadowOf(((ImageView) unknown.findViewById(R.id.top5RowChImage)).getDrawable()).getCreatedFromResId());

		// back and to the top 5 twice before the answers are in: each list gets its own rows only
		ListAdapter second = backAndTopFiveAgain();
		// The second page is not waited on; only this third page is.
		ListAdapter third = backAndTopFiveAgain();
		// By the time the third list has its rows, the second list must hold exactly its own five
		// rows too.
		Ui.waitFor(() -> third.getCount() == 5);
		assertEquals(5, second.getCount());

		// the system recreates the activity: the pages on the back stack keep their player
		controller.recreate();
		// controller.get returns the new instance; the old reference belongs to the destroyed
		// activity.
		activity = controller.get();
		Ui.idle();
		// Back from the recreated top-5 page must reach the result page, which still shows the
		// searched player.
		Ui.back(activity);
		Ui.waitForPage(activity, B20UserRecordSearchResult.class);
		assertEquals("별빛", text(Ui.page(activity).getView(), R.id.alphaResultNickName));
		// No dialog may appear after the first top-5 tap: not through the repeats and not through
		// the recreation.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	/** Goes back to the result and opens the top 5 again at once, with no answer handled between. */
	private ListAdapter backAndTopFiveAgain() {
		Ui.back(activity);
		// executePendingTransactions applies the pop at once instead of through the looper, so no
		// server answer is handled between the back press and the next tap.
		activity.getSupportFragmentManager().executePendingTransactions();
		Ui.page(activity).getView().findViewById(R.id.alphaGuideResultTop5).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		return list(Ui.page(activity).getView(), R.id.guideResultTop5List);
	}

	/** Opens the detail dialog of the first game of the player's app record. */
	private ListAdapter openGameDetail(String nickName) throws Exception {
		View result = search(nickName, R.id.userNickSearchBtn);
		ListView games = (ListView) result.findViewById(R.id.guideResultList);
		int shown = ShadowDialog.getShownDialogs().size();
		// The row view is built outside the list, and a click on its game-result cell opens the
		// detail dialog.
		games.getAdapter().getView(0, null, games).findViewById(R.id.resultRowGameResult).performClick();
		Dialog dialog = waitForRows(shown);
		assertEquals(activity.getString(R.string.userRoomResultTitlePop), text(dialog.getWindow().getDecorView(), R.id.resultPopTitle));
		return list(dialog.getWindow().getDecorView(), R.id.result10_win_list);
	}

	@Test
	public void gameDetailPadsEachSideToFiveAroundTheSeparator() throws Exception {
		ListAdapter rows = openGameDetail("별빛");
		// Eleven rows: five on each side and the separator at index 5.
		assertEquals(11, rows.getCount());
		// Index 5 is the separator, which has no nickname view; rows 3, 4 and 8 show empty
		// nicknames.
		String[] expected = {"별빛", "달빛", "새싹", "", "", null, "햇살", "바람", "", "구름", "새싹벗"};
		// each row is bound into a view of the separator or the first row, as the list recycles them
		View separator = rows.getView(5, null, null);
		for (int i = 0; i < expected.length; i++) {
			// The convert view depends on the row's view type: the separator view for rows of its
			// type, otherwise a fresh first-row view. getView must rebind the view it gets and not
			// keep that view's earlier text.
			View recycled = rows.getItemViewType(i) == rows.getItemViewType(5) ? separator : rows.getView(0, null, null);
			View row = rows.getView(i, recycled, null);
			TextView nick = (TextView) row.findViewById(R.id.roomResultNickname);
			if (expected[i] == null) {
				assertNull(nick);
			} else {
				assertEquals(expected[i], nick.getText().toString());
			}
		}
	}

	/** Searches the third player of the game detail again; returns the message of the alert that follows. */
	private String searchAgainForAlert(ListAdapter rows) throws Exception {
		int shown = ShadowDialog.getShownDialogs().size();
		// Row 2's click first asks for confirmation; once it is confirmed the failed search raises
		// a second dialog, and waitForDialog(shown + 1) waits for that one.
		rows.getView(2, null, null).performClick();
		ok(Ui.waitForDialog(shown));
		return Ui.message(Ui.waitForDialog(shown + 1));
	}

	@Test
	public void aPlayerInTheDetailCanBeSearchedAgainUnlessHeLeft() throws Exception {
		ListAdapter rows = openGameDetail("별빛");
		int shown = ShadowDialog.getShownDialogs().size();
		// Row 8, whose nickname is empty, gets the message for a player who left the game instead
		// of a search.
		rows.getView(8, null, null).performClick();
		assertEquals("게임중 유저가 이탈 하여 게임 정보를 확인할수 없습니다.", Ui.message(Ui.waitForDialog(shown)));

		// without a network or a server the alert comes and the search button is back
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the mobile network can be restored later.
		NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals("네트워크 상태를 확인해 주세요.", searchAgainForAlert(rows));
		// The title-bar search button must be visible again after the failed search.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
		// Only the mobile network is restored; wifi stays cleared.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		server.stop(0);
		assertEquals("서버에 연결할 수 없습니다.", searchAgainForAlert(rows));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());

		// A new server on the original data, so this search can succeed.
		server = RecordServer.start(new File("stubs/recordserver/records.json"));
		shown = ShadowDialog.getShownDialogs().size();
		rows.getView(2, null, null).performClick();
		Dialog ask = Ui.waitForDialog(shown);
		assertEquals("선택한 능력자를 재검색 합니다", Ui.message(ask));
		ok(ask);
		// Waits until the result page shows the third player of the detail.
		Ui.waitFor(() -> Ui.page(activity) instanceof B20UserRecordSearchResult
				&& "새싹".equals(text(Ui.page(activity).getView(), R.id.alphaResultNickName)));
	}
}
