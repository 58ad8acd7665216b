/*
 * Int-backed states returned by getOpenParentState. UndoManager reports blocked when disabled and
 * normal when nothing is open; otherwise it reports the open unit's own state, which
 * ParentUndoUnit always gives as normal. from_int maps a code back to a shared instance.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Class OpenParentState
 * 
 */
public final class OpenParentState
{

    final public static int _normal = 0;
    final public static int _blocked = 1;
    final public static int _noParentEnabled = 2;
    final public static int _mask = 3;

    final public static OpenParentState normal = new OpenParentState(_normal);
    /**
     * block and blocked carry the same code 1 but are separate objects. from_int(1) and
     * UndoManager both return blocked, so compare value() when either one may appear.
     */
    final public static OpenParentState block = new OpenParentState(_blocked);
    final public static OpenParentState blocked = new OpenParentState(_blocked);
    final public static OpenParentState noParentEnabled = new OpenParentState(_noParentEnabled);
    final public static OpenParentState mask = new OpenParentState(_mask);

    /**
     * Constructor
     */
    private OpenParentState()
    {
    }

    /**
     * Constructor
     * 
     * @param __value
     */
    private OpenParentState(int __value)
    {
        this._value = __value;
    }

    /**
     * Operation from_int
     */
    public static OpenParentState from_int(int _value)
    {
        switch (_value)
        {
            case _normal:
                return OpenParentState.normal;
            case _blocked:
                return OpenParentState.blocked;
            case _noParentEnabled:
                return OpenParentState.noParentEnabled;
            case _mask:
                return OpenParentState.mask;
            default:
            {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001471");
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
