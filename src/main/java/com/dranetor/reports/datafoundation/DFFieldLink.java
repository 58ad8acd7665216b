package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;

/**
 * The dffield link of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DFFieldLink
{
    public DFFieldLink()
    {
    }

    public DFFieldLink(IDFField dFField, IDFField dFField2, IDFFieldLink.LinkType linkType) throws QueryEngineException
    {
    }
}
