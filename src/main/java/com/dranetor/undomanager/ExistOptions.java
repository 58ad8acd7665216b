/*
 * Options passed to UndoUnits.find. With recursively, the search also looks inside nested
 * ParentUndoUnit entries; with non_recursively, it compares only the top-level entries. Each
 * option wraps an int code, and from_int maps a code back to its single shared instance, so
 * callers can compare options with ==.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Class ExistsOptions
 * 
 */
public final class ExistOptions
{
    final public static int _non_recursively = 1;
    final public static int _recursively = 2;

    final public static ExistOptions non_recursively = new ExistOptions(_non_recursively);
    final public static ExistOptions recursively = new ExistOptions(_recursively);

    /**
     * Constructor
     */
    private ExistOptions()
    {
    }

    /**
     * Constructor
     * 
     * @param __value
     */
    private ExistOptions(int __value)
    {
        this._value = __value;
    }

    /**
     * Operation from_int
     */
    public static ExistOptions from_int(int _value)
    {
        // Returns the shared instances, so from_int(2) == recursively holds; any code other than 1
        // or 2 throws.
        switch (_value)
        {
            case _non_recursively:
                return ExistOptions.non_recursively;
            case _recursively:
                return ExistOptions.recursively;
            default:
            {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001470");
            }
        }
    }

    /**
     * Operation value
     */
    public int value()
    {
        return this._value;
    }

    //Modeler Attribute: _value 
    private int _value = 0;

}
