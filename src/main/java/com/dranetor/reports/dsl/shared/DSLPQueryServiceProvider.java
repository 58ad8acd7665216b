package com.dranetor.reports.dsl.shared;

/**
 * The dslpquery service provider of the report engine.
 */
public class DSLPQueryServiceProvider extends DSLServiceProvider
{
    public DSLPQueryServiceProvider()
    {
    }

    public DSLPQueryServiceProvider(DSLServiceProviderFactory dSLServiceProviderFactory, DSLLogonParameters dSLLogonParameters)
    {
    }
}
