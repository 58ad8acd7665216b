package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.common.storage.IStorageManagerService;
import com.torvevia.sdk.core.server.common.storage.StorageException;
import com.torvevia.sdk.core.server.internal.storage.CachedFileManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The core's storage: it keeps the state of a document, serialized, under a storage token, so that each token gives
 * back the document as it was when it was stored. The tokens of a server's documents are kept, in memory and without
 * limit, until the server's storage is purged; they start with "WID", the type of the web intelligence documents that
 * are stored.
 */
public class StorageManagerService implements IStorageManagerService
{
    private final AtomicLong lastToken = new AtomicLong();

    private final Map<String, byte[]> states = new LinkedHashMap<String, byte[]>();

    private final Map<ServerKey, List<String>> tokens = new LinkedHashMap<ServerKey, List<String>>();

    public CachedFileManager createCachedFileManager(IContext context)
    {
        return new CachedFileManager();
    }

    /**
     * @return Integer.MAX_VALUE: the tokens are kept without limit
     */
    public int getStorageTokenMaxStackSize(IContext context)
    {
        return Integer.MAX_VALUE;
    }

    public synchronized boolean isStorageTokenValid(IContext context, String token)
    {
        return token != null && states.containsKey(token);
    }

    /**
     * @return the tokens of the server's documents, oldest first
     */
    public synchronized List<String> getAllStorageTokens(IContext context, ServerKey key)
    {
        List<String> list = tokens.get(key);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public String persistObject(IContext context, ServerKey key, Object object)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
        }
        catch (IOException e)
        {
            throw ExceptionBuilder.make(StorageException.class, e);
        }
        String token = "WID" + lastToken.incrementAndGet(); //$NON-NLS-1$
        synchronized (this)
        {
            states.put(token, bytes.toByteArray());
            List<String> list = tokens.get(key);
            if (list == null)
            {
                list = new ArrayList<String>();
                tokens.put(key, list);
            }
            list.add(token);
        }
        return token;
    }

    public Object retrieveObject(IContext context, String token)
    {
        byte[] state;
        synchronized (this)
        {
            state = states.get(token);
        }
        if (state == null)
        {
            throw ExceptionBuilder.make(StorageException.class);
        }
        try
        {
            return new ObjectInputStream(new ByteArrayInputStream(state)).readObject();
        }
        catch (IOException e)
        {
            throw ExceptionBuilder.make(StorageException.class, e);
        }
        catch (ClassNotFoundException e)
        {
            throw ExceptionBuilder.make(StorageException.class, e);
        }
    }

    /**
     * Forgets the server's tokens and the states they keep.
     */
    public synchronized void purge(IContext context, ServerKey key)
    {
        List<String> list = tokens.remove(key);
        if (list != null)
        {
            for (String token : list)
            {
                states.remove(token);
            }
        }
    }
}
