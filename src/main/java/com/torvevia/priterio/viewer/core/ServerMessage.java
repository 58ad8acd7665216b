package com.torvevia.priterio.viewer.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server told the viewer in one message: the logon requests, the cookies, the page and
 * section, the group path and name, and the highest version of the print engine that its
 * records need.
 */
public class ServerMessage
{
    private final List<EMCMSLogonInfo> cmsLogonInfos = new ArrayList<EMCMSLogonInfo>();
    private final List<EMCookieInfo> cookieInfos = new ArrayList<EMCookieInfo>();
    private final List<EMLogonInfo> logonInfos = new ArrayList<EMLogonInfo>();
    private String groupName;
    private int[] groupPath;
    private int pageN;
    private int sectionN;
    private int peVersionN;

    public void addCMSLogonInfo(EMCMSLogonInfo cmsLogonInfo)
    {
        cmsLogonInfos.add(cmsLogonInfo);
    }

    /**
     * The CMS logon request added last, which the authentication types that follow it belong
     * to; null where there is none.
     */
    public EMCMSLogonInfo getCurCMSLogonInfo()
    {
        return cmsLogonInfos.isEmpty() ? null : cmsLogonInfos.get(cmsLogonInfos.size() - 1);
    }

    public List<EMCMSLogonInfo> getCMSLogonInfos()
    {
        return cmsLogonInfos;
    }

    public void addCookieInfo(EMCookieInfo cookieInfo)
    {
        cookieInfos.add(cookieInfo);
    }

    public List<EMCookieInfo> getCookieInfos()
    {
        return cookieInfos;
    }

    public void addLogonInfo(EMLogonInfo logonInfo)
    {
        logonInfos.add(logonInfo);
    }

    public List<EMLogonInfo> getLogonInfos()
    {
        return logonInfos;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupPath(int[] groupPath)
    {
        this.groupPath = groupPath;
    }

    public int[] getGroupPath()
    {
        return groupPath;
    }

    public void setPageN(int pageN)
    {
        this.pageN = pageN;
    }

    public int getPageN()
    {
        return pageN;
    }

    public void setSectionN(int sectionN)
    {
        this.sectionN = sectionN;
    }

    public int getSectionN()
    {
        return sectionN;
    }

    /**
     * Raises the print engine version that the message needs to the given one, where it is
     * higher.
     */
    public void updatePEVersionN(int versionN)
    {
        peVersionN = Math.max(peVersionN, versionN);
    }

    public int getPEVersionN()
    {
        return peVersionN;
    }
}
