/*
 * Integer codes for the operators and keywords used in formulas, declared in groups rather than in
 * numeric order. Their values interleave with the function codes in
 * AllAvailableFunctionsIdentifiers but never equal any of them.
 */
package com.torvevia.rebean.wi;

public abstract interface AllAvailableOperatorsIdentifiers
{
  /**
   * The parenthesis and semicolon codes, 456 to 458, lie far from the arithmetic codes 302 to 305
   * below.
   */
  public static final int ID_PARENTHESIS_OPEN = 456;
  public static final int ID_PARENTHESIS_CLOSE = 457;
  public static final int ID_SEMICOLON = 458;
  public static final int ID_MULTIPLICATION = 304;
  public static final int ID_ADDITION = 302;
  public static final int ID_MINUS = 303;
  public static final int ID_DIVISION = 305;
  /**
   * The comparison codes run from 274 to 278, with ID_GREATER_THAN (276) declared after
   * ID_LESS_THAN (277). ID_EQUAL is 301, next to the arithmetic codes rather than the other
   * comparisons.
   */
  public static final int ID_LESS_THAN_OR_EQUAL = 274;
  public static final int ID_GREATER_THAN_OR_EQUAL = 275;
  public static final int ID_LESS_THAN = 277;
  public static final int ID_GREATER_THAN = 276;
  public static final int ID_EQUAL = 301;
  public static final int ID_NOT_EQUAL = 278;
  public static final int ID_AND = 279;
  public static final int ID_OR = 280;
  public static final int ID_TOP = 504;
  public static final int ID_BOTTOM = 505;
  public static final int ID_ALL = 272;
  public static final int ID_BETWEEN = 317;
  public static final int ID_WHERE = 358;
  public static final int ID_IN = 283;
  public static final int ID_INLIST = 462;
  public static final int ID_INCLUDEEMPTY = 271;
  public static final int ID_DISTINCT = 273;
  public static final int ID_SELF = 501;
  public static final int ID_BLOCK = 308;
  public static final int ID_REPORT = 288;
  public static final int ID_SECTION = 289;
  public static final int ID_BODY = 286;
  public static final int ID_BREAK = 287;
  public static final int ID_FORALL = 284;
  public static final int ID_FOREACH = 285;
  public static final int ID_NOT = 281;
  public static final int ID_ROW = 313;
  public static final int ID_COL = 314;
}
