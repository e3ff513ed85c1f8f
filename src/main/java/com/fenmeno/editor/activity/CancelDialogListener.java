/*
 * Dialog button handler that cancels its dialog for whichever button id it receives; it keeps a
 * MirrorActivity reference.
 */
package com.fenmeno.editor.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MirrorActivity activity;

    CancelDialogListener(MirrorActivity mirrorActivity) {
        this.activity = mirrorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
