package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

/*
 * Provides the URL of a named image of a document instance.
 */
public interface IHtmlImageUrlProvider
{

    /**
     * Maps an image name within the given document instance to its URL.
     */
    public String getImageUrl(IContext context, IDocumentInstance documentInstance, String aName);

}
