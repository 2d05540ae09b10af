/*
 * Opens the shared database under this package's name and adds nothing.
 */
package com.pelnelio.core;

import android.content.Context;

public class DatabaseHelper extends com.pelnelio.common.DatabaseHelper {

	public DatabaseHelper(Context context) {
		super(context);
	}
}
