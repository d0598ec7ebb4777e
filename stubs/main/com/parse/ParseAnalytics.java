// Stand-in for the Parse SDK's ParseAnalytics: it keeps the last opening intent and sends nothing.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {
	public static Intent lastOpenedIntent;

	public static void trackAppOpened(Intent intent) {
		lastOpenedIntent = intent;
	}
}
