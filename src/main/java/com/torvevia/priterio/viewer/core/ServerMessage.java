package com.torvevia.priterio.viewer.core;

public class ServerMessage
{
    public void addCMSLogonInfo(EMCMSLogonInfo eMCMSLogonInfo) { }
    public void addCookieInfo(EMCookieInfo eMCookieInfo) { }
    public void addLogonInfo(EMLogonInfo eMLogonInfo) { }
    public Object getCurCMSLogonInfo() { return null; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public void setGroupPath(int[] groupPath) { this.groupPath = groupPath; }
    public void setPageN(int pageN) { this.pageN = pageN; }
    public void setSectionN(int sectionN) { this.sectionN = sectionN; }
    public void updatePEVersionN(int value) { }
    private String groupName;
    private int[] groupPath;
    private int pageN;
    private int sectionN;
}
