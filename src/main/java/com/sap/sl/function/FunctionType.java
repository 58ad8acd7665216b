/*
 * Maps each function of the formula language to the integer identifier the engine assigns it, so
 * that a token's identifier can be turned into an enum constant and back again. Each constant
 * stores its identifier in a final field at construction. getValue returns that identifier, and
 * the static get scans the constants for a match. Unlike ExpressionQualification, the value is not
 * the ordinal, so the order of the constants affects only iteration and which constant wins if two
 * share an identifier, never the numbers themselves.
 */
package com.sap.sl.function;

import com.torvevia.rebean.wi.AllAvailableFunctionsIdentifiers;

/**
 * The functions of the formula language, by the engine's identifier of each, which their tokens carry.
 */
public enum FunctionType
{
    /**
     * The constants run in alphabetical order of name, and each argument is a compile-time
     * constant from the engine's identifier table, so a new function needs an identifier in that
     * table before its constant can be declared here.
     */
    ABS(AllAvailableFunctionsIdentifiers.ID_ABS),
    ASC(AllAvailableFunctionsIdentifiers.ID_ASC),
    AVERAGE(AllAvailableFunctionsIdentifiers.ID_AVERAGE),
    BLOCKNAME(AllAvailableFunctionsIdentifiers.ID_BLOCKNAME),
    CEIL(AllAvailableFunctionsIdentifiers.ID_CEIL),
    CHAR(AllAvailableFunctionsIdentifiers.ID_CHAR),
    COLUMNNUMBER(AllAvailableFunctionsIdentifiers.ID_COLUMNNUMBER),
    CONCATENATION(AllAvailableFunctionsIdentifiers.ID_CONCATENATION),
    CONNECTION(AllAvailableFunctionsIdentifiers.ID_CONNECTION),
    COS(AllAvailableFunctionsIdentifiers.ID_COS),
    COUNT(AllAvailableFunctionsIdentifiers.ID_COUNT),
    CURRENTDATE(AllAvailableFunctionsIdentifiers.ID_CURRENTDATE),
    CURRENTTIME(AllAvailableFunctionsIdentifiers.ID_CURRENTTIME),
    CURRENTUSER(AllAvailableFunctionsIdentifiers.ID_CURRENTUSER),
    DATAPROVIDERSQL(AllAvailableFunctionsIdentifiers.ID_DATAPROVIDERSQL),
    DAYNAME(AllAvailableFunctionsIdentifiers.ID_DAYNAME),
    DAYNUMBEROFMONTH(AllAvailableFunctionsIdentifiers.ID_DAYNUMBEROFMONTH),
    DAYNUMBEROFWEEK(AllAvailableFunctionsIdentifiers.ID_DAYNUMBEROFWEEK),
    DAYNUMBEROFYEAR(AllAvailableFunctionsIdentifiers.ID_DAYNUMBEROFYEAR),
    DAYSBETWEEN(AllAvailableFunctionsIdentifiers.ID_DAYSBETWEEN),
    DOCUMENTAUTHOR(AllAvailableFunctionsIdentifiers.ID_DOCUMENTAUTHOR),
    DOCUMENTCREATIONDATE(AllAvailableFunctionsIdentifiers.ID_DOCUMENTCREATIONDATE),
    DOCUMENTCREATIONTIME(AllAvailableFunctionsIdentifiers.ID_DOCUMENTCREATIONTIME),
    DOCUMENTDATE(AllAvailableFunctionsIdentifiers.ID_DOCUMENTDATE),
    DOCUMENTNAME(AllAvailableFunctionsIdentifiers.ID_DOCUMENTNAME),
    DOCUMENTPARTIALLYREFRESHED(AllAvailableFunctionsIdentifiers.ID_DOCUMENTPARTIALLYREFRESHED),
    DOCUMENTTIME(AllAvailableFunctionsIdentifiers.ID_DOCUMENTTIME),
    DRILLFILTERS(AllAvailableFunctionsIdentifiers.ID_DRILLFILTERS),
    EUROCONVERTFROM(AllAvailableFunctionsIdentifiers.ID_EUROCONVERTFROM),
    EUROCONVERTTO(AllAvailableFunctionsIdentifiers.ID_EUROCONVERTTO),
    EUROFROMROUNDERROR(AllAvailableFunctionsIdentifiers.ID_EUROFROMROUNDERROR),
    EUROTOROUNDERROR(AllAvailableFunctionsIdentifiers.ID_EUROTOROUNDERROR),
    EVEN(AllAvailableFunctionsIdentifiers.ID_EVEN),
    EXP(AllAvailableFunctionsIdentifiers.ID_EXP),
    FACT(AllAvailableFunctionsIdentifiers.ID_FACT),
    FILL(AllAvailableFunctionsIdentifiers.ID_FILL),
    FIRST(AllAvailableFunctionsIdentifiers.ID_FIRST),
    FLOOR(AllAvailableFunctionsIdentifiers.ID_FLOOR),
    FORMATDATE(AllAvailableFunctionsIdentifiers.ID_FORMATDATE),
    FORMATNUMBER(AllAvailableFunctionsIdentifiers.ID_FORMATNUMBER),
    GETCONTENTLOCALE(AllAvailableFunctionsIdentifiers.ID_GETCONTENTLOCALE),
    GETLOCALE(AllAvailableFunctionsIdentifiers.ID_GETLOCALE),
    HTMLENCODE(AllAvailableFunctionsIdentifiers.ID_HTMLENCODE),
    INITCAP(AllAvailableFunctionsIdentifiers.ID_INITCAP),
    INTERPOLATION(AllAvailableFunctionsIdentifiers.ID_INTERPOLATION),
    ISDATE(AllAvailableFunctionsIdentifiers.ID_ISDATE),
    ISERROR(AllAvailableFunctionsIdentifiers.ID_ISERROR),
    ISLOGICAL(AllAvailableFunctionsIdentifiers.ID_ISLOGICAL),
    ISNULL(AllAvailableFunctionsIdentifiers.ID_ISNULL),
    ISNUMBER(AllAvailableFunctionsIdentifiers.ID_ISNUMBER),
    ISSTRING(AllAvailableFunctionsIdentifiers.ID_ISSTRING),
    ISTIME(AllAvailableFunctionsIdentifiers.ID_ISTIME),
    LAST(AllAvailableFunctionsIdentifiers.ID_LAST),
    LASTDAYOFMONTH(AllAvailableFunctionsIdentifiers.ID_LASTDAYOFMONTH),
    LASTDAYOFWEEK(AllAvailableFunctionsIdentifiers.ID_LASTDAYOFWEEK),
    LASTEXECUTIONDATE(AllAvailableFunctionsIdentifiers.ID_LASTEXECUTIONDATE),
    LASTEXECUTIONDURATION(AllAvailableFunctionsIdentifiers.ID_LASTEXECUTIONDURATION),
    LASTEXECUTIONTIME(AllAvailableFunctionsIdentifiers.ID_LASTEXECUTIONTIME),
    LEFT(AllAvailableFunctionsIdentifiers.ID_LEFT),
    LEFTPAD(AllAvailableFunctionsIdentifiers.ID_LEFTPAD),
    LEFTTRIM(AllAvailableFunctionsIdentifiers.ID_LEFTTRIM),
    LENGTH(AllAvailableFunctionsIdentifiers.ID_LENGTH),
    LINENUMBER(AllAvailableFunctionsIdentifiers.ID_LINENUMBER),
    LN(AllAvailableFunctionsIdentifiers.ID_LN),
    LOG(AllAvailableFunctionsIdentifiers.ID_LOG),
    LOG10(AllAvailableFunctionsIdentifiers.ID_LOG10),
    LOWER(AllAvailableFunctionsIdentifiers.ID_LOWER),
    MATCH(AllAvailableFunctionsIdentifiers.ID_MATCH),
    MAX(AllAvailableFunctionsIdentifiers.ID_MAX),
    MEDIAN(AllAvailableFunctionsIdentifiers.ID_MEDIAN),
    MIN(AllAvailableFunctionsIdentifiers.ID_MIN),
    MOD(AllAvailableFunctionsIdentifiers.ID_MOD),
    MODE(AllAvailableFunctionsIdentifiers.ID_MODE),
    MONTH(AllAvailableFunctionsIdentifiers.ID_MONTH),
    MONTHNUMBEROFYEAR(AllAvailableFunctionsIdentifiers.ID_MONTHNUMBEROFYEAR),
    MONTHSBETWEEN(AllAvailableFunctionsIdentifiers.ID_MONTHSBETWEEN),
    NAMEOF(AllAvailableFunctionsIdentifiers.ID_NAMEOF),
    NUMBEROFDATAPROVIDERS(AllAvailableFunctionsIdentifiers.ID_NUMBEROFDATAPROVIDERS),
    NUMBEROFPAGES(AllAvailableFunctionsIdentifiers.ID_NUMBEROFPAGES),
    NUMBEROFROWS(AllAvailableFunctionsIdentifiers.ID_NUMBEROFROWS),
    ODD(AllAvailableFunctionsIdentifiers.ID_ODD),
    PAGE(AllAvailableFunctionsIdentifiers.ID_PAGE),
    PERCENTAGE(AllAvailableFunctionsIdentifiers.ID_PERCENTAGE),
    PERCENTILE(AllAvailableFunctionsIdentifiers.ID_PERCENTILE),
    POS(AllAvailableFunctionsIdentifiers.ID_POS),
    POWER(AllAvailableFunctionsIdentifiers.ID_POWER),
    PRODUCT(AllAvailableFunctionsIdentifiers.ID_PRODUCT),
    PROMPTSUMMARY(AllAvailableFunctionsIdentifiers.ID_PROMPTSUMMARY),
    QUARTER(AllAvailableFunctionsIdentifiers.ID_QUARTER),
    QUERYSUMMARY(AllAvailableFunctionsIdentifiers.ID_QUERYSUMMARY),
    RANK(AllAvailableFunctionsIdentifiers.ID_RANK),
    REFVALUEDATE(AllAvailableFunctionsIdentifiers.ID_REFVALUEDATE),
    REFVALUEUSERRESPONSE(AllAvailableFunctionsIdentifiers.ID_REFVALUEUSERRESPONSE),
    RELATIVEDATE(AllAvailableFunctionsIdentifiers.ID_RELATIVEDATE),
    REPFORMULA(AllAvailableFunctionsIdentifiers.ID_REPFORMULA),
    REPLACE(AllAvailableFunctionsIdentifiers.ID_REPLACE),
    REPORTFILTER(AllAvailableFunctionsIdentifiers.ID_REPORTFILTER),
    REPORTFILTERSUMMARY(AllAvailableFunctionsIdentifiers.ID_REPORTFILTERSUMMARY),
    REPORTNAME(AllAvailableFunctionsIdentifiers.ID_REPORTNAME),
    RIGHT(AllAvailableFunctionsIdentifiers.ID_RIGHT),
    RIGHTPAD(AllAvailableFunctionsIdentifiers.ID_RIGHTPAD),
    RIGHTTRIM(AllAvailableFunctionsIdentifiers.ID_RIGHTTRIM),
    ROUND(AllAvailableFunctionsIdentifiers.ID_ROUND),
    ROWINDEX(AllAvailableFunctionsIdentifiers.ID_ROWINDEX),
    RUNNINGAVERAGE(AllAvailableFunctionsIdentifiers.ID_RUNNINGAVERAGE),
    RUNNINGCOUNT(AllAvailableFunctionsIdentifiers.ID_RUNNINGCOUNT),
    RUNNINGMAX(AllAvailableFunctionsIdentifiers.ID_RUNNINGMAX),
    RUNNINGMIN(AllAvailableFunctionsIdentifiers.ID_RUNNINGMIN),
    RUNNINGPRODUCT(AllAvailableFunctionsIdentifiers.ID_RUNNINGPRODUCT),
    RUNNINGSUM(AllAvailableFunctionsIdentifiers.ID_RUNNINGSUM),
    SIGN(AllAvailableFunctionsIdentifiers.ID_SIGN),
    SIN(AllAvailableFunctionsIdentifiers.ID_SIN),
    SQRT(AllAvailableFunctionsIdentifiers.ID_SQRT),
    STDDEV(AllAvailableFunctionsIdentifiers.ID_STDDEV),
    STDDEVP(AllAvailableFunctionsIdentifiers.ID_STDDEVP),
    SUBSTR(AllAvailableFunctionsIdentifiers.ID_SUBSTR),
    SUM(AllAvailableFunctionsIdentifiers.ID_SUM),
    TAN(AllAvailableFunctionsIdentifiers.ID_TAN),
    TODATE(AllAvailableFunctionsIdentifiers.ID_TODATE),
    TONUMBER(AllAvailableFunctionsIdentifiers.ID_TONUMBER),
    TRIM(AllAvailableFunctionsIdentifiers.ID_TRIM),
    TRUNCATE(AllAvailableFunctionsIdentifiers.ID_TRUNCATE),
    UNIQUENAMEOF(AllAvailableFunctionsIdentifiers.ID_UNIQUENAMEOF),
    UNIVERSENAME(AllAvailableFunctionsIdentifiers.ID_UNIVERSENAME),
    UPPER(AllAvailableFunctionsIdentifiers.ID_UPPER),
    URLENCODE(AllAvailableFunctionsIdentifiers.ID_URLENCODE),
    USERRESPONSE(AllAvailableFunctionsIdentifiers.ID_USERRESPONSE),
    VAR(AllAvailableFunctionsIdentifiers.ID_VAR),
    VARP(AllAvailableFunctionsIdentifiers.ID_VARP),
    WEEK(AllAvailableFunctionsIdentifiers.ID_WEEK),
    WORDCAP(AllAvailableFunctionsIdentifiers.ID_WORDCAP),
    /**
     * The semicolon closes the constant list; Java requires the field and constructor that follow
     * to come after every constant.
     */
    YEAR(AllAvailableFunctionsIdentifiers.ID_YEAR);

