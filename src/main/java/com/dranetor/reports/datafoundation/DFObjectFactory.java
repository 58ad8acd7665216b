package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datamodel.IDFDesign;

/**
 * The df object factory of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DFObjectFactory
{
    public enum DFType
    {
        QE
    }

    public static IDFDesign CreateDFDesign(DFObjectFactory.DFType dFType, Object objectValue)
    {
        return null;
    }
}
