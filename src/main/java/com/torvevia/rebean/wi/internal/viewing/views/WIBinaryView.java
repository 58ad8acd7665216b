/*
 * Exposes an engine document output as raw bytes. Each content call reads the wrapped output's
 * input stream. Length and MIME type are read straight from the wrapped output. The view keeps no
 * state of its own apart from the wrapped object, so every call reflects whatever the wrapped
 * output returns at that moment.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.BinaryView;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * The Class <code>WIBinaryView</code> retrieves document content from WebIntelligence
 * engine and presents it as a binary content.
 */
@WrapperOf({IContext.class, IDocumentInstance.class, IDocumentOutput.class})
public class WIBinaryView
    extends AbstractContextedObjectWrapper<IDocumentOutput, WIBinaryView>
    implements BinaryView
{

    // Buffers the whole output in memory and returns it as one array. If the copy throws an
    // IOException the result stays null, and the buffer is closed in the finally block either way.
    @Override
    public byte[] getContent()
    {
        assert this.getWrapped() != null;

        IDocumentOutput wrapped = this.getWrapped();
        // The declared length only presizes the buffer, which grows if the stream yields more
        // bytes. A negative length makes the ByteArrayOutputStream constructor throw
        // IllegalArgumentException.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(wrapped.getLength());
        byte[] result = null;

        try
        {
            IOUtil.copy(wrapped.getInputStream(), byteArrayOutputStream);

            result = byteArrayOutputStream.toByteArray();
        }
        catch (IOException exception)
        {
        }
        finally
        {
            IOUtil.closeQuietly(byteArrayOutputStream);
        }

        return result;
    }

    // Streams the output straight into the caller's stream without an in-memory copy. This method
    // does not close outputStream, and I/O failures surface as UncheckedIOException.
    @Override
    public void getContent(OutputStream outputStream)
    {
        Check.isNotNull(outputStream, "outputStream");
        assert this.getWrapped() != null;

        try
        {
            IOUtil.copy(this.getWrapped().getInputStream(), outputStream);
        }
        catch (IOException exception)
        {
            throw new UncheckedIOException(exception);
        }
    }

    @Override
    public int getContentLength()
    {
        assert this.getWrapped() != null;

        return this.getWrapped().getLength();
    }

    @Override
    public String getContentType()
    {
        assert this.getWrapped() != null;

        return this.getWrapped().getMimeType();
    }

};
