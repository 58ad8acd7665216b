/*
 * Turns an XML stream for a document into HTML or MHTML written to the caller's writer, either as
 * a whole report page or as a single report part. Both methods check their arguments, choose one
 * generator by the requested format, and run it with a single Transform call. Only the HTML
 * generators take the image URL provider, so the provider may be null when MHTML is requested.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlPageGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlPartGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlPartGeneratorBase;
import com.torvevia.rebean.wi.impl.viewing.views.html.MHtmlPageGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.MHtmlPartGenerator;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.HtmlFormat;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.rebean.wi.services.IHtmlGenerationService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.io.InputStream;
import java.io.Writer;

public class HtmlGenerationServiceImpl extends AbstractRebeanService implements IHtmlGenerationService {

    public void generateReportPage(IContext context, IDocumentInstance document, InputStream xmlInput, Writer writer, HtmlFormat format, IHtmlImageUrlProvider provider,
            IHtmlGeneratorParameters parameters) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        Check.isNotNull(xmlInput, "xmlInput");
        Check.isNotNull(writer, "writer");
        // The provider may be null only for MHTML. A null format gets past this check when a
        // provider is given, and the switch below then throws NullPointerException because Java
        // cannot switch on a null enum.
        Check.isTrue(provider != null || format == HtmlFormat.MHTML, "provider");

        HtmlGenerator generator = null;
        // Only HTML and MHTML are handled, so the generator stays null for any other format value.
        switch (format) {
        case HTML:
            generator = new HtmlPageGenerator(context, document, xmlInput, writer, provider, parameters);
            break;
        case MHTML:
            generator = new MHtmlPageGenerator(context, document, xmlInput, writer, parameters);
            break;
        }
        assert (generator != null);
        // Every input, output and option was passed to the constructor, which is why Transform
        // takes no arguments.
        generator.Transform();
    }

    public void generateReportPart(IContext context, IDocumentInstance document, InputStream xmlInput, Writer writer, HtmlFormat format, IHtmlImageUrlProvider provider,
            IHtmlGeneratorParameters parameters) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        Check.isNotNull(xmlInput, "xmlInput");
        Check.isNotNull(writer, "writer");
        Check.isTrue(provider != null || format == HtmlFormat.MHTML, "provider");

        // This mirrors generateReportPage step for step, but builds the part generators under
        // HtmlPartGeneratorBase.
        HtmlPartGeneratorBase generator = null;
        switch (format) {
        case HTML:
            generator = new HtmlPartGenerator(context, document, xmlInput, writer, provider, parameters);
            break;
        case MHTML:
            generator = new MHtmlPartGenerator(context, document, xmlInput, writer, parameters);
            break;
        }
        assert (generator != null);
        generator.Transform();
    }

}
