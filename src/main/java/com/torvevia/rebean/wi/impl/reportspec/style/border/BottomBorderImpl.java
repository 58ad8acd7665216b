/*
 * Binds the bottom side of a border to the border-bottom-style, border-bottom-color and
 * border-bottom-width properties. The three name methods feed the inherited accessors. The
 * annotated getters and setters expose those accessors under bottom-specific names, and clone
 * wraps a copy of the element made by RSManager.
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
public class BottomBorderImpl extends AbstractBorderImpl<BottomBorderImpl> implements IBorder.IBottomBorder {

  // for serialization only
  private static final long serialVersionUID = 1L;

  /**
   * Kept identical to the ROMPropertyName values below so that the annotated getters and the
   * inherited accessors address the same properties.
   */
  @Override
  protected String typeName() {
    return "border-bottom-style";
  }

  @Override
  protected String colorName() {
    return "border-bottom-color";
  }

  @Override
  protected String sizeName() {
    return "border-bottom-width";
  }

  //ROM MAPPING
  @ROMPropertyName("border-bottom-style")
  public BorderType getBottomBorderStyle() {
    return getBorderType();
  }

  public void setBottomBorderStyle(BorderType bordertype) {
    setBordertype(bordertype);
  }

  @ROMPropertyName("border-bottom-color")
  public RGBColor getBottomBorderColor() {
    return getColor();
  }

  public void setBottomBorderColor(RGBColor color) {
    setColor(color);
  }

  @ROMPropertyName("border-bottom-width")
  @OverrideType(BorderSize.class)
  public BorderSize getBottomBorderSize() {
    // Goes through the inherited getSize, so the stored metric value comes back as THIN, MEDIUM,
    // THICK or NONE.
    return getSize();
  }

  public void setBottomBorderSize(BorderSize size) {
    setSize(size);
  }
  
  @Override
  public BottomBorderImpl clone() {
    // The wrapped object is cast to IDesignElement for RSManager.clone and the result is cast back
    // to IProperties, so it must implement both.
    IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    // Wraps the copy in a new BottomBorderImpl instead of returning this instance.
    return RSManager.getSimpleWrapper(BottomBorderImpl.class, copy);
  }
}
