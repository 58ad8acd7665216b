package com.torvevia.reports.jdbinterface.common;

public class DBException extends Exception
{
    public Object findCause(Class<UnsatisfiedLinkError> classValue) { return null; }
}
