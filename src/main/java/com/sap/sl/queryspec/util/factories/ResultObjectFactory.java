package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.ResultObject;

public class ResultObjectFactory
{
    public static ResultObject createResultObject(String name) { return null; }
}
