package com.sap.webi.client.toolkit.usersession;

import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.internal.WebIEngineJRPImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionDHTMLImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionJRPImpl;

/**
 * Creates the user session that fits the engine: the Java report panel engine gets its own
 * session, every other engine the DHTML one.
 */
public class UserSessionFactory
{
    public static IUserSession getUserSession(LoginInfo loginInfo, IWebIEngine webiEngine)
    {
        if (webiEngine instanceof WebIEngineJRPImpl)
        {
            return new UserSessionJRPImpl(loginInfo, webiEngine);
        }
        return new UserSessionDHTMLImpl(loginInfo, webiEngine);
    }
}
