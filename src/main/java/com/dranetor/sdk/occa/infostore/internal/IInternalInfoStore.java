package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IInfoStore;

/**
 * The InfoStore as the SDK's own components use it.
 */
public interface IInternalInfoStore extends IInfoStore
{
}
