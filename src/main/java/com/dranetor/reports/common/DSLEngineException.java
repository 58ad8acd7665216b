/*
 * Declares an exception type that adds no state or behaviour of its own. Each of its five
 * constructors passes its arguments unchanged to the matching CrystalException constructor. Four
 * of them describe the failure by module, line-number string, resources factory and message,
 * optionally with a parameter object, a cause or both; the last wraps an existing
 * CrystalException.
 */
package com.dranetor.reports.common;

/**
 * <code>DSLEngineException</code>. Extends CrystalException.
 */
public class DSLEngineException extends CrystalException
{
    /**
     * Fixed explicitly at zero, so serialization uses this constant instead of computing an id
     * from the class shape.
     */
    static final long serialVersionUID = 0L;


    public DSLEngineException(final String strModule, final String strLineNumber,
                              final CrystalResourcesFactory crystalResourcesFactory,
                              final String strMessage)
    {
       super(strModule, strLineNumber, crystalResourcesFactory, strMessage);
    }


    public DSLEngineException(final String strModule, final String strLineNumber,
                              final CrystalResourcesFactory crystalResourcesFactory,
                              final String strMessage, final Throwable throwable)
    {
       super(strModule, strLineNumber, crystalResourcesFactory, strMessage, throwable);
    }


    /**
     * The parameter is typed Object, so any value is accepted; how it combines with strMessage is
     * left to CrystalException.
     */
    public DSLEngineException(final String strModule, final String strLineNumber,
                              final CrystalResourcesFactory crystalResourcesFactory,
                              final String strMessage,
                              final Object paramParamString)
    {
       super(strModule, strLineNumber, crystalResourcesFactory, strMessage, paramParamString);
    }


    public DSLEngineException(final String strModule, final String strLineNumber,
                              final CrystalResourcesFactory crystalResourcesFactory,
                              final String strMessage, final Object paramParamString,
                              final Throwable throwable)
    {
       super(strModule, strLineNumber, crystalResourcesFactory, strMessage, paramParamString, throwable);
    }


    /**
     * Builds the exception from an existing CrystalException under the given module name rather
     * than from a message.
     */
    public DSLEngineException(final String strModule, final CrystalException crystalException)
    {
       super(strModule, crystalException);
    }

}
