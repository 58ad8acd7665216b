/*
 * Wraps a properties element that describes an image background taken from a URL. Equality and
 * hashing are by value over the same six attributes: url, height, width, both alignments and tile
 * type. postInitializer marks the background fill as a bitmap, and setUrl clears any background
 * name before storing the url.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IUrlImageBackground;

@PropertyBinding(value = ROMPropertyBinding.class)
@WrapperOf(value = IProperties.class)
public class UrlImageImpl
  extends BackgroundImpl<UrlImageImpl>
  implements IUrlImageBackground
{
  private static final long serialVersionUID = 1L;

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object other)
  {
    if (this == other)
    {
      return true;
    }
    // Any IUrlImageBackground implementation can compare equal, not just this class; Cmp.equals
    // handles the fields that may be null.
    if (other instanceof IUrlImageBackground)
    {
      IUrlImageBackground o = (IUrlImageBackground) other;
      return Cmp.equals(o.getUrl(), getUrl()) && (o.getHeight() == getHeight())
          && (o.getWidth() == getWidth()) &&
          Cmp.equals(o.getVerticalAlignment(), getVerticalAlignment()) &&
          Cmp.equals(o.getHorizontalAlignment(), getHorizontalAlignment()) &&
          Cmp.equals(o.getTiletype(), getTiletype());
    }
    return false;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Combines the same six fields equals compares, multiplying by 37 at each step; null fields
    // add 0 and enums add their ordinal, so a background with every field null or zero hashes to
    // 0.
    int result = 0;
    result = result * 37 + (getUrl() == null ? 0 : getUrl().hashCode());
    result = result * 37 + getHeight();
    result = result * 37 + getWidth();
    result = result * 37 + (getVerticalAlignment() == null ? 0 : getVerticalAlignment().ordinal());
    result =
        result * 37 + (getHorizontalAlignment() == null ? 0 : getHorizontalAlignment().ordinal());
    result = result * 37 + (getTiletype() == null ? 0 : getTiletype().ordinal());
    return result;
  }

  /**
   * Urls with the "bores://" scheme denote embedded resources.
   */
  @Deprecated
  public UrlImageType getImageType()
  {
    String url = getUrl();
    // A null url, or any url without the prefix, is reported as a plain URL image.
    if ((url != null) && url.startsWith("bores://"))
    {
      return UrlImageType.EMBEDDED;
    }
    else
    {
      return UrlImageType.URL;
    }
  }

  /**
   * Clears the background name before setting the url.
   * 
   * @see com.torvevia.rebean.wi.model.reportspec.IUrlImageBackground#setUrl(java.lang.String)
   */
  @Override
  public void setUrl(String url)
  {
    // The name is emptied first so the element is left holding only the new url, not a leftover
    // background name next to it.
    setROMValue("background-name", "");
    super.setUrl(url);
  }

  @Override
  public void postInitializer()
  {
    super.postInitializer();
    // Runs after the superclass setup so that the bitmap fill is the value left in place.
    setROMValue("background-fill", FillType.BITMAP);
  }

  @Override
  public UrlImageImpl clone()
  {
    // Clones the native element and wraps the copy, giving an independent background.
    IProperties newProperties = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    return RSManager.getSimpleWrapper(UrlImageImpl.class, newProperties);
  }
}
