package com.sap.webi.client.toolkit.rot.rotranslator;

public class ROHandlerFactory
{
    public static IROTranslatorHandler getHandler(String name) { return null; }
}
