/*
 * Shows a plain notice with a single positive button and reports no result. The constructor shows
 * the dialog immediately, and both the button and a released back key just dismiss it through the
 * dlg field. After show, the message text is set to 12 dip with 1.2 line spacing and the button to
 * 13 dip, both in the given typeface.
 */
package kr.co.elvotra.cyphersguide.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

public class ShowNotieDialogSingleYes {

    AlertDialog.Builder alertDialog;
    AlertDialog dlg;
    Activity activity;
    Typeface textFace;

    public ShowNotieDialogSingleYes(Activity a, String msg, Typeface face) {
        activity = a;
        textFace = face;
        showDialog(msg);
    }

    public void showDialog(String msg) {

        // showDialog is public, but because the builder is created only once, later calls do
        // nothing and cannot change the message.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(msg);

            // The dialog itself ignores back presses and outside touches, which leaves the key
            // listener as the only back-key path.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dlg.dismiss();
                }
            });


            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // A back key release that was not canceled closes the dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        dlg.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            if (alertDialog != null) {
                // show both creates and displays the dialog; the message and button views looked
                // up below exist only from this point.
                dlg = alertDialog.show();

                TextView messageText = (TextView) dlg.findViewById(android.R.id.message);
                messageText.setLineSpacing(0, 1.2f);
                messageText.setTypeface(textFace, Typeface.NORMAL);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                dlg.setCustomTitle(messageText);

                TextView btn = (TextView) dlg.findViewById(android.R.id.button1);
                btn.setTypeface(textFace, Typeface.NORMAL);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                dlg.setCustomTitle(btn);
            }
        }
    }
}
