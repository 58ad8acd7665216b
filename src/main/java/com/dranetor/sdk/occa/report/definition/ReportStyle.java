/*
 * Maps a fixed set of report style codes to shared instances, and converts between int codes,
 * display names and those instances. from_int and from_string look the value up among the static
 * constants. Each throws ReportSDKIndexOutOfBoundsException for any code or name it does not list.
 * toString returns exactly the name that from_string accepts, so a name round-trips. The
 * constructor is private and only the static fields call it, so every lookup returns one of these
 * constants and == comparison between them holds.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines the enumerated values for standard reports.
 */
public final class ReportStyle
{
    /**
     * _none is 255 rather than continuing the 0 to 9 sequence, so from_int accepts 255 but rejects
     * every value from 10 to 254.
     */
    public static final int _none = 255;
    public static final int _standard = 0;
    public static final int _leadingBreak = 1;
    public static final int _trailingBreak = 2;
    public static final int _table = 3;
    public static final int _dropTable = 4;
    public static final int _executiveLeadingBreak = 5;
    public static final int _executiveTrailingBreak = 6;
    public static final int _shade = 7;
    public static final int _redBlueBorder = 8;
    public static final int _maroonTealBox = 9;
    public static final ReportStyle none = new ReportStyle(_none);
    public static final ReportStyle standard = new ReportStyle(_standard);
    public static final ReportStyle leadingBreak = new ReportStyle(_leadingBreak);
    public static final ReportStyle trailingBreak = new ReportStyle(_trailingBreak);
    public static final ReportStyle table = new ReportStyle(_table);
    public static final ReportStyle dropTable = new ReportStyle(_dropTable);
    public static final ReportStyle executiveLeadingBreak = new ReportStyle(_executiveLeadingBreak);
    public static final ReportStyle executiveTrailingBreak = new ReportStyle(_executiveTrailingBreak);
    public static final ReportStyle shade = new ReportStyle(_shade);
    public static final ReportStyle redBlueBorder = new ReportStyle(_redBlueBorder);
    public static final ReportStyle maroonTealBox = new ReportStyle(_maroonTealBox);
    /**
     * This initializer runs before the constructor body, which then overwrites the field, so every
     * instance holds its constructor argument.
     */
    private int _value = _none;


    private ReportStyle(int _value)
    {
	this._value = _value;
    }

    /**
     * Example: from_int(3) returns table, while from_int(10) falls to the default branch and
     * throws.
     */
    public static final ReportStyle from_int(int i)
    {
	switch (i)
	{
	case _none :
	    return none;
	case _standard :
	    return standard;
	case _leadingBreak :
	    return leadingBreak;
	case _trailingBreak :
	    return trailingBreak;
	case _table :
	    return table;
	case _dropTable :
	    return dropTable;
	case _executiveLeadingBreak :
	    return executiveLeadingBreak;
	case _executiveTrailingBreak :
	    return executiveTrailingBreak;
	case _shade :
	    return shade;
	case _redBlueBorder :
	    return redBlueBorder;
	case _maroonTealBox :
	    return maroonTealBox;
	default :
	    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002287");
	}
    }


    /**
     * Returns the <code>ReportStyle</code> enumerator that is represented by
     * the specified <code>String</code> value.
     *
     * @param sVal the <code>String</code> value.
     *
     * @return the <code>ReportStyle</code> enumerator.
     */
    public static final ReportStyle from_string(String sVal)
    {
	// Matching uses equals and is case-sensitive, so "Table" returns table while "table" throws. A
	// null sVal fails with NullPointerException at this first call.
	if (sVal.equals("None"))
	{
	    return none;
	}
	else if (sVal.equals("Standard"))
	{
	    return standard;
	}
	else if (sVal.equals("LeadingBreak"))
	{
	    return leadingBreak;
	}
	else if (sVal.equals("TrailingBreak"))
	{
	    return trailingBreak;
	}
	else if (sVal.equals("Table"))
	{
	    return table;
	}
	else if (sVal.equals("DropTable"))
	{
	    return dropTable;
	}
	else if (sVal.equals("ExecutiveLeadingBreak"))
	{
	    return executiveLeadingBreak;
	}
	else if (sVal.equals("ExecutiveTrailingBreak"))
	{
	    return executiveTrailingBreak;
	}
	else if (sVal.equals("Shade"))
	{
	    return shade;
	}
	else if (sVal.equals("RedBlueBorder"))
	{
	    return redBlueBorder;
	}
	else if (sVal.equals("MaroonTealBox"))
	{
	    return maroonTealBox;
	}
	else
	{
	    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002288");
	}
    }


    /**
     * Outputs the name of a <code>ReportStyle</code> enumerator.
     *
     * @return a <code>String</code> representing the <code>ReportStyle</code>
     * enumerator.
     */
    public String toString()
    {
        // Every code assigned by the static constants has a case here, so the trailing null return
        // can only be reached by a value outside that set.
        switch (_value){
	case _none :
	    return "None";
	case _standard :
	    return "Standard";
	case _leadingBreak :
	    return "LeadingBreak";
	case _trailingBreak :
	    return "TrailingBreak";
	case _table :
	    return "Table";
	case _dropTable :
	    return "DropTable";
	case _executiveLeadingBreak :
	    return "ExecutiveLeadingBreak";
	case _executiveTrailingBreak :
	    return "ExecutiveTrailingBreak";
	case _shade :
	    return "Shade";
	case _redBlueBorder :
	    return "RedBlueBorder";
	case _maroonTealBox :
	    return "MaroonTealBox";
        }

	return null;
    }


    /**
     * This returns the int code that from_int accepts, so from_int(x.value()) returns x itself.
     */
    public int value()
    {
	return _value;
    }

}
