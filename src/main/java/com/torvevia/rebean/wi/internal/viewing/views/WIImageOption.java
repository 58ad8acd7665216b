/*
 * Stores three image URL settings (callback page, name parameter, token parameter) in the wrapped
 * generator parameters and builds image URLs from them. The getters and setters read and write the
 * wrapped object under class-prefixed keys. getImageUrl reads the same keys back, substitutes
 * defaults for empty ones and joins them with the document's storage key into a query string.
 * Settings must be put before getImageUrl is called for them to take effect.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.ImageOption;
import com.torvevia.rebean.wi.internal.AdapterStorage;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.sdk.core.context.IContext;

@WrapperOf({
    IContext.class, IDocumentInstance.class, IHtmlGeneratorParameters.class
})
public class WIImageOption extends AbstractContextedObjectWrapper<IHtmlGeneratorParameters, WIImageOption> 
    implements ImageOption, IHtmlImageUrlProvider
{
    // Key names come from the Class object's toString, so each is "class " plus the fully
    // qualified class name, then "#" and a suffix. This keeps them apart from other entries in the
    // shared parameters.
    private static final String CALLBACK = WIImageOption.class + "#" + "CALLBACK";
    private static final String NAME_HOLDER = WIImageOption.class + "#" + "NAME_HOLDER";
    private static final String TOKEN_HOLDER = WIImageOption.class + "#" + "TOKEN_HOLDER";
    
    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#getImageCallback()
     */
    public String getImageCallback() 
    {
        assert getWrapped() != null;
        return getWrapped().get(CALLBACK);
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#getImageNameHolder()
     */
    public String getImageNameHolder()
    {
        assert getWrapped() != null;
        return getWrapped().get(NAME_HOLDER);
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#getStorageTokenHolder()
     */
    public String getStorageTokenHolder()
    {
        assert getWrapped() != null;
        return getWrapped().get(TOKEN_HOLDER);
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#setImageCallback(java.lang.String)
     */
    public void setImageCallback(String imageCallback)
    {
        assert getWrapped() != null;
        getWrapped().put(CALLBACK, imageCallback);
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#setImageNameHolder(java.lang.String)
     */
    public void setImageNameHolder(String imageNameHolder)
    {
        assert getWrapped() != null;
        getWrapped().put(NAME_HOLDER, imageNameHolder);
    }

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.wi.ImageOption#setStorageTokenHolder(java.lang.String)
     */
    public void setStorageTokenHolder(String storageTokenHolder)
    {
        assert getWrapped() != null;
        getWrapped().put(TOKEN_HOLDER, storageTokenHolder);
    }

    // The context and document arguments are not read; the storage lookup uses the wrapper's own
    // context and document. For example, with no settings stored, no storage key and imageName
    // "chart1.png", the result is getImage.jsp?sEntry=&name=chart1.png.
    public String getImageUrl(IContext context, IDocumentInstance document, String imageName)
    {
        assert getWrapped() != null;
        String callback;
        String nameHolder;
        String tokenHolder;
        String storageKey;

        AdapterStorage storage = new AdapterStorage(getCtx(), getDoc());

        storageKey = "";
        // Without a stored key the token value stays empty rather than null, so the URL still
        // carries the token parameter with nothing after '='.
        if(storage.valueExists("document.storage.key"))
        {
            storageKey = storage.getValue("document.storage.key", String.class);
        }

        callback = getWrapped().get(CALLBACK);
        // Each of the three settings falls back to a fixed default when Strings.isEmpty reports it
        // empty.
        if(Strings.isEmpty(callback))
        {
            callback = "getImage.jsp";
        }

        tokenHolder = getWrapped().get(TOKEN_HOLDER);
        if(Strings.isEmpty(tokenHolder))
        {
            tokenHolder = "sEntry";
        }

        nameHolder = getWrapped().get(NAME_HOLDER);
        if(Strings.isEmpty(nameHolder))
        {
            nameHolder = "name";
        }
        
        // Parts are appended as given, with no URL encoding, so a name containing '&' or '='
        // changes the resulting query.
        StringBuilder builder = new StringBuilder();
        builder.append(callback);
        builder.append('?');
        builder.append(tokenHolder);
        builder.append('=');
        // emptyForNull covers getValue returning null for an entry that exists.
        builder.append(Strings.emptyForNull(storageKey));
        builder.append('&');
        builder.append(nameHolder);
        builder.append('=');
        builder.append(imageName);
        
        return builder.toString();
    }

}
