/*
 * Integer codes for function categories, from ID_ALL at 1 to ID_NUMERIC at 10. No constant uses 8,
 * so the codes do not form a contiguous range, and a loop from 1 to 10 meets a value with no name
 * here.
 */
package com.torvevia.rebean.wi;

public abstract interface AllAvailableFunctionCategoriesIdentifiers
{
  public static final int ID_ALL = 1;
  public static final int ID_AGGREGATE = 2;
  public static final int ID_CHARACTER = 3;
  public static final int ID_DATAPROVIDER = 4;
  public static final int ID_DATETIME = 5;
  public static final int ID_DOCUMENT = 6;
  public static final int ID_MISC = 7;
  public static final int ID_LOGICAL = 9;
  public static final int ID_NUMERIC = 10;
}
