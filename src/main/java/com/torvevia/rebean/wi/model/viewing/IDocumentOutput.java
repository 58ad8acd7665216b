package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.exception.IBaseException;

import java.io.InputStream;
import java.util.List;
import java.io.IOException;
import java.io.OutputStream;

/**
 * getLength returns an int, so it cannot report a size above Integer.MAX_VALUE bytes.
 */
public interface IDocumentOutput
{
    /**
     * Returns the MIME type associated to this output.
     * 
     * @return the MIME type.
     */
    public String getMimeType();

    /**
     * Returns the length in bytes of this output.
     * 
     * @return the length of this output.
     */
    public int getLength();

    /**
     * Returns the Inputstream of this Output.
     * When the Document is destroyed, the Document Output becomes invalid.
     * 
     * @return an InputStream of this document output.
     */
    public InputStream getInputStream();

    /**
     * Exceptions reported while producing this output, handed back as a list instead of being
     * thrown.
     */
    public List<IBaseException> getWarnings();

int writeContent(OutputStream output) throws IOException;
}
