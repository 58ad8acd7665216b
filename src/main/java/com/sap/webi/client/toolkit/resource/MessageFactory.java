package com.sap.webi.client.toolkit.resource;

import com.sap.webi.client.toolkit.resource.message.CommonMessages;

public class MessageFactory
{
    public static CommonMessages create(Class<CommonMessages> classValue) { return null; }
}
