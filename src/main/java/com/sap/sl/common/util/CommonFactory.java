package com.sap.sl.common.util;

import com.sap.sl.common.Field;
import java.util.Date;

public class CommonFactory
{
public static Field createField(Object object) { return null; }
public static Field createField(Date date) { return null; }
public static Field createField(double value) { return null; }
public static Field createField(String name) { return null; }
    public Object eINSTANCE = null;
}
