/*
 * Binds the top side of a border to the border-top-style, border-top-color and border-top-width
 * properties. The three name methods supply those names to the inherited accessors. The top-named
 * getters and setters delegate to them, and clone wraps an RSManager copy of the element in a new
 * instance.
 */
package com.torvevia.rebean.wi.impl.reportspec.style.border;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.BorderType;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public class TopBorderImpl extends AbstractBorderImpl<TopBorderImpl> implements IBorder.ITopBorder {

  // for serialization only
  private static final long serialVersionUID = 1L;

  /**
   * Keep these equal to the ROMPropertyName values below, because both address the same
   * properties.
   */
  @Override
  protected String typeName() {
    return "border-top-style";
  }

  @Override
  protected String colorName() {
    return "border-top-color";
  }

  @Override
  protected String sizeName() {
    return "border-top-width";
  }

  //ROM MAPPING
  @ROMPropertyName("border-top-style")
  public BorderType getTopBorderStyle() {
    return getBorderType();
  }

  public void setTopBorderStyle(BorderType bordertype) {
    setBordertype(bordertype);
  }

  @ROMPropertyName("border-top-color")
  public RGBColor getTopBorderColor() {
    return getColor();
  }

  public void setTopBorderColor(RGBColor color) {
    setColor(color);
  }

  @ROMPropertyName("border-top-width")
  @OverrideType(BorderSize.class)
  public BorderSize getTopBorderSize() {
    // Delegates to getSize, so a stored width of 50 returns THIN and any unlisted value returns
    // NONE.
    return getSize();
  }

  public void setTopBorderSize(BorderSize size) {
    setSize(size);
  }
  
  @Override
  public TopBorderImpl clone() {
    // Copying requires the wrapped object to be an IDesignElement, and the copy to be IProperties
    // again.
    IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    // Returns a new TopBorderImpl around the copy instead of this one.
    return RSManager.getSimpleWrapper(TopBorderImpl.class, copy);
  }
}
