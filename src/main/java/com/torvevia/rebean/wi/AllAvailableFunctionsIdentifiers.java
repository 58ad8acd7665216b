/*
 * Integer codes for formula functions, one constant per function, declared in groups rather than
 * in numeric order. The values lie between 265 and 553 with gaps. Only the two constants sharing
 * 477 have equal codes, and no code here equals a code in AllAvailableOperatorsIdentifiers, so one
 * int can name either a function or an operator without ambiguity. A reverse lookup from a code to
 * a single name has to handle 477, which has two names.
 */
package com.torvevia.rebean.wi;

public abstract interface AllAvailableFunctionsIdentifiers
{
  /**
   * ID_IF (282) stands apart from the block that follows. That block starts at 309 and skips 313,
   * 314 and 317, which are the operator codes ID_ROW, ID_COL and ID_BETWEEN.
   */
  public static final int ID_IF = 282;
  public static final int ID_ISNULL = 309;
  public static final int ID_LENGTH = 310;
  public static final int ID_TRIM = 311;
  public static final int ID_SUBSTR = 312;
  public static final int ID_ROUND = 315;
  public static final int ID_ABS = 316;
  public static final int ID_CEIL = 318;
  /**
   * From ID_CURRENTUSER (319) to ID_YEAR (357) the codes run without a gap, in the same order as
   * the names are declared.
   */
  public static final int ID_CURRENTUSER = 319;
  public static final int ID_DAYNAME = 320;
  public static final int ID_DAYNUMBEROFMONTH = 321;
  public static final int ID_DAYNUMBEROFWEEK = 322;
  public static final int ID_DAYNUMBEROFYEAR = 323;
  public static final int ID_DAYSBETWEEN = 324;
  public static final int ID_DOCUMENTPARTIALLYREFRESHED = 325;
  public static final int ID_EXP = 326;
  public static final int ID_FACT = 327;
  public static final int ID_FLOOR = 328;
  public static final int ID_FORMATDATE = 329;
  public static final int ID_FORMATNUMBER = 330;
  public static final int ID_ISDATE = 331;
  public static final int ID_ISERROR = 332;
  public static final int ID_ISNUMBER = 333;
  public static final int ID_ISSTRING = 334;
  public static final int ID_ISTIME = 335;
  public static final int ID_LEFT = 336;
  public static final int ID_LEFTTRIM = 337;
  public static final int ID_LN = 338;
  public static final int ID_LOG = 339;
  public static final int ID_MATCH = 340;
  public static final int ID_MOD = 341;
  public static final int ID_MONTH = 342;
  public static final int ID_MONTHNUMBEROFYEAR = 343;
  public static final int ID_MONTHSBETWEEN = 344;
  public static final int ID_POWER = 345;
  public static final int ID_QUARTER = 346;
  public static final int ID_RELATIVEDATE = 347;
  public static final int ID_REPLACE = 348;
  public static final int ID_RIGHT = 349;
  public static final int ID_RIGHTTRIM = 350;
  public static final int ID_SQRT = 351;
  public static final int ID_TODATE = 352;
  public static final int ID_TONUMBER = 353;
  public static final int ID_TRUNCATE = 354;
  public static final int ID_USERRESPONSE = 355;
  public static final int ID_WEEK = 356;
  public static final int ID_YEAR = 357;
  /**
   * The six codes 265 to 270 are declared out of order: ID_AVERAGE (265) and ID_COUNT (266) come
   * after ID_SUM (270).
   */
  public static final int ID_MAX = 267;
  public static final int ID_MIN = 268;
  public static final int ID_PERCENTAGE = 269;
  public static final int ID_SUM = 270;
  public static final int ID_AVERAGE = 265;
  public static final int ID_COUNT = 266;
  /**
   * Codes 359 to 366 form one contiguous block that is declared out of numeric order. ID_PREVIOUS
   * is the highest at 366, and 358, just below the block, is the operator ID_WHERE.
   */
  public static final int ID_PREVIOUS = 366;
  public static final int ID_RUNNINGAVERAGE = 362;
  public static final int ID_RUNNINGCOUNT = 363;
  public static final int ID_RUNNINGMAX = 360;
  public static final int ID_RUNNINGMIN = 361;
  public static final int ID_RUNNINGPRODUCT = 364;
  public static final int ID_RUNNINGSUM = 359;
  public static final int ID_PERCENTILE = 365;
  /**
   * Codes 290 to 300 form another contiguous block declared out of order. It ends just below the
   * arithmetic operator codes 301 to 305.
   */
  public static final int ID_CURRENTDATE = 297;
  public static final int ID_CURRENTTIME = 298;
  public static final int ID_DOCUMENTAUTHOR = 293;
  public static final int ID_DOCUMENTDATE = 295;
  public static final int ID_DOCUMENTNAME = 294;
  public static final int ID_DOCUMENTTIME = 296;
  public static final int ID_LASTEXECUTIONTIME = 300;
  public static final int ID_LASTEXECUTIONDATE = 299;
  public static final int ID_DRILLFILTERS = 292;
  public static final int ID_NAMEOF = 291;
  public static final int ID_UNIQUENAMEOF = 290;
  /**
   * From here the codes jump to 463 and run up to 553, declared in no fixed order. Some values in
   * that range belong to no constant here or among the operators, for example 497 to 499, 502 and
   * 520.
   */
  public static final int ID_DATAPROVIDER = 463;
  public static final int ID_CONCATENATION = 472;
  public static final int ID_ASC = 473;
  public static final int ID_CHAR = 474;
  public static final int ID_EUROCONVERTFROM = 478;
  public static final int ID_EUROCONVERTTO = 479;
  public static final int ID_EUROFROMROUNDERROR = 476;
  /**
   * Deprecated alias with the same value, 477, as ID_EUROTOROUNDERROR. Because the two names are
   * equal, a switch can use only one of them as a case label.
   */
  @Deprecated
  public static final int ID_EUROFTOROUNDERROR = 477;
  public static final int ID_EUROTOROUNDERROR = 477;
  public static final int ID_EVEN = 481;
  public static final int ID_ISLOGICAL = 482;
  public static final int ID_SIGN = 483;
  public static final int ID_LASTDAYOFMONTH = 484;
  public static final int ID_LASTDAYOFWEEK = 485;
  public static final int ID_LASTPRINTDATE = 486;
  public static final int ID_ODD = 480;
  public static final int ID_POS = 475;
  public static final int ID_REPFORMULA = 464;
  public static final int ID_CONNECTION = 488;
  public static final int ID_DATAPROVIDERSQL = 489;
  public static final int ID_UNIVERSENAME = 490;
  public static final int ID_NUMBEROFDATAPROVIDERS = 491;
  public static final int ID_NUMBEROFROWS = 492;
  public static final int ID_GETLOCALE = 465;
  public static final int ID_INITCAP = 470;
  public static final int ID_LEFTPAD = 466;
  public static final int ID_LOWER = 468;
  /**
   * ID_QUERYSUMMARY (547), ID_PROMPTSUMMARY (548) and ID_REPORTFILTERSUMMARY (549) are contiguous
   * but declared in a different order than their codes.
   */
  public static final int ID_PROMPTSUMMARY = 548;
  public static final int ID_QUERYSUMMARY = 547;
  public static final int ID_REPORTFILTERSUMMARY = 549;
  public static final int ID_RANK = 503;
  public static final int ID_COLUMNNUMBER = 507;
  public static final int ID_LINENUMBER = 506;
  public static final int ID_FILL = 500;
  public static final int ID_WORDCAP = 471;
  public static final int ID_RIGHTPAD = 467;
  public static final int ID_STDDEV = 508;
  public static final int ID_PAGE = 509;
  public static final int ID_NUMBEROFPAGES = 510;
  public static final int ID_UPPER = 469;
  public static final int ID_ROWINDEX = 511;
  public static final int ID_STDDEVP = 512;
  public static final int ID_VAR = 513;
  public static final int ID_VARP = 514;
  public static final int ID_MEDIAN = 515;
  public static final int ID_URLENCODE = 516;
  public static final int ID_HTMLENCODE = 517;
  public static final int ID_GETCONTENTLOCALE = 518;
  public static final int ID_NOFILTER = 519;
  public static final int ID_LOG10 = 496;
  public static final int ID_PRODUCT = 521;
  public static final int ID_FIRST = 522;
  public static final int ID_LAST = 523;
  public static final int ID_THEN = 524;
  public static final int ID_ELSE = 525;
  public static final int ID_ELSEIF = 526;
  public static final int ID_REFVALUE = 527;
  public static final int ID_FORCEMERGE = 528;
  public static final int ID_DATAPROVIDERTYPE = 529;
  public static final int ID_ISPROMPTANSWERED = 530;
  public static final int ID_DATAPROVIDERKEYDATE = 531;
  public static final int ID_INDEX = 535;
  public static final int ID_MODE = 534;
  public static final int ID_REPORTNAME = 533;
  public static final int ID_LASTEXECUTIONDURATION = 532;
  public static final int ID_BLOCKNAME = 536;
  public static final int ID_DATAPROVIDERKEYDATECAPTION = 537;
  public static final int ID_NODRILLFILTER = 538;
  /**
   * ID_REPORTFILTER is 487, which falls inside the 480 to 492 run declared earlier, although it is
   * declared here among codes above 530.
   */
  public static final int ID_REPORTFILTER = 487;
  public static final int ID_REFVALUEDATE = 540;
  public static final int ID_DOCUMENTCREATIONDATE = 541;
  public static final int ID_DOCUMENTCREATIONTIME = 542;
  public static final int ID_INTERPOLATION = 543;
  public static final int ID_REFVALUEUSERRESPONSE = 550;
  /**
   * ID_COS (493), ID_SIN (494), ID_TAN (495) and ID_LOG10 (496) form one contiguous run declared
   * in two separate places.
   */
  public static final int ID_TAN = 495;
  public static final int ID_COS = 493;
  public static final int ID_SIN = 494;
  public static final int ID_GETLOCALIZED = 553;
}
