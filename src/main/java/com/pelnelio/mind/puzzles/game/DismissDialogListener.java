/*
 * Dialog button listener for the settings screen that just dismisses the dialog it belongs to.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingScreen settingScreen;

    DismissDialogListener(SettingScreen screen) {
        settingScreen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
