package com.torvevia.reports.datamodel;

import com.dranetor.reports.dsl.DSLQueryInfo;
import com.dranetor.reports.dsl.DSLConnection;

public class QueryInfoManager
{
    public Object fetchQueryInfo(IDFConnection iDFConnection) { return null; }
    public DSLQueryInfo getQueryInfo(DSLConnection dSLConnection) { return null; }
    public void putQueryInfo(IDFConnection iDFConnection, Object object) { }
}
