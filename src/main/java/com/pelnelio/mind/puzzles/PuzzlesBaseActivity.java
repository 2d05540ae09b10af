/*
 * An empty Activity subclass that adds no fields or behavior.
 */
package com.pelnelio.mind.puzzles;

import android.app.Activity;

public class PuzzlesBaseActivity extends Activity {
}
