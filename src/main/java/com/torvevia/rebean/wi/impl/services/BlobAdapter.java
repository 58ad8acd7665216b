/*
 * Exposes a blob as document output. Length, MIME type and stream are read from the wrapped blob
 * on each call, and warnings are whatever list was passed at construction.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.IBaseException;
import com.torvevia.sdk.core.server.common.blob.IBlob;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

class BlobAdapter implements IDocumentOutput
{
    private final IBlob blob;
    private final List<IBaseException> warnings;

    public BlobAdapter(IBlob blob)
    {
        // Output built this way reports null, not an empty list, from getWarnings.
        this (blob, null);
    }

    public BlobAdapter(IBlob blob, List<IBaseException> warnings)
    {
        this.blob = blob;
        this.warnings = warnings;
    }

    @Override
    public int getLength()
    {
        return blob.getLength();
    }

    @Override
    public String getMimeType()
    {
        return blob.getMimeType();
    }

    @Override
    public final InputStream getInputStream()
    {
        // Being final, this guarantees that writeContent in any subclass still copies the blob's
        // own stream.
        return blob.getBlobStream();
    }

    @Override
    public List<IBaseException> getWarnings()
    {
        return warnings;
    }

    @Override
    public int writeContent(OutputStream output) throws IOException
    {
        Check.isNotNull (output, "output");
        // Asks the blob for its stream on every call and returns whatever count IOUtil.copy
        // reports for that transfer.
        return IOUtil.copy (getInputStream(), output);
    }
}
