package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

/**
 * 
 * This is subclass of the general purpose wrapper handler. returned Styles are casted to variety
 * underlying implementations specified in configure section (config method)
 * 
 */
public class StyleWrapperHandler
  extends InstanceConfigComplexObjectWrapperHandler<AbstractStyle>
{
  /**
   * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#config()
   */
  @Override
  protected void config()
  {
    // Only these three wrapper classes can be produced for styles; a new style kind is not wrapped
    // unless it is registered here.
    addConfig(DictStyle.class);
    addConfig(LocalStyle.class);
    addConfig(AlternateStyle.class);
  }
}
