package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class A10MainActivityTest {

	static A10MainActivity start() {
		A10MainActivity activity = Robolectric.buildActivity(A10MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsMainPageMenuAndTheNoticeOnFirstLaunchOnly() {
		A10MainActivity first = start();
		assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.actmain) instanceof A20GuideMain);
		assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof A00MainMenuFragment);
		assertTrue(first.findViewById(R.id.title).isShown());

		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		TextView message = (TextView) notice.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().contains("[필수 접근권한]"));
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());

		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
