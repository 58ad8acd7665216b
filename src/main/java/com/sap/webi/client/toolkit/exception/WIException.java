package com.sap.webi.client.toolkit.exception;

public class WIException extends Exception
{
    public WIException(Exception exception) { super(exception); }
    public WIException(String name) { super(name); }
}
