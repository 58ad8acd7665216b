package com.torvevia.rebean.wi;

import java.util.Properties;

public class NewDocumentParameters
{
    public NewDocumentParameters()
    {
    }

    /**
     * Returns the multilingual options for the new document.
     * A newly constructed class defaults to enabling multilingualism with the default locale.
     * To disable it, you must explicitly call one of the {@link MultilingualOptions#disableMultilingual(String)
     * MultilingualOptions#disableMultilingual} methods.
     */
    public MultilingualOptions getMultilingualOptions()
    {
        return multilingualOptions;
    }

    /**
     * Returns the properties to be used during the creation of the document,
     * creating an empty set on first use.
     */
    public Properties getProperties()
    {
        // Created on the first call and kept, so entries added to the returned object persist
        // across later calls.
        if( properties == null )
            properties = new Properties();

        return properties;
    }

    /**
     * Created eagerly and never replaced; callers change it in place through the returned
     * reference.
     */
    private final MultilingualOptions multilingualOptions = new MultilingualOptions();
    private Properties properties;
}
