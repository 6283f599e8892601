/*
 * Drives A10MainActivity under Robolectric through a full launch. It checks the fragments and the
 * first-launch notice, the rating dialog that opens the market page, the logging of launcher apps,
 * the PNG screenshot and the mobile network check. The helpers launch and start are shared with
 * the other test classes, which build on the activity they return.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class A10MainActivityTest {

	static A10MainActivity start() {
		return launch().get();
	}

	static ActivityController<A10MainActivity> launch() {
		ActivityController<A10MainActivity> controller = Robolectric.buildActivity(A10MainActivity.class).setup();
		// Runs the work that creation posted to the main looper, so the fragments and the notice
		// dialog exist before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void startShowsMainPageMenuAndTheNoticeOnFirstLaunchOnly() {
		A10MainActivity first = start();
		assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.actmain) instanceof A20GuideMain);
		assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof A00MainMenuFragment);
		assertTrue(first.findViewById(R.id.title).isShown());

		// Right after the first launch, the newest dialog is the notice.
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertTrue(Ui.message(notice).contains("[필수 접근권한]"));
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles after the click so that the dismissal has run before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());
		assertFalse(first.isFinishing());

		// The second launch in the same test shows no dialog at all, so the shown count stays at
		// one, the first notice.
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateTheAppAsksThenOpensTheMarketPage() throws Exception {
		A10MainActivity activity = start();
		// Counting the shown dialogs first lets waitForDialog pick out only the one that
		// sendThisMaket opens.
		int shown = ShadowDialog.getShownDialogs().size();
		activity.sendThisMaket();
		AlertDialog ask = (AlertDialog) Ui.waitForDialog(shown);
		assertEquals("소중한 평가를 해주실꺼죠?", Ui.message(ask));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's work run before the next started activity is read.
		Ui.idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
	}

	@Test
	public void launcherAppsAreLogged() {
		A10MainActivity activity = start();
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "org.example.notes";
		app.activityInfo.name = "org.example.notes.NotesActivity";
		app.nonLocalizedLabel = "메모";
		Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a launcher app for the MAIN/LAUNCHER intent so that showShareAvailableApps
		// finds it; clearing the log afterwards keeps only lines from that call.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, app);
		ShadowLog.clear();

		activity.showShareAvailableApps();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(A10MainActivity.PAGE_NAME_SUB)) {
			// Other lines may share the tag, so one exact match among them is enough.
			logged |= item.msg.equals("appName : 메모, appActivity : org.example.notes.NotesActivity, appPackageName : org.example.notes");
		}
		assertTrue(logged);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screenShotWritesAPngOfTheViewAndReturnsItsPath() throws Exception {
		// Reports external storage as mounted before the screenshot is taken.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		A10MainActivity activity = start();
		String path = activity.screenShotAndUrl(activity.findViewById(R.id.actmain));
		File file = new File(path);
		// The folder name equals SAVE_DIRECTORY less its first character, so the constant starts
		// with a separator.
		assertEquals(A10MainActivity.SAVE_DIRECTORY.substring(1), file.getParentFile().getName());
		assertTrue(path.endsWith(".png"));
		byte[] bytes = Files.readAllBytes(file.toPath());
		// A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
		// are checked.
		assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
	}

	@Test
	public void mobileNetworkCheckFollowsTheMobileConnection() {
		A10MainActivity activity = start();
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network makes the check true; clearing that network info to null must
		// turn it false.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(activity.checkMobileNetWork());
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(activity.checkMobileNetWork());
	}
}
