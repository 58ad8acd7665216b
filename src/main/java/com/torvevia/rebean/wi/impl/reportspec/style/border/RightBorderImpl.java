/*
 * Binds the right side of a border to the border-right-style, border-right-color and
 * border-right-width properties. The inherited accessors read and write through these three names.
 * The right-named getters and setters simply delegate to them, and clone wraps an element copied
 * by RSManager in a new instance.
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
public class RightBorderImpl extends AbstractBorderImpl<RightBorderImpl> implements IBorder.IRightBorder {

  // for serialization only
  private static final long serialVersionUID = 1L;

  /**
   * Must match the ROMPropertyName values on the getters below, since both name the same
   * properties.
   */
  @Override
  protected String typeName() {
    return "border-right-style";
  }

  @Override
  protected String colorName() {
    return "border-right-color";
  }

  @Override
  protected String sizeName() {
    return "border-right-width";
  }

  //ROM MAPPING
  @ROMPropertyName("border-right-style")
  public BorderType getRightBorderStyle() {
    return getBorderType();
  }

  public void setRightBorderStyle(BorderType borderType) {
    setBordertype(borderType);
  }

  @ROMPropertyName("border-right-color")
  public RGBColor getRightBorderColor() {
    return getColor();
  }

  public void setRightBorderColor(RGBColor color) {
    setColor(color);
  }

  @ROMPropertyName("border-right-width")
  @OverrideType(BorderSize.class)
  public BorderSize getRightBorderSize() {
    // Uses the inherited getSize, so a stored width of 150 returns THICK and an unlisted value
    // returns NONE.
    return getSize();
  }

  public void setRightBorderSize(BorderSize size) {
    setSize(size);
  }
  
  @Override
  public RightBorderImpl clone() {
    // The wrapped properties are treated as an IDesignElement for copying, and the result is
    // treated as IProperties again.
    IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    // A new RightBorderImpl wraps the copy rather than this instance being returned.
    return RSManager.getSimpleWrapper(RightBorderImpl.class, copy);
  }
}
