package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.model.viewing.ReportPartsOutput;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesParser;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportEngineCompositeOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.IReportPartsOutput;
import com.torvevia.rebean.wi.server.requests.GetPagesRequest;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportPartService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;
import com.google.inject.Inject;

/**
 * This class defines the activation for the corresponding rebean service. <b>SHOULD NOT be used
 * directly!</b>.
 * 
 * 
 */
public class ReportPartServiceImpl extends AbstractRebeanService implements
        IReportPartService {

    @Inject
    private IReportEngineOutputService outputService;

    /**
     * Returns a section containing computed report parts as defined by source document and output
     * specification.
     * 
     * @param context
     *            the context
     * @param document
     *            the document
     * @param properties
     *            the output properties
     * @param references
     *            the one or many references of actual report parts
     * @return the report parts
     */
    public IReportPartsOutput getReportParts(IContext context,
            IDocumentInstance document, IReportEngineOutputProperties properties,
            String... references) {
        
        Check.isNotNull(properties, "properties");
        Check.isNotNull(references, "references");
        // An empty varargs array is rejected; null entries inside it are not.
        Check.isTrue(references.length > 0, "references");

        assert null != this.outputService;
        IReportEngineOutputSourceFactory factory = Core.create(IReportEngineOutputSourceFactory.class);
        IReportEngineCompositeOutputSource compositeSource = null;
        // Empty references are skipped. The first non-empty one seeds the composite source and the
        // rest are added to it in order.
        for (String ref : references) {
            if (!Strings.isEmpty(ref)) {
                IReportEngineOutputSource source = factory.createReportElementOutputSource(ref);
                if (null == compositeSource) {
                    compositeSource = factory.createCompositeOutputSource(source);
                } else {
                    compositeSource.addSource(source);
                }
            }
        }

        // If every reference was empty, compositeSource is still null and fails the not-null check
        // in internalGetPages.
        GetPagesResponse response = internalGetPages(context, document, compositeSource, properties, PagesMode.NORMAL);
        // The result keeps the blob ID and all parsed outputs. Invalid or empty outputs are not
        // filtered here.
        ReportPartsOutput reportPartsOutput = new ReportPartsOutput(response.getBlobID());
        reportPartsOutput.setReportParts(response.getOutputs());
        return reportPartsOutput;
    }

    /**
     * Compute getPages.
     * 
     * @param context
     *            the context
     * @param document
     *            the document
     * @param source
     *            the source
     * @param properties
     *            the properties
     * @param getPagesMode
     *            the pages mode
     * @return GetPages response
     */
    private GetPagesResponse internalGetPages(IContext context,
            IDocumentInstance document, IReportEngineOutputSource source,
            IReportEngineOutputProperties properties, PagesMode getPagesMode) {
        Check.isNotNull(source, "source");
        Check.isNotNull(properties, "properties");

        //server response.
        XmlReader reader = sendRequest(getServer(context, document),
                new GetPagesRequest(source.getPageRange(), XmlUtilities
                        .toString((IXmlWriteable) properties), getPagesMode));
        GetPagesResponse response = null;
        try {

            response = new GetPagesParser(reader).parse();
        } catch (XmlException xe) {

            // A parse failure is reported as an invalid server response rather than as an XML
            // error.
            throw ExceptionBuilder.make(
                    CommunicationException.InvalidServerResponseException.class, xe);
        }
        return response;
    }

}
