/*
 * A class that cannot be instantiated, holding a static conversion from a byte array, two ints, a
 * value type, a flag and a string encoder to a CrystalValue.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.filemanagement.LEStringEncoder;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

/**
 * Reads values from their stored bytes.
 */
public final class CrystalValueUtilities
{
    private CrystalValueUtilities()
    {
    }

    public static CrystalValue GetCrystalValueFromBytes(byte[] bytes, int value, int value2, ValueType valueType, boolean flag, LEStringEncoder lEStringEncoder)
    {
        return null;
    }
}
