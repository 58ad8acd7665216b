/*
 * Wraps a style dictionary element so that callers see its styles as DictStyle wrappers and can
 * reach the report structure that owns it. getStyles builds its collection over the wrapped
 * dictionary's own style collection, with the nested StyleConverter translating each entry between
 * the native IStyle and the DictStyle wrapper through RSManager. getReportStructure and clone both
 * go through RSManager.getSimpleWrapper to turn a native element into a wrapper.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.objectconverter.AddableConversionCollection;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IStyleDictionary;

import java.io.Serializable;
import java.util.Collection;

@WrapperOf(value = IStyleDict.class)
public class StyleDictionary
  extends AbstractROMElementWrapper<IStyleDict, StyleDictionary>
  implements IStyleDictionary, Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IStyleDictionary#getReportStructure()
   */
  public IRSReportStructure getReportStructure()
  {
    // A report structure is returned only when the dictionary sits directly under a document; any
    // other parent, or none, gives null.
    IDesignElement parent = getWrapped().getParentElement();
    if (parent instanceof IDocument)
    {
      return RSManager.getSimpleWrapper(RSReportStructure.class, (IDocument) parent);
    }
    else
    {
      return null;
    }
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IStyleDictionary#getStyles()
   */
  public Collection<IDictStyle> getStyles()
  {
    // The collection is built over getWrapped().getStyles() itself rather than a fresh list, and
    // values added through it pass through StyleConverter.convertInt to become native styles.
    return CollectionUtils
        .notNullCollection(new AddableConversionCollection<IDictStyle, IStyle, DictStyle>(
            StyleConverter.INSTANCE, this.getWrapped().getStyles()));
  }

  /**
   * Stateless, so the single shared INSTANCE serves every dictionary; it is Serializable so the
   * collection built over it can be serialized too.
   */
  private static class StyleConverter
    implements ObjectConverter<IStyle, DictStyle>, Serializable
  {
    private static final long serialVersionUID = 1L;

    public static final StyleConverter INSTANCE = new StyleConverter();

    public DictStyle convertExt(IStyle obj)
    {
      // The cast assumes RSManager.getStyle yields a DictStyle for every style held in a
      // dictionary; any other style wrapper would throw ClassCastException here.
      return (DictStyle) RSManager.getStyle(obj);
    }

    public IStyle convertInt(DictStyle obj)
    {
      return obj.getWrapped();
    }
  }

  @Override
  public StyleDictionary clone()
  {
    // The native element is cloned first and then wrapped, so the returned wrapper sits over the
    // copy and changes to it do not touch this dictionary.
    IStyleDict clonedNative = (IStyleDict) RSManager.clone((IDesignElement) this.getWrapped());
    return RSManager.getSimpleWrapper(StyleDictionary.class, clonedNative);

  }
}
