package com.sap.sl.lov;

import com.sap.sl.lov.impl.LovInfoImpl;
import com.sap.sl.lov.impl.LovProviderSettingsImpl;

/**
 * Creates the objects of the list of values model.
 */
public class LovFactory
{
    public static final LovFactory eINSTANCE = new LovFactory();

    public LovInfo createLovInfo()
    {
        return new LovInfoImpl();
    }

    public LovProviderSettings createLovProviderSettings()
    {
        return new LovProviderSettingsImpl();
    }
}
