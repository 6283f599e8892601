package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Waits for the app as a user would: runs the main looper until a condition holds. */
final class Ui {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Presses the back key on the activity. */
	static void back(A10MainActivity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static Fragment page(A10MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.actmain);
	}

	static void waitForPage(final A10MainActivity activity, final Class<?> type) throws Exception {
		waitFor(() -> type.isInstance(page(activity)));
	}

	/** The message text of an alert dialog. */
	static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** The dialog shown after the given count of shown dialogs. */
	static Dialog waitForDialog(int shownBefore) throws Exception {
		waitFor(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
		return ShadowDialog.getLatestDialog();
	}
}
