package com.dranetor.sdk.occa.filerepository;

import com.dranetor.sdk.exception.SDKException;

/**
 * The file repository of a cluster: it keeps files, such as the documents of the CMS's objects,
 * under their paths.
 */
public interface IFileStore
{
    /**
     * Stores the content under the path, replacing a file that is there.
     *
     * @return the path that the repository stored the file under
     */
    public String put(String path, byte[] content) throws SDKException;

    /**
     * The content of the file under the path.
     */
    public byte[] get(String path) throws SDKException;

    public boolean exists(String path) throws SDKException;
}
