package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Image;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;

/**
 * The Class <code>WIImage</code> returns the content of an image of a WebIntelligence document. 
 */
@WrapperOf({IContext.class, IDocumentInstance.class, IDocumentOutput.class})
public class WIImage
    extends WIBinaryView
    implements Image
{

    @Override
    public void setName(String name)
    {
        // Rejects null or empty names. The name stays null until set.
        Check.isNotEmpty(name, "name");
        this.name = name;
    }

    /**
     * Returns the binary content of the image.
     *
     * @return byte[]
     */
    @Override
    public byte[] getBinaryContent()
    {
        // Same bytes as getContent(), so the result is null when the copy failed.
        return super.getContent();
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    // The public no-argument constructor is marked so the injector can create instances.
    @Inject
    public WIImage()
    {

    }

    private String name;
};
