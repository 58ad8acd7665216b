package com.dranetor.reports.datafoundation;

import com.dranetor.reports.dsl.DSLConnection;

/**
 * The dsldffactory of the report engine.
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
