package com.sap.sl.core.emf.util;

import com.sap.sl.dataprovider.DataProvider;

public class Objects
{
 public static  public static  public static  public static DataProvider nonNullOrThrow(DataProvider dataProvider) { return null; }
  public static  public static  public static DataProvider nonNullOrThrow(String name) { return null; }
}
