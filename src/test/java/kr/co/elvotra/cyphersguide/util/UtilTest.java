/*
 * Checks util helpers through Robolectric's shadows on a plain Activity built and set up anew for
 * each test. SoundManager must play samples by key, once or looped, and must play a file-loaded
 * sample only after the pool reports it loaded. SerializableCookie must bring a cookie through
 * Java serialization with all its fields. Two dialog classes must report their answers or finish
 * the activity. The shadow pool keeps some data in private fields, which the test reads by
 * reflection, and latest runs the main looper before taking the newest dialog.
 */
package kr.co.elvotra.cyphersguide.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** SoundManager, SerializableCookie and the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void soundManagerPlaysByKeyOnceOrLooped() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(activity);
		sounds.addSound("win", 11);
		sounds.addSound("7", 22);
		sounds.playSound("win");
		// The looped call passes the int 7 and must reach the sample added under the key "7",
		// resource 22.
		sounds.playLoopedSound(7);

		Field field = SoundManager.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(sounds));
		// In SoundPool a loop of 0 plays the sample once and -1 loops it without end.
		assertEquals(0, pool.getResourcePlaybacks(11).get(0).loop);
		assertEquals(-1, pool.getResourcePlaybacks(22).get(0).loop);
	}

	@Test
	public void setAndPlayPlaysTheSoundOnceItHasLoaded() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(activity);
		// The temp file gives setAndPlay a real file descriptor to load from.
		File file = File.createTempFile("beep", ".ogg");
		sounds.setAndPlay("beep", new AssetFileDescriptor(
				ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length()));

		Field field = SoundManager.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		SoundPool soundPool = (SoundPool) field.get(sounds);
		ShadowSoundPool pool = shadowOf(soundPool);
		// The live list of the shadow's playbacks; it must stay empty until the load is reported.
		List<?> played = (List<?>) shadowField(pool, "playedSounds");
		assertTrue(played.isEmpty());
		((SoundPool.OnLoadCompleteListener) shadowField(pool, "listener")).onLoadComplete(soundPool, sounds.mBeep, 0);
		assertEquals(sounds.mBeep, ((ShadowSoundPool.Playback) played.get(0)).soundId);
	}

	/** Robolectric's pool keeps what a sample loaded from a file needs in private fields. */
	private static Object shadowField(ShadowSoundPool pool, String name) throws Exception {
		Field field = ShadowSoundPool.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(pool);
	}

	@Test
	public void serializableCookieKeepsItsFields() throws Exception {
		// Every field is set away from its default, so each round-trip check means something.
		BasicClientCookie cookie = new BasicClientCookie("session", "abc123");
		cookie.setComment("login");
		cookie.setDomain("127.0.0.1");
		cookie.setExpiryDate(new Date(1764547200000L));
		cookie.setPath("/info");
		cookie.setVersion(1);
		cookie.setSecure(true);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources flushes it before the bytes are read back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new SerializableCookie(cookie));
		}
		Cookie read;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			read = ((SerializableCookie) in.readObject()).getCookie();
		}
		assertEquals("session", read.getName());
		assertEquals("abc123", read.getValue());
		assertEquals("login", read.getComment());
		assertEquals("127.0.0.1", read.getDomain());
		// Compared with the original's own date, which is the value the cookie actually holds.
		assertEquals(cookie.getExpiryDate(), read.getExpiryDate());
		assertEquals("/info", read.getPath());
		assertEquals(1, read.getVersion());
		assertTrue(read.isSecure());
	}

	private static AlertDialog latest() {
		// Runs the posted work, so the dialog is shown before it is taken.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void errorDialogReportsOkAsTrueAndAKeyAsFalse() {
		final List<Boolean> answers = new ArrayList<Boolean>();
		CallbackBoolean callback = new CallbackBoolean() {
			@Override
			public void callback(boolean result) {
				answers.add(result);
			}
		};
		new ShowErrorDialogSingleYes(activity, "오류", null, callback);
		AlertDialog ok = latest();
		// The OK button must dismiss the dialog and report true.
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ok.isShowing());

		new ShowErrorDialogSingleYes(activity, "오류", null, callback);
		AlertDialog key = latest();
		// A back-key ACTION_UP must dismiss the second dialog and report false.
		key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(key.isShowing());
		// The answers arrive in order: true from the button, then false from the key.
		assertEquals(List.of(true, false), answers);
		// Unlike the exit dialog, this dialog leaves the activity running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void appExitDialogFinishesTheActivity() {
		new ShowErrorDialogSingleAppExit(activity, "종료", null);
		AlertDialog dialog = latest();
		// The positive button must close the dialog and then finish the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
