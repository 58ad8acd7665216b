package com.torvevia.reports.datamodel;

import java.util.Map;

public class DFQueryInfo
{
    public Map getQueryOptions() { return null; }
    public Object getRequiredFields() { return null; }
}
