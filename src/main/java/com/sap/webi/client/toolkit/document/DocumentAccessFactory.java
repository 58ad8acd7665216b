package com.sap.webi.client.toolkit.document;

import com.sap.webi.client.toolkit.LoginInfo;

public class DocumentAccessFactory
{
    public static IDocumentAccess getDocumentAccess(LoginInfo loginInfo) { return null; }
}
