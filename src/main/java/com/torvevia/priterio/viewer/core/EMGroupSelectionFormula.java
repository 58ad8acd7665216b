package com.torvevia.priterio.viewer.core;

import java.util.Locale;

/**
 * <code>EMGroupSelectionFormula</code> is used for initializing the Crystal
 * group selection formula for finding a group node in the group tree.
 */

public class EMGroupSelectionFormula extends EM_Object {
	private static final String TAG = "gf";

	public static boolean isOneOf(String infoObject) {
		infoObject = infoObject.toLowerCase(Locale.ENGLISH);
		// Case-insensitive prefix test, so "GF1" matches.
		return infoObject.indexOf(TAG) == 0;
	}
}
