/*
 * Shows a modal error dialog as soon as it is constructed, and finishes the given activity once
 * the user closes it. The constructor stores the activity and typeface, then showDialog builds the
 * dialog with one positive button and a key listener. Both the button and the key listener dismiss
 * the dialog through the dlg field and then call finish on the activity. After show, the message
 * and button text views are restyled with the supplied typeface at a larger size.
 */
package kr.co.elvotra.cyphersguide.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

public class ShowErrorDialogSingleAppExit {

    AlertDialog.Builder alertDialog;
    /**
     * Set only by the show call below; both listeners read it, which works because they can only
     * fire after the dialog is on screen.
     */
    AlertDialog dlg = null;
    Activity activity;
    Typeface textFace;

    public ShowErrorDialogSingleAppExit(Activity a, String msg, Typeface face) {
        activity = a;
        textFace = face;
        showDialog(msg);
    }

    private void showDialog(String msg) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(msg);
            // Not cancelable, so back presses and outside touches do not close it on their own;
            // the key listener below supplies the back-key path.
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dlg.dismiss();
                    activity.finish();
                }
            });


            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // A back key release that was not canceled closes the dialog and the activity
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP
                            && !event.isCanceled()) {
                        dlg.dismiss();
                        activity.finish();
                        return true;
                    }
                    return false;
                }
            });

            if (activity != null) {
                dlg = alertDialog.show();

                TextView messageText = (TextView) dlg
                        .findViewById(android.R.id.message);
                // Adds no extra spacing and multiplies the line height by 1.2.
                messageText.setLineSpacing(0, 1.2f);
                messageText.setTypeface(textFace, Typeface.NORMAL);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

                dlg.setCustomTitle(messageText);

                TextView btn = (TextView) dlg
                        .findViewById(android.R.id.button1);
                btn.setTypeface(textFace, Typeface.NORMAL);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

                dlg.setCustomTitle(btn);

            }
        }
    }
}
