package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

/**
 * Wrapper handler for page settings, configured with the dictionary and local page setting wrappers.
 * 
 * @Pattern extends InstanceConfigComplexObjectWrapperHandler
 */
public class PageSettingWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractPageSetting>
{
    /*
     * (non-Javadoc)
     * 
     * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#config()
     */
    @Override
    protected void config()
    {
        // Registers both page setting kinds, dictionary-held and local, as the wrapper classes
        // this handler is configured with.
        addConfig(DictPageSetting.class);
        addConfig(LocalPageSetting.class);
    }
}
