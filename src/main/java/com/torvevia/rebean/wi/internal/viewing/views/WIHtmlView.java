/*
 * Turns a wrapped engine document output into HTML-family text. It passes the output's input
 * stream, the document's image option and a shared parameter map to an injected HTML generation
 * service. Callers must choose a format with setOutputFormat first and may switch between page and
 * report-part generation. The string, writer and stream variants all route through generateOutput.
 * Values stored in the parameter map persist on the instance and are reused by later calls.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.HTMLView;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.exception.HtmlTransformationException;
import com.torvevia.rebean.wi.impl.model.ITemporaryStorage;
import com.torvevia.rebean.wi.impl.services.ITemporaryStorageService;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.HtmlFormat;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.services.IHtmlGenerationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.google.inject.Inject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * The <code>WIHtmlView</code> implements the <code>HTMLView</code>
 * interface to present the <code>IDocumentOutput</code> object
 * in HTML format.
 */

@WrapperOf({IContext.class, IDocumentInstance.class, IDocumentOutput.class})
public class WIHtmlView
    extends AbstractContextedObjectWrapper<IDocumentOutput, WIHtmlView>
    implements HTMLView
{
    // Filled by Guice field injection after construction; the assert in generateOutput checks that
    // it was set.
    @Inject
    private final IHtmlGenerationService service = null;

    // Source of the temporary storage that getStream writes into and then reads back from.
    @Inject
    private final ITemporaryStorageService fileService = null;

    // One map per view instance. Entries written by getContent(Writer, ...) or setUserAgent stay
    // in it, so a later getContent() sends the same head extension and body attributes again.
    private final IHtmlGeneratorParameters parameters =
        Core.create(IHtmlGeneratorParameters.class);

    @Override
    public void setOutputFormat(OutputFormatType format)
    {
        // Only the three HTML-family formats pass the check; any other value, including null, is
        // rejected before the field changes.
        Check.isTrue((format == OutputFormatType.HTML)
            || (format == OutputFormatType.DHTML)
            || (format == OutputFormatType.MHTML),
            "format");

        this.format = format;
    }

    /**
     * Sets a value indicating whether to generate reportPart output.
     *
     * @param reportPart A value indicating whether to generate reportPart output.
     */
    public void setGenerateReportPart(boolean reportPart)
    {
        this.reportPart = reportPart;
    }

    @Override
    public void getContent(Writer writer, String headExtension, String bodyParameters)
    {
        Check.isNotNull(writer, "writer");
        assert this.parameters != null;

        // Stored in the shared map before generation so the service sees them; they stay set for
        // later calls on this view.
        this.parameters.put("headExtension", headExtension);
        this.parameters.put("bodyAttributes", bodyParameters);

        this.generateOutput(writer);
    }

    @Deprecated
    @Override
    public String getStringPart(String part)
        throws REException
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    @Deprecated
    public String getStringPart(String part, boolean withDelimiters)
        throws REException
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    @Override
    public String getUserAgent()
    {
        assert this.parameters != null;

        return Strings.emptyForNull(this.parameters.get("userAgent"));
    }

    @Override
    public void setUserAgent(String userAgent)
    {
        assert this.parameters != null;

        this.parameters.put("userAgent", userAgent);
    }

    // Collects the output in memory; no byte encoding is involved because the characters go
    // straight into a StringWriter.
    @Override
    public String getContent()
    {
        StringWriter stringWriter = new StringWriter();

        this.generateOutput(stringWriter);

        return stringWriter.toString();
    }

    @Override
    public String getEncoding()
    {
        return ENCODING;
    }

    // Generates the whole output into temporary storage encoded as UTF-8, then returns a stream
    // over the stored bytes, which the caller reads after generation has finished.
    @Override
    public InputStream getStream()
    {
        assert null != this.fileService;

        ITemporaryStorage tempStorage = this.fileService.createStorage(getCtx());

        try (OutputStreamWriter streamWriter =
                new OutputStreamWriter(tempStorage.getOutputStream(), ENCODING))
        {
            this.generateOutput(streamWriter);

            // The writer must be flushed and closed before getInputStream so every encoded byte
            // has reached storage; the second close from try-with-resources has no further effect.
            streamWriter.flush();
            streamWriter.close();

            return tempStorage.getInputStream();
        }
        catch (FileNotFoundException exception)
        {
            // FileNotFoundException must be caught before its superclass IOException; both end up
            // as HtmlTransformationException carrying the cause.
            throw ExceptionBuilder.make(HtmlTransformationException.class, exception);
        }
        catch (IOException exception)
        {
            throw ExceptionBuilder.make(HtmlTransformationException.class, exception);
        }
    }

    private void generateOutput(Writer writer)
    {
        Check.isNotNull(writer, "writer");

        assert this.service != null;

        assert (this.format == OutputFormatType.HTML)
            || (this.format == OutputFormatType.DHTML)
            || (this.format == OutputFormatType.MHTML);

        // Fetched on every generation from the document for this context. The cast requires the
        // document to supply a WIImageOption, otherwise a ClassCastException is thrown.
        WIImageOption option = (WIImageOption) Rebean3.getDocument(this.getCtx(), this.getDoc()).getImageOption();

        if (this.format == OutputFormatType.HTML)
        {
            throw ExceptionBuilder.make(NotImplementedException.class);
        }
        // DHTML is rendered with HtmlFormat.HTML and the else branch serves MHTML; inside each,
        // reportPart selects part generation over page generation.
        if (this.format == OutputFormatType.DHTML)
        {
            if (this.reportPart)
            {
                this.service.generateReportPart(this.getCtx(), this.getDoc(), this.getWrapped()
                    .getInputStream(),
                    writer, HtmlFormat.HTML, option, this.parameters);
            }
            else
            {
                this.service.generateReportPage(this.getCtx(), this.getDoc(), this.getWrapped()
                    .getInputStream(),
                    writer, HtmlFormat.HTML, option, this.parameters);
            }
        }
        else
        {
            if (this.reportPart)
            {
                this.service.generateReportPart(this.getCtx(), this.getDoc(), this.getWrapped()
                    .getInputStream(),
                    writer, HtmlFormat.MHTML, option, this.parameters);
            }
            else
            {
                this.service.generateReportPage(this.getCtx(), this.getDoc(), this.getWrapped()
                    .getInputStream(),
                    writer, HtmlFormat.MHTML, option, this.parameters);
            }
        }
    }

    // Null until setOutputFormat is called, which has to happen before any content method runs.
    private OutputFormatType format;

    // False by default, so page output is generated until setGenerateReportPart(true) is called.
    private boolean reportPart;

    private static final String ENCODING = "UTF-8";
};
