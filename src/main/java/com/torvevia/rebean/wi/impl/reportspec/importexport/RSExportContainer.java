/*
 * Wraps a ROM IExportContainer and presents its dictionaries and exported elements through the
 * public report-spec model types. The style, page-setting and alerter dictionaries are wrapped on
 * each call through RSManager. The two exported-element maps are ConversionMap instances built
 * over the container's own maps. ExportableConverter turns IDesignElement entries into
 * IExportable, and TrivialConverter passes strings and integers through unchanged.
 */
package com.torvevia.rebean.wi.impl.reportspec.importexport;

import com.torvevia.rebean.common.util.objectconverter.ConversionMap;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.objectconverter.TrivialConverter;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterDictionary;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingDictionary;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleDictionary;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.model.reportspec.IAlerterDictionary;
import com.torvevia.rebean.wi.model.reportspec.IExportable;
import com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary;
import com.torvevia.rebean.wi.model.reportspec.IRSExportContainer;
import com.torvevia.rebean.wi.model.reportspec.IStyleDictionary;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class RSExportContainer implements IRSExportContainer
{
   private IExportContainer wrapped;

   public RSExportContainer(IExportContainer wrapped)
   {
      this.wrapped = wrapped;
   }

   public IExportContainer getWrapped()
   {
      return this.wrapped;
   }

   public IStyleDictionary getStyleDictionary()
   {
      return RSManager.getSimpleWrapper(StyleDictionary.class, getWrapped().getStyleDictionary());
   }

   public IPageSettingDictionary getPageSettingDictionary()
   {
      return RSManager.getSimpleWrapper(PageSettingDictionary.class, getWrapped().getPageDictionary());
   }

   public IAlerterDictionary getAlerterDictionary()
   {
      return RSManager.getSimpleWrapper(AlerterDictionary.class, getWrapped().getAlerterDict());
   }

   /**
    * The keys come from the session's expression manager identifiers, not from the
    * exported-objects map that getExportedElementsMap uses.
    */
   public Set<String> getExportedObjectKeys()
   {
      return getWrapped().getSession().getExpressionManager().getObjectIdentifiers().keySet();
   }   

   public Map<String, IExportable> getExportedElementsMap()
   {      
      // Keys pass through unchanged via STRINGCONVERTER, and values are converted between
      // IDesignElement and IExportable by ExportableConverter.
      return new ConversionMap<String, String, String, IExportable, IDesignElement, IExportable>(STRINGCONVERTER,
         ExportableConverter.INSTANCE,
         wrapped.getExportedObjectsMap());
   }

   public Map<IExportable, Integer> getExportedElementsWithReportId()
   {      
      // Here the design elements are the keys and the report ids are the values, so the converter
      // roles are swapped compared with getExportedElementsMap.
      return new ConversionMap<IExportable, IDesignElement, IExportable, Integer, Integer, Integer>(ExportableConverter.INSTANCE,
         INTEGERCONVERTER,
         wrapped.getExportedObjectsWithReportId());
   }

   public boolean isExportDone()
   {      
      return getWrapped().isExportDone();
   }

   /**
    * Stateless identity converters shared by both maps.
    */
   public static final TrivialConverter<String> STRINGCONVERTER = new TrivialConverter<String>();
   public static final TrivialConverter<Integer> INTEGERCONVERTER = new TrivialConverter<Integer>();

   /**
    * Converts between ROM design elements and public exportables in both directions. One shared
    * instance is exposed through INSTANCE.
    */
   public static class ExportableConverter implements ObjectConverter<IDesignElement, IExportable>, Serializable
   {
      private static final long serialVersionUID = 1L;

      public static ExportableConverter INSTANCE = new ExportableConverter();

      private ExportableConverter()
      {
      }

      public IExportable convertExt(IDesignElement t)
      { 
         return RSManager.getExportableElement(t);
      }

      public IDesignElement convertInt(IExportable s)
      {
         // Expects an IExportable backed by a ROM element wrapper. Any other implementation fails
         // this cast with a ClassCastException.
         return (IDesignElement) ((AbstractROMElementWrapper< ? , ? >) s).getWrapped();
      }
   }
}
