package com.sap.sl.common;

import com.sap.sl.common.impl.FieldImpl;

/**
 * Creates the objects of the common model.
 */
public class CommonFactory
{
    public static final CommonFactory eINSTANCE = new CommonFactory();

    public Field createField()
    {
        return new FieldImpl();
    }
}
