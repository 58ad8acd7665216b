package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>CookieInfoTable</code> is used for storing Cookie information.
 */

public class CookieInfoTable implements InfoTable {

	/**
	 * Keyed by cookie name, so a later cookie with the same name replaces the earlier one.
	 * Enumeration follows hashtable order, not arrival order.
	 */
	private Hashtable<String, EMCookieInfo> cookies = new Hashtable<String, EMCookieInfo>();

	/**
	 * @return Number of EMCookieInfo objects.
	 */
	public int size() {
		return cookies.size();
	}

	/**
	 * Returns an enumeration of the EMCookieInfo objects.
	 * @return An enumeration of EMCookieInfo objects.
	 */
	public Enumeration<EMCookieInfo> getElements() {
		return cookies.elements();
	}

	/**
	 * Updates EMCookieInfo hash table with supplied Cookie information.
	 * Equivalent to <code>update(EMCookieInfo, true)</code>.
	 * @param cookieInfo New Cookie information to add to Cookie table.
	 * @return Always true.
	 */
	public boolean update(EMCookieInfo cookieInfo) {
		return update(cookieInfo, true);
	}

	/**
	 * Updates EMCookieInfo hash table with supplied Cookie information.
	 * @param cookieInfo New Cookie information to add to Cookie table.
	 * @param addIfNew Whether or not the information should be added to the
	 *            table if it is not already in the table. If this parameter is
	 *            set to false and the information is not already in the table,
	 *            the information will not be added to the table and false will
	 *            be returned.
	 * @return True if the cookie was successfully added/updated in the table;
	 *         false if <code>addIfNew</code> is false and the cookie was not
	 *         found in the table.
	 */
	public boolean update(EMCookieInfo cookieInfo, boolean addIfNew) {
		String key = cookieInfo.getCookieName();
		// When addIfNew is false, only cookies already in the table are touched; an unknown name
		// is ignored and reported as false.
		if (!addIfNew && !cookies.containsKey(key))
			return false;

		// If cookie value is empty, the cookie is no longer valid: remove it
		// instead of add it or update it.
		if (cookieInfo.getCookieValue().length() > 0)
			cookies.put(key, cookieInfo);
		else
			cookies.remove(key);

		return true;
	}

	/*
	 * Returns a shallow copy of the cookie table; the EMCookieInfo entries
	 * themselves are shared with this table.
	 */
	public Object clone() {
		// Cookies later added to or removed from the copy leave this table unchanged.
		CookieInfoTable newTable = new CookieInfoTable();

		// Clone the values in the hashtable:
		newTable.cookies = (Hashtable<String, EMCookieInfo>) this.cookies.clone();

		// Return cloned table:
		return newTable;
	}

	/**
	 * Returns Cookie information of EMCookieInfo object as a string.
	 * @return Encoded Cookie information, or null if there is none.
	 */
	public String toString() {
		StringBuffer cookieString = new StringBuffer();

		Enumeration<EMCookieInfo> e = cookies.elements();
		while (e.hasMoreElements()) {
			EMCookieInfo cookieInfo = e.nextElement();
			// '&' goes only between entries, so two cookies give "<first>&<second>", with no
			// leading or trailing separator.
			if (cookieString.length() > 0)
				cookieString.append('&');
			cookieString.append(cookieInfo.toString());
		}

		String cookieStr = cookieString.toString();

		// An empty table yields null, not "".
		return (cookieStr.length() == 0) ? null : cookieStr;
	}
}
