package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFSession;

/**
 * Makes data foundations of a kind: a query engine (QE) data foundation on a query engine
 * session.
 */
public class DFObjectFactory
{
    public enum DFType
    {
        QE
    }

    /**
     * A new, empty data foundation of the kind, on the session given.
     */
    public static IDFDesign CreateDFDesign(DFObjectFactory.DFType dFType, Object objectValue)
    {
        return new DataFoundation((IDFSession) objectValue);
    }
}
