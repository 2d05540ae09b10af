/*
 * Confirm action that resets the player's account state. It signs out of Play Games, writes 0 to
 * the coins record and clears the signed-in preference, then returns result 100, opens the
 * registration screen and closes settings.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.games.Games;

final class ResetCoinsDialogListener implements DialogInterface.OnClickListener {
    final SettingScreen settingScreen;

    ResetCoinsDialogListener(SettingScreen screen) {
        settingScreen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Games.signOut(settingScreen.apiClient);
        ContentValues values = new ContentValues();
        // The count is stored as the string "0", the same text form that PilotEyeGameScreen later
        // parses from coinscount.
        values.put("coinscount", "0");
        settingScreen.dbHelper.saveRecord("coins", values);
        // commit writes synchronously, so the signed-in flag is already false before the
        // registration screen starts.
        settingScreen.prefs.edit().putBoolean(PrefKeys.SIGNED_IN, false)
                .commit();

        // The result is set before finish so that 100 reaches the activity that started settings.
        settingScreen.setResult(100);
        settingScreen.startActivity(new Intent(settingScreen,
                RegisterationScreen.class));
        if (!settingScreen.animationsDisabled)
            settingScreen
                    .overridePendingTransition(R.anim.movebutton2,
                            R.anim.movebutton1);
        settingScreen.finish();
        dialog.dismiss();

    }

}
