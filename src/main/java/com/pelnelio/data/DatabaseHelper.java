/*
 * Opens the same database through the database package's subclass.
 */
package com.pelnelio.data;

import android.content.Context;

public class DatabaseHelper extends com.pelnelio.database.DatabaseHelper {

	public DatabaseHelper(Context context) {
		super(context);
	}
}
