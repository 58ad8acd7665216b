package com.torvevia.reports.jdbinterface.common;

import java.sql.SQLException;

public class LogonFailedException extends Exception
{
    public boolean GetIsLogonRequired() { return false; }
    public Throwable findCause(Class<SQLException> classValue) { return null; }
}
