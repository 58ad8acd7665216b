package com.dranetor.reports.dsl.shared;

/**
 * The dslpquery service provider of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLPQueryServiceProvider extends DSLServiceProvider
{
    public DSLPQueryServiceProvider(DSLServiceProviderFactory dSLServiceProviderFactory, DSLLogonParameters dSLLogonParameters)
    {
        super(dSLServiceProviderFactory, dSLLogonParameters);
    }
}
