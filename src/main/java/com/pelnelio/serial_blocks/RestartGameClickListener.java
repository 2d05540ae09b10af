/*
 * Restart button handler. It shows a toast inflated from the custom_toast layout, deducts 5 coins
 * through CoinsManager against the screen's score database, then starts a fresh SerialBlocks
 * activity and finishes this one.
 */
package com.pelnelio.serial_blocks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * Shows the custom toast, spends 5 coins and restarts the game.
 */
final class RestartGameClickListener implements DialogInterface.OnClickListener {

    final SerialBlocks blocks;

    RestartGameClickListener(SerialBlocks blocks) {
        this.blocks = blocks;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Any exception from inflating, spending or starting is caught with no action. A failure
        // part way keeps the steps already done, and the current screen stays open.
        try {
            Toast toast = new Toast(blocks);
            LayoutInflater inflater = (LayoutInflater) blocks
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toast.setView(inflater.inflate(R.layout.custom_toast,
                    null, false));
            toast.show();
            CoinsManager coins = new CoinsManager(blocks);
            coins.spendCoins(5, blocks.scoreDatabase);

            blocks.startActivity(new Intent(blocks, SerialBlocks.class));
            blocks.finish();
        } catch (Exception ex) {
        }
    }
}
