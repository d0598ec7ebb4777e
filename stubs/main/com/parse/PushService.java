// Stand-in for the Parse SDK's PushService: it keeps the default push callback and receives no push.
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {
	public static Context callbackContext;
	public static Class<? extends Activity> defaultPushCallback;

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		callbackContext = context;
		defaultPushCallback = cls;
	}
}
