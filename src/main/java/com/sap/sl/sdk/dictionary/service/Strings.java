package com.sap.sl.sdk.dictionary.service;

import com.dranetor.reports.common.value.StringValue;
import java.util.List;

public class Strings
{
    public static String getUniqueName(String name, List<String> list, Object object, Object object2, Object object3) { return null; }
}
