package com.dranetor.reports.datafoundation;

import com.dranetor.reports.dsl.DSLConnection;

/**
 * The dsldffactory of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DSLDFFactory extends DFFactory
{
    public DSLDFFactory()
    {
    }

    public DSLDFFactory(DSLConnection dSLConnection)
    {
    }
}
