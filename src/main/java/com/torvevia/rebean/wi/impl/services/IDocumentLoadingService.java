/*
 * Internal contract for filling a DocumentInstance with server output. The output can come from an
 * XML reader or from output responses that were already parsed, or it can be driven by a set of
 * output options or components.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.xml.OutputComponent;
import com.torvevia.rebean.wi.impl.xml.OutputOption;
import com.torvevia.rebean.wi.impl.xml.parser.OutputResponse;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

public interface IDocumentLoadingService extends IRebeanService {

    public void loadOutput(IContext context, DocumentInstance document, XmlReader reader);

    public void updateWithOutputResponses(IContext context, DocumentInstance document, List<OutputResponse> responses);

    /**
     * Varargs lets a caller pass any number of options, including none.
     */
    public void fillDocumentByOptions(IContext context, DocumentInstance document, OutputOption... options);

    public void fillDocumentByComponents(IContext context, DocumentInstance document, OutputComponent... components);
}
