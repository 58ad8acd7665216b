/*
 * Exception for a failed storage operation; it adds no fields and is built without message or
 * cause.
 */
package com.torvevia.sdk.core.server.common.storage;

import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * A storage operation failed.
 */
public class StorageException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public StorageException()
    {
        super();
    }
}
