/*
 * Dialog button listener that only dismisses the dialog it is attached to. MainActivity uses it
 * for its payment result alert.
 */
package net.daltenia.zhaocha;

import android.content.DialogInterface;

final class ActivityDismissListener implements DialogInterface.OnClickListener{
    final MainActivity activity;


    ActivityDismissListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
