/*
 * Produces XML results for a data provider or workspace through the inherited temporary-storage
 * path of AbstractCharacterView, storing the text as UTF-8 in every case.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.resultset.service.ResultSetService;
import com.sap.sl.sdk.resultset.service.ResultSetContextualService;
import com.sap.sl.workspace.Workspace;

import java.io.IOException;
import java.io.Writer;

/**
 * The <code>WIDPXmlView</code> presents the results of a data provider
 * or workspace as XML.
 */
@WrapperOf({IContext.class, IDocumentInstance.class, Integer.class, Object.class})
public class WIDPXmlView
    extends AbstractCharacterView
{
    // Fixed rather than configurable, so getEncoding always reports UTF-8 and the stored bytes are
    // decoded the way they were written.
    @Override
    protected String getStorageCharset()
    {
        return "UTF-8";
    }

    /*
     * (non-Javadoc)
     * @see
     * com.torvevia.rebean.wi.internal.viewing.views.AbstractCharacterView#loadContent(java.io.Writer
     * )
     */
    @Override
    final protected void loadContent(Writer writer)
        throws IOException
    {
        ResultSetService resultSetService =
            (ResultSetService) Core.getService(ResultSetContextualService.class, getCtx());

        // The Integer slot is passed only for a data provider. Any other object in slot 3 leaves
        // the writer untouched, giving empty content.
        if (getWrapped(3) instanceof DataProvider)
        {
            resultSetService.getResultsAsXML((DataProvider) getWrapped(3), ((Integer) getWrapped(2))
                .intValue(), writer);
        }
        else if (getWrapped(3) instanceof Workspace)
        {
            resultSetService.getResultsAsXML((Workspace) getWrapped(3), writer);
        }
    }

}
