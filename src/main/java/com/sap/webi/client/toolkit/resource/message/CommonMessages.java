package com.sap.webi.client.toolkit.resource.message;

import com.sap.webi.client.toolkit.AboutInfos;

public class CommonMessages
{
    public CommonMessages LOC_TIME_DAY = new CommonMessages();
    public CommonMessages LOC_TIME_HOUR = new CommonMessages();
    public CommonMessages LOC_TIME_LESS_ONE_MIN = new CommonMessages();
    public CommonMessages LOC_TIME_MIN = new CommonMessages();
    public CommonMessages LOC_TIME_ONE_DAY = new CommonMessages();
    public CommonMessages LOC_TIME_ONE_HOUR = new CommonMessages();
    public CommonMessages LOC_TIME_ONE_MIN = new CommonMessages();
    public CommonMessages LOC_TIME_ONE_YEAR = new CommonMessages();
    public CommonMessages LOC_TIME_YEAR = new CommonMessages();
    public Object rc_LOGININFO_CONNECTED = null;
    public Object rc_LOGININFO_CONNECTEDHTTP = null;
    public Object rc_LOGININFO_DISCONNECTED = null;
    public Object rc_LOGININFO_STANDALONE = null;
    public String get() { return null; }
}
