package com.sap.webi.client.toolkit.usersession;

import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;

public class UserSessionFactory
{
    public static IUserSession getUserSession(LoginInfo loginInfo, IWebIEngine iWebIEngine) { return null; }
}
