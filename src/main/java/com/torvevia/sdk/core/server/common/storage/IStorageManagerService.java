package com.torvevia.sdk.core.server.common.storage;

import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.internal.storage.CachedFileManager;
import com.torvevia.sdk.core.service.IService;

import java.util.List;

/**
 * Keeps the state of documents under storage tokens, and the cached files of a context.
 */
public interface IStorageManagerService extends IService
{
    CachedFileManager createCachedFileManager(IContext context);

    int getStorageTokenMaxStackSize(IContext context);

    boolean isStorageTokenValid(IContext context, String token);

    List<String> getAllStorageTokens(IContext context, ServerKey key);

    /**
     * @return the token under which the object is kept
     */
    String persistObject(IContext context, ServerKey key, Object object);

    Object retrieveObject(IContext context, String token);

    void purge(IContext context, ServerKey key);
}
