/*
 * Keeps an ordered list of logon entries, merges new entries into it and renders completed entries
 * as one '&'-joined string. The entry overload replaces the first matching entry or appends. The
 * name/value overload builds an entry, copies a non-empty user ID or password into the first
 * match, or appends the entry. Rendering includes only entries that no longer need info and have a
 * user ID.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Vector;

public class LogonInfoTable implements InfoTable
{

    private Vector<EMLogonInfo> logonInfoList = new Vector<EMLogonInfo>();

    public int size()
    {
        return logonInfoList.size();
    }

    public Enumeration<EMLogonInfo> getElements()
    {
        return logonInfoList.elements();
    }

    public boolean update(EMLogonInfo _logonInfo)
    {
        // An entry that does not need info is ignored, and the method still returns true; every
        // path returns true.
        if (_logonInfo.needsInfo()) {
            int i = 0;
            for (i = 0; i < logonInfoList.size(); i++) {
                EMLogonInfo logonInfo = logonInfoList.elementAt(i);

                // Match by index when server and database are empty
                if ((logonInfo.getServerName().length() == 0
                     && logonInfo.getDatabaseName().length() == 0
                     && logonInfo.getIndex() != -1
                     && logonInfo.getIndex() == _logonInfo.getIndex())

                    // or by server, database and subreport name
                    || (logonInfo.getServerName().equalsIgnoreCase(_logonInfo.getServerName())
                        && logonInfo.getDatabaseName().equalsIgnoreCase(_logonInfo.getDatabaseName())
                        && logonInfo.getSubreportName().equalsIgnoreCase(_logonInfo.getSubreportName())))
                {
		    try {
			logonInfoList.setElementAt(_logonInfo, i);
		    } catch (ArrayIndexOutOfBoundsException aioobe) {}
                    return true;
                }
            }
            logonInfoList.addElement(_logonInfo);
        }
        return true;
    }

    public void update(String paramName, String paramValue)
    {

        EMLogonInfo _logonInfo = new EMLogonInfo(paramName, paramValue);
        int i = 0;
        for (i = 0; i < logonInfoList.size(); i++) {
            EMLogonInfo logonInfo = logonInfoList.elementAt(i);
            // Match by server, database and subreport name, or by index and subreport name
            if (_logonInfo.getIndex() == -1 &&
                (logonInfo.getServerName().equalsIgnoreCase(_logonInfo.getServerName())
                 && logonInfo.getDatabaseName().equalsIgnoreCase(_logonInfo.getDatabaseName())
                 && logonInfo.getSubreportName().equalsIgnoreCase(_logonInfo.getSubreportName()))
                || (_logonInfo.getIndex() != -1 &&
                    (logonInfo.getIndex() == _logonInfo.getIndex()
                     && logonInfo.getSubreportName().equalsIgnoreCase(_logonInfo.getSubreportName()))))
            {
                // An empty user ID or password leaves the stored value unchanged, so each can be
                // set by a separate call.
                if (_logonInfo.getUserID().length() > 0)
                    logonInfoList.elementAt(i).setUserID(_logonInfo.getUserID());
                if (_logonInfo.getPassword().length() > 0)
                    logonInfoList.elementAt(i).setPassword(_logonInfo.getPassword());
                return;
            }
        }
        // With no match, the entry is appended even if it lacks a user ID or password.
        logonInfoList.addElement(_logonInfo);
	return;
    }

    @Override
	public String toString()
    {
        return toString(null);
    }

    /**
     * Each qualifying entry renders itself with the given key, which may be null.
     */
    public String toString(EMPublicKey publicKey)
    {
        StringBuffer sbLogonString = new StringBuffer();
        int n = logonInfoList.size();
        for (int i = 0; i < n; i++) {
            EMLogonInfo logonInfo = logonInfoList.elementAt(i);
            if (!logonInfo.needsInfo()
                && logonInfo.getUserID().length() > 0) {
                if (sbLogonString.length() > 0) {
                    sbLogonString.append('&');
                }
                sbLogonString.append(logonInfo.toString(publicKey));
            }
        }
        String sLogonString = sbLogonString.toString();
        // An empty result is returned as null, not "".
        return (sLogonString.length() == 0) ? null : sLogonString;
    }
}
