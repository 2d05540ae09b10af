/*
 * Carries out a confirmed skip: it asks CoinsManager to spend 5 coins, then reveals the sequence
 * by painting each target button in its paired colour and starting the flip animation on it, and
 * finally disables the skip button until setupBoard turns it back on. It relies on setupBoard
 * having built targetButtonIds, colorIndices and flipAnimation for the current sequenceLength.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.pelnelio.Classes.CoinsManager;

final class SkipConfirmListener
    implements DialogInterface.OnClickListener
{

    final SerialBlocks activity;

    SkipConfirmListener(SerialBlocks serialblocks)
    {
        activity = serialblocks;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        CoinsManager manager = new CoinsManager(activity);
        manager.spendCoins(5,activity.scoreDatabase);
        for(int j = 0; j < activity.sequenceLength; j++)
        {
            Button button = (Button)(activity.findViewById(activity.targetButtonIds[j]));
            button.setBackgroundColor(Color.parseColor(activity.colorNames[activity.colorIndices[j]]));
            activity.correctColorText.setBackgroundColor(Color.parseColor("#8461AD"));
            button.startAnimation(activity.flipAnimation);
        }

        activity.skipButton.setClickable(false);
    }
}
