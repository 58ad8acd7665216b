package com.sap.webi.client.toolkit.document;

import com.sap.webi.client.toolkit.Deployment;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.internal.document.DocumentAccessDHTMLImpl;
import com.sap.webi.client.toolkit.internal.document.DocumentAccessRCImpl;

/**
 * Creates the document access that fits the deployment: the rich client works on local files
 * too, every other deployment only on the repository.
 */
public class DocumentAccessFactory
{
    public static IDocumentAccess getDocumentAccess(LoginInfo loginInfo) throws WIException
    {
        if (Deployment.RICHCLIENT.equals(loginInfo.get(LoginKey.DEPLOYMENT)))
        {
            return new DocumentAccessRCImpl(loginInfo);
        }
        return new DocumentAccessDHTMLImpl(loginInfo);
    }
}