    /**
     * Final and set only in the constructor, so a constant's identifier never changes at run time;
     * it is the number that get compares against and that getValue returns.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances, and
     * each one passes its engine identifier here.
     */
    FunctionType(int value)
    {
        // Stores the argument unchanged with no range check, so any int is accepted, zero and
        // negatives included.
        this.value = value;
    }

    /**
     * @return the function of the identifier, null for an identifier of no function (an operator's)
     */
    public static FunctionType get(int value)
    {
        // values() returns a fresh copy of the constant array on every call, so each lookup
        // allocates an array and scans it linearly; for example,
        // get(AllAvailableFunctionsIdentifiers.ID_SUM) compares ABS, ASC and onward in declaration
        // order until it reaches SUM.
        for (FunctionType type : values())
        {
            // A plain int comparison: the first constant in declaration order whose identifier
            // matches is returned, so if two constants ever shared an identifier, the later one
            // could not be reached through get.
            if (type.value == value)
            {
                // Returns as soon as a match is found, so the constants after it are not examined.
                return type;
            }
        }
        // Reached when no constant carries the identifier, as with an operator's identifier;
        // callers must check for null before using the result, for instance before calling
        // getValue on it.
        return null;
    }

    /**
     * Returns the engine identifier rather than the ordinal, so FunctionType.get(SUM.getValue())
     * returns SUM as long as no earlier constant shares SUM's identifier.
     */
    public int getValue()
    {
        // The same number that the constructor received; it is not derived from the constant's
        // name or position.
        return value;
    }
}
