package com.torvevia.sdk.core.context;

/**
 * A required context parameter is missing. Its message parameter is the parameter's key.
 */
public class MissingParameterException extends com.torvevia.sdk.core.exception.common.IllegalArgumentException
{
    private static final long serialVersionUID = 1L;

    public MissingParameterException()
    {
        super();
    }
}
