/*
 * Passes the context to the common helper, so it opens the same brainiac.db.
 */
package com.pelnelio.database;

import android.content.Context;

public class DatabaseHelper extends com.pelnelio.common.DatabaseHelper {

	public DatabaseHelper(Context context) {
		super(context);
	}
}
