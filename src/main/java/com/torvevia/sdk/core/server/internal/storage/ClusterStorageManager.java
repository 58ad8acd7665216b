package com.torvevia.sdk.core.server.internal.storage;

/**
 * Storage tokens of the cluster: a token starts with the type of the document it keeps, "WID"
 * for a web intelligence document and "REP" for a report.
 */
public final class ClusterStorageManager
{
    /**
     * Type of the document kept under a storage token.
     */
    public enum StorageTokenType {
        WID_TYPE, REP_TYPE, UNKNOWN_TYPE;
    }

    private ClusterStorageManager()
    {
    }

    public static StorageTokenType getStorageTokenType(String token)
    {
        if (token != null && token.startsWith("WID")) //$NON-NLS-1$
        {
            return StorageTokenType.WID_TYPE;
        }
        if (token != null && token.startsWith("REP")) //$NON-NLS-1$
        {
            return StorageTokenType.REP_TYPE;
        }
        return StorageTokenType.UNKNOWN_TYPE;
    }
}
