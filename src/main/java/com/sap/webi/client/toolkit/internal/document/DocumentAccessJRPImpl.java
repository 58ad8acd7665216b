/*
 * Adds nothing to DocumentAccessCommonImpl; every method, including the throwing local open and
 * save, is inherited.
 */
package com.sap.webi.client.toolkit.internal.document;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;

public class DocumentAccessJRPImpl extends DocumentAccessCommonImpl
{
	public DocumentAccessJRPImpl(LoginInfo loginInfo) throws WIException
	{
		super(loginInfo);
	}
}
