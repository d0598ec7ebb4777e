// Stand-in for the Parse SDK's Parse class. The Parse service is gone and no served parse-android
// has every member the app calls, so this keeps what it is handed and reaches no network.
package com.parse;

import android.content.Context;

public class Parse {
	public static Context context;
	public static String applicationId;
	public static String clientKey;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.context = context;
		Parse.applicationId = applicationId;
		Parse.clientKey = clientKey;
	}
}
