/*
 * Shows a modal dialog with one positive button and reports the user's choice through a
 * CallbackBoolean: true when the button is pressed, false when the back key is released. The
 * constructor stores the activity, callback and typeface, and shows the dialog at once. Each path
 * calls the callback before dismissing through the dlg field. After show, the message and positive
 * button are restyled with the typeface at 48 dip.
 */
package kr.co.elvotra.cyphersguide.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

public class ShowErrorDialogSingleYes {

    AlertDialog.Builder alertDialog;
    AlertDialog dlg;
    Activity activity;
    Typeface textFace;
    /**
     * Must be non-null, since both listeners call it without a check.
     */
    private CallbackBoolean callback;

    public ShowErrorDialogSingleYes(Activity a, String msg, Typeface face, CallbackBoolean callback) {
        activity = a;
        this.callback = callback;
        textFace = face;
        showDialog(msg);
    }


    public void showDialog(String msg) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(msg);

            // With cancel disabled, only the button and the back-key listener close the dialog,
            // and each of those paths calls the callback once.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.callback(true);
                    dlg.dismiss();
                }
            });


            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // A back key release that was not canceled reports false and closes the dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        callback.callback(false);
                        dlg.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Nothing is shown for an activity that is already destroyed; dlg then stays null and
            // the callback is never called.
            if (alertDialog != null && !activity.isDestroyed()) {
                dlg = alertDialog.show();

                TextView messageText = (TextView) dlg.findViewById(android.R.id.message);
                messageText.setLineSpacing(0, 1.2f);
                messageText.setTypeface(textFace, Typeface.NORMAL);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

                dlg.setCustomTitle(messageText);

                TextView btn = (TextView) dlg.findViewById(android.R.id.button1);
                btn.setTypeface(textFace, Typeface.NORMAL);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

                dlg.setCustomTitle(btn);


                btn = (TextView) dlg.findViewById(android.R.id.button2);
                btn.setTypeface(textFace, Typeface.NORMAL);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

                dlg.setCustomTitle(btn);

            }
        }
    }
}
