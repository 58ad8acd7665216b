package com.torvevia.sdk.core.exception;

/**
 * The code of an SDK exception.
 */
public interface IExceptionInfo
{
    int getCode();

    /**
     * @return the prefix and the code, such as "RWI 00624"
     */
    String getFormattedCode();
}
