/*
 * Four list-of-values kinds, codes 0 to 3, kept in a static array indexed by code so that from_int
 * can look an instance up directly. Each constructor call stores the new object in that array.
 * toString gives a label that differs from the constant name.
 */
package com.torvevia.rebean.wi;

import java.io.Serializable;

public final class LovType implements Serializable
{
    /**
     * Must stay declared before the constants: static fields initialize in text order and the
     * constructor writes into this array, so moving it below them would leave it null when CUBE is
     * built.
     */
    private static LovType [] values_ = new LovType[4];
    private int value_;

    public static final int _Cube = 0;
    public static final LovType CUBE = new LovType(_Cube);

    public static final int _Data = 1;
    public static final LovType DATA_SOURCE = new LovType(_Data);

    public static final int _Lov_object = 2;
    public static final LovType LOV_OBJECT = new LovType(_Lov_object);

    public static final int _Lov_drill = 3;
    public static final LovType LOV_DRILL = new LovType(_Lov_drill);

    protected LovType(int i)
    {
        values_[i] = this;
        value_ = i;
    }

    public int value()
    {
        return value_;
    }

    public static LovType from_int(int i)
    {
        // No range check here: a code outside 0 to 3 throws ArrayIndexOutOfBoundsException, where
        // fromInt in the sibling enumerations returns null.
        return values_[i];
    }

    @Override
    public String toString()
    {
        switch (value_)
        {
            case _Cube:
                // E.g. CUBE prints as "LOCALOBJECT" and DATA_SOURCE as "UNIVERSEOBJECT".
                return "LOCALOBJECT";
            case _Data:
                return "UNIVERSEOBJECT";
            case _Lov_object:
                return "LOVOBJECT";
            case _Lov_drill:
                return "LOVDRILL";
            default:
                return "";
        }
    }
}
