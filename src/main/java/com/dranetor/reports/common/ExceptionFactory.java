package com.dranetor.reports.common;

/**
 * Builds the common exceptions.
 */
public final class ExceptionFactory
{
    private ExceptionFactory()
    {
    }

    /** The exception of an argument that is not valid, raised at the place of the identifier. */
    public static CrystalIllegalArgumentException invalidArgumentException(String identifier)
    {
        return new CrystalIllegalArgumentException(identifier, "", CommonResources.getFactory(), "InvalidArgument");
    }
}
