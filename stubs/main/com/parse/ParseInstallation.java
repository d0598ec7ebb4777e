// Stand-in for the Parse SDK's ParseInstallation: one installation per process, whose background
// save only counts the saves, as there is no server to save to.
package com.parse;

public class ParseInstallation {
	private static final ParseInstallation current = new ParseInstallation();
	public int saves;

	public static ParseInstallation getCurrentInstallation() {
		return current;
	}

	public void saveInBackground() {
		saves++;
	}
}
