package com.sap.webi.client.toolkit.usersession;

import com.sap.webi.client.toolkit.exception.WIException;

/**
 * The session of a user with the report server.
 */
public interface IUserSession
{
    void logon() throws WIException;

    void logonWithSerializedSession() throws WIException;

    void logoff();

    boolean isLogged();

    String getCachePath() throws WIException;

    void free();
}
