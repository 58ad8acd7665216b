/*
 * Adapts an engine font mapping to the FontMapping interface, with each getter reading straight
 * from the wrapped IFontMapping.
 */
package com.torvevia.rebean.wi.internal.engine;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.FontMapping;
import com.torvevia.rebean.wi.internal.adapt.AbstractEngineObjectWrapper;
import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.sdk.core.context.IContext;

/**
 * IFontMapping wrapper
 */
@WrapperOf(
    {IContext.class, IFontMapping.class})
public class WIFontMapping extends AbstractEngineObjectWrapper<IFontMapping, WIFontMapping>
    implements FontMapping
{
    @Override
    public String getPlatformName()
    {
        return getWrapped().getPlatformName();
    }

    @Override
    public String[] getPlatformNames()
    {
        return getWrapped().getPlatformNames();
    }

    @Override
    public String getServerFontName()
    {
        // The server font name comes from the wrapped mapping's getServerName, the only getter
        // whose name differs from the method it delegates to.
        return getWrapped().getServerName();
    }
}
