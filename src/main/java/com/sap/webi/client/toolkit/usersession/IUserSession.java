package com.sap.webi.client.toolkit.usersession;

public interface IUserSession
{
    void free();
    String getCachePath();
    boolean isLogged();
    void logoff();
    void logon();
    void logonWithSerializedSession();
}
