package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>CMSLogonInfoTable</code> is used for storing CMS logon information.
 */

public class CMSLogonInfoTable implements InfoTable {

	/**
	 * Holds at most one entry: both update methods add only when the list is empty, and otherwise
	 * replace or modify element 0.
	 */
	private Vector<EMCMSLogonInfo> cmsLogonInfoList = new Vector<EMCMSLogonInfo>();

	/**
	 * @return Number of EMCMSLogonInfo objects in the table; currently this
	 *         number is either 0 or 1.
	 */
	public int size() {
		return cmsLogonInfoList.size();
	}

	/**
	 * Returns the EMCMSLogonInfo objects in the table for enumeration.
	 * @return Enumeration of EMCMSLogonInfo objects; currently this enumeration
	 *         has at most one object.
	 */
	public Enumeration<EMCMSLogonInfo> getElements() {
		return cmsLogonInfoList.elements();
	}

	/**
	 * Updates EMCMSLogonInfo object list with supplied logon information.
	 * @param cmsLogonInfo New logon information.
	 * @return Always true.
	 */
	public boolean update(EMCMSLogonInfo cmsLogonInfo) {
		// A second logon replaces the first instead of being appended, so size() stays 0 or 1.
		if (cmsLogonInfoList.size() == 0)
			cmsLogonInfoList.addElement(cmsLogonInfo);
		else
			cmsLogonInfoList.setElementAt(cmsLogonInfo, 0);

		return true;
	}

	/**
	 * Updates the EMCMSLogonInfo object with the UI-specific information.
	 * @param paramName The name of the information to update.
	 * @param paramValue The value for the given name.
	 */
	public void update(String paramName, String paramValue) {
		// A single parameter can arrive before any logon object exists, so an empty EMCMSLogonInfo
		// is created to receive it.
		if (cmsLogonInfoList.size() == 0)
			cmsLogonInfoList.addElement(new EMCMSLogonInfo());

		EMCMSLogonInfo cmsLogonInfo = cmsLogonInfoList.elementAt(0);
		cmsLogonInfo.setData(paramName, paramValue);
	}

	/**
	 * Returns logon information of EMCMSLogonInfo object as a string.
	 * @return Encoded CMS logon information, or null if there is none.
	 */
	public String toString() {
		return toString(null);
	}

	/**
	 * Returns logon information of EMCMSLogonInfo object as a string.
	 * @param publicKey Public key to use for encrypting/encoding user ID and
	 *            password.
	 * @return Encrypted/encoded CMS logon information, or null if there is
	 *         none.
	 */
	public String toString(EMPublicKey publicKey) {
		if (cmsLogonInfoList.size() == 0)
			return null;

		StringBuffer result = new StringBuffer();

		EMCMSLogonInfo cmsLogonInfo = cmsLogonInfoList.elementAt(0);
		// Nothing is written while the logon still needs input or has no user name; the method
		// then returns null rather than an empty string.
		if (!cmsLogonInfo.needsInfo() && cmsLogonInfo.getUserName().length() > 0)
			result.append(cmsLogonInfo.toString(publicKey));

		return (result.length() == 0) ? null : result.toString();
	}
}
