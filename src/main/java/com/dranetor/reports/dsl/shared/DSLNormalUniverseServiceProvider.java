package com.dranetor.reports.dsl.shared;

/**
 * The dslnormal universe service provider of the report engine.
 */
public class DSLNormalUniverseServiceProvider extends DSLServiceProvider
{
    public DSLNormalUniverseServiceProvider()
    {
    }

    public DSLNormalUniverseServiceProvider(DSLServiceProviderFactory dSLServiceProviderFactory, DSLLogonParameters dSLLogonParameters)
    {
    }
}
