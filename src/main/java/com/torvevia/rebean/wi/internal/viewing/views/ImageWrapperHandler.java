package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

/**
 * The wrapper handler to wrap objects with IDocumentOutput/IDocumentInstance/IContext wrapper to Images.
 **/
public class ImageWrapperHandler
    extends InstanceConfigComplexObjectWrapperHandler<WIBinaryView>
{

    @Override
    protected void config()
    {
        // WIImage extends WIBinaryView, so it matches the handler's type parameter.
        this.addConfig(WIImage.class);
    }
}
