package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.exception.MissingUTF8EncodingException;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.XMLView;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** Xml view class based on a {@link IDocumentOutput} */
@WrapperOf
({
    IContext.class,
    IDocumentInstance.class,
    IDocumentOutput.class
})
public class WIXmlView extends AbstractContextedObjectWrapper<IDocumentOutput, WIXmlView> implements XMLView
{
    // One encoding is used for reading, decoding transformed output and reporting through
    // getEncoding.
    private static final String ENCODING = "UTF-8";
    
    // Holds the values passed to setParameter. getReader(URL) hands them to the transformer.
    private final Properties parameters = new Properties();

    /**
     * Clears all parameters set on this view.
     */
    public void clearParameters()
    {
        parameters.clear();
    }
    
    /** 
     * {@inheritDoc}
     */
    public final Object getParameter(String name)
    {
        return this.parameters.get(name);
    }
    
    /** 
     * {@inheritDoc}
     * @throws RuntimeException if any unexpected condition is encountered that can not be reasonably
     * handled by the implementation.
     */
    public final Reader getReader()
    {
        assert null != getWrapped();

        IDocumentOutput output = getWrapped();
        
        try
        {
            // Java always supports UTF-8, so the catch below is not expected to run.
            return new InputStreamReader(output.getInputStream(), ENCODING);
        }
        catch (UnsupportedEncodingException uee)
        {
            throw ExceptionBuilder.make(MissingUTF8EncodingException.class, uee);
        }
    }

    /** 
     * {@inheritDoc}
     * @return the transformed content, or null if the transformation fails.
     */
    @Override
    public final Reader getReader(URL xsl) throws REException 
    {
        // Without a stylesheet, the untransformed content is returned.
        if(null == xsl)
        {
            return getReader();
        }
        InputStream xslStream = null;
        try
        {
        	Templates translet = null;
			// The system id lets relative references inside the stylesheet resolve against its
			// URL.
			xslStream = xsl.openStream();
			StreamSource stream = new StreamSource(xslStream,xsl.toExternalForm());
	        TransformerFactory tFactory = TransformerFactory.newInstance();
	        translet = tFactory.newTemplates(stream);
	        Transformer trans = translet.newTransformer();
            if(parameters != null)
            {
	            // Parameters become stylesheet parameters.
	            for (Object key : parameters.keySet())
	            {
	                trans.setParameter((String) key, parameters.get(key));
	            }
            }
	        // The whole result is buffered in memory and then decoded as UTF-8.
	        ByteArrayOutputStream transform = new ByteArrayOutputStream();
	        trans.transform(new StreamSource(getStream()),new StreamResult(transform));
	        return new StringReader(new String(transform.toByteArray(),ENCODING));
        }
        catch (Exception e)
        {
		}
        finally
        {
            if (xslStream != null)
            {
                try
                {
                    xslStream.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }
        // Reached only after an exception while loading the stylesheet or transforming. The caller
        // gets null and not the cause.
        return null;
    }

    /**
     * Write the content of this view to a binary stream in UTF-8 encoding.
     * @param out - the stream to write to.
     * @throws IllegalStateException if this object is in an invalid state.
     * @throws IllegalArgumentException if the content cannot be written to <code>out</code>
     */ 
    public void getUTF8Content(final OutputStream out)
    {
        assert null != getWrapped();

        IDocumentOutput output = getWrapped();
        
        try
        {
            // Any IOException, whether from reading the output or from writing to out, is reported
            // as an illegal "out" argument.
            IOUtil.copy(output.getInputStream(), out);
        }
        catch (IOException ioe)
        {
            throw ExceptionBuilder.make(
                    com.torvevia.sdk.core.exception.common.IllegalArgumentException.class,
                    new Serializable[]{"out"});
        }
    }

    /** 
     * {@inheritDoc}
     * @throws IllegalArgumentException if <code>name</code> is null
     * @throws IllegalArgumentException if <code>value</code> is null
     */
    public void setParameter(String name, Object value)
    {
        Check.isNotNull(name, "name");
        Check.isNotNull(value, "value");
        // Both name and value must be non-null.
        this.parameters.put(name, value);
    }

    /**
     * Get the content of the view as a UTF-8 String.
     * @return a UTF-8 string or null if the content cannot be read.
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public final String getContent()
    {
        IDocumentOutput output = getWrapped();

        // The buffer is sized to the output length so it need not grow while copying.
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream(output.getLength());

        String content = null;
        try
        {
            InputStream inputStream = output.getInputStream();
            // Rewinds so the full content is read even if the stream was read earlier. If the
            // reset fails, the IOException makes the method return null.
            inputStream.reset();
            IOUtil.copy(inputStream, outputstream);
            
            content = outputstream.toString(ENCODING);
        }
        catch (IOException exception)
        {
            return content;
        }
        finally
        {
            IOUtil.closeQuietly(outputstream);
        }

        return content;
    }

    /** 
     * {@inheritDoc}
     */
    public final String getEncoding()
    {
        return ENCODING;
    }

    /** 
     * {@inheritDoc}
     * @throws IllegalStateException if this object is in an invalid state.
     */ 
    public final InputStream getStream()
    {
        return getWrapped().getInputStream();
    }

}
