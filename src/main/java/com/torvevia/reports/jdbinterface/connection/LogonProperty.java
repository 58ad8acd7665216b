package com.torvevia.reports.jdbinterface.connection;

public class LogonProperty
{
    public static final LogonProperty DatabaseNamePseudonyms = new LogonProperty();
    public static final LogonProperty LogonTokenPseudonyms = new LogonProperty();
    public static final LogonProperty PASSWORD_PSEUDONYMS = new LogonProperty();
    public static final String[] ServerNamePseudonyms = null;
    public static final String[] ServerPseudonyms = null;
    public static final LogonProperty UserIdPseudonyms = new LogonProperty();
    public int length = 0;
}
