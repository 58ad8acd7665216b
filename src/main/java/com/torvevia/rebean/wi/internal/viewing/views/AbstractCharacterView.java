package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.CharacterView;
import com.torvevia.rebean.wi.impl.model.ITemporaryStorage;
import com.torvevia.rebean.wi.impl.services.ITemporaryStorageService;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * The Class <code>AbstractCharacterView</code> encapsulates
 * the <code>CharacterView</code> interface.
 * It can be extended to support a new data extraction format.
 */
@WrapperOf({IContext.class, IDocumentInstance.class, Integer.class, Object.class})
public abstract class AbstractCharacterView
    extends AbstractContextedObjectWrapper
    implements CharacterView
{
    // Filled in by injection after construction; internalGetStream asserts it is set before any
    // use.
    @Inject
    protected final ITemporaryStorageService storageService = null;

    /**
     * Instantiates a new Abstract Character view.
     */
    public AbstractCharacterView()
    {
        super();
    }

    @Override
    public String getContent()
    {
        // Each call regenerates the content through loadContent into a new temporary storage.
        InputStream inputStream = this.internalGetStream();

        if (inputStream != null)
        {
            InputStreamReader inputStreamReader = null;
            StringWriter stringWriter = null;

            try
            {
                // Decodes with the same charset that internalGetStream used to encode. An unknown
                // charset name throws an unchecked exception, which the IOException handler does
                // not catch.
                inputStreamReader = new InputStreamReader(inputStream, Charset.forName(getStorageCharset()));
                stringWriter = new StringWriter();

                IOUtil.copy(inputStreamReader, stringWriter);
                stringWriter.flush();

                // The string is built before the finally block closes the writer and the reader.
                return stringWriter.toString();
            }
            catch (IOException exception)
            {
            }
            finally
            {
                if (stringWriter != null)
                {
                    IOUtil.closeQuietly(stringWriter);
                }

                // Closing the reader also closes the storage input stream under it.
                if (inputStreamReader != null)
                {
                    IOUtil.closeQuietly(inputStreamReader);
                }
            }
        }

        // Returned when no stream could be produced or reading failed. Callers get an empty
        // string, never null.
        return "";
    }

    @Override
    public String getEncoding()
    {
        // Reports the same charset that encodes and decodes the stored content.
        return getStorageCharset();
    }

    @Override
    public InputStream getStream()
    {
        // Each call creates new storage. The caller owns the returned stream and has to close it.
        return this.internalGetStream();
    }

    /**
     * Checks whether content is available or not.
     *
     * @return the content availability flag.
     */
    protected boolean contentAvailable()
    {
        return this.contentAvailable;
    }

    /**
     * Loads the content into a temporary storage and returns a stream to read it back.
     *
     * @return the InputStream of the loaded content, or null if loading failed.
     */
    protected InputStream internalGetStream()
    {
        assert this.storageService != null;

        // Replaces the storage kept from any earlier call.
        this.storage = this.storageService.createStorage(this.getCtx());
        this.contentAvailable = false;
        OutputStreamWriter outWriter = null;

        try
        {
            // Writer and readers must agree on getStorageCharset, or non-ASCII characters would be
            // garbled.
            outWriter = new OutputStreamWriter(this.storage.getOutputStream(), Charset.forName(getStorageCharset()));
            this.loadContent(outWriter);
            outWriter.close();
            this.contentAvailable = true;
            return this.storage.getInputStream();
        }
        catch (IOException exception)
        {
            // Failures in loadContent or in the storage give null instead of an exception.
            return null;
        }
        finally
        {
            if (outWriter != null)
            {
                // Closing the writer flushes any characters still buffered in it.
                IOUtil.closeQuietly(outWriter);
            }
        }
    }

    /**
     * Gets the charset used to write and read the stored content.
     *
     * @return the storage charset
     */
    protected abstract String getStorageCharset();

    /**
     * This method is called when someone tries to get the content of this object or to get a stream to load this content.
     *
     * @param writer Use this output writer to write the content
     * @throws IOException Signals that an I/O error has occurred.
     */
    protected abstract void loadContent(Writer writer) throws IOException;

    private boolean contentAvailable;
    // Storage created by the latest internalGetStream call.
    private ITemporaryStorage storage;
}
