/*
 * Button listener for the dialog that PaymentResultHandler shows. onClick only dismisses the
 * dialog it belongs to.
 */
package net.daltenia.zhaocha;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnClickListener{
    final PaymentResultHandler handler;


    ResultDismissListener(PaymentResultHandler handler){
        this.handler = handler;

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
