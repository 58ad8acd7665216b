package com.torvevia.sdk.core.exception;

/**
 * An exception of the SDK, with the code of its class.
 */
public interface IBaseException
{
    IExceptionInfo getInfo();
}
