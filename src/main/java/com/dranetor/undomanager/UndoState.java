/*
 * The mode of UndoManager, which addImpl uses to route added units. base clears redo and pushes to
 * undo, undoing pushes to redo, redoing pushes to undo, and recovering drops additions and ignores
 * opens. from_int returns the shared instances, so states can be compared with ==.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
*
* Class UndoState
*
*/
public final class UndoState
{

 final public static int _base        = 0;
 final public static int _undoing     = 1;
 final public static int _redoing     = 2;
 final public static int _recovering  = 3;

 final public static UndoState base       = new UndoState( _base       );
 final public static UndoState undoing    = new UndoState( _undoing    );
 final public static UndoState redoing    = new UndoState( _redoing    );
 final public static UndoState recovering = new UndoState( _recovering );

/**
*
* Constructor
*
*/
private UndoState()
{
}

/**
*
* Constructor
*
* @param __value
*/
private UndoState( int __value )
{
    this._value = __value;
}

/**
*
* Operation from_int
*
*/
public static UndoState from_int( int _value )
{
    // Any code outside 0 to 3 throws instead of creating a new state.
    switch (_value)
    {
        case _base     :
            return UndoState.base;
        case _undoing  :
            return UndoState.undoing;
        case _redoing  :
            return UndoState.redoing;
        case _recovering :
            return UndoState.recovering;
        default: 
        {
           throw new ReportSDKIndexOutOfBoundsException("CRSDK00001472");
        }
      }
}

/**
*
* Operation value
*
*/
public int value()
{
    return this._value;
}


    //Modeler Attribute: _value 
    private int _value =  0;

}
