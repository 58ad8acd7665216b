/*
 * Keeps the skins read from configuration XML, indexed two ways: by skin name for direct lookup,
 * and by report element type as lists kept sorted by the position parsed from each key. addSkin is
 * the only method that fills the maps: it builds one WISkin from the reader, registers it by name,
 * then files it under each type named in the comma-separated key. getSkins and getSkinByName only
 * read the two maps, so they reflect every addSkin call made so far.
 */
package com.torvevia.rebean.wi.toolbox.impl.defaultconfig;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SkinManager implements Serializable
{

   /**
    * Pairs a skin with the position parsed from its key so lists of skins can be ordered; two
    * entries with the same position compare equal.
    */
   private class ComparableSkin implements Comparable<ComparableSkin>, Serializable
   {

      private final WISkin skin;

      private final int iPos;

      ComparableSkin(WISkin skin, int pos)
      {
         this.skin = skin;
         this.iPos = pos;
      }

      public int compareTo(ComparableSkin o)
      {
         return this.iPos - o.iPos;
      }

      /**
       *
       * @return the WISkin
       */
      public WISkin getSkin()
      {
         return this.skin;
      }

   }

   private static final long serialVersionUID = 1L;

   private static final ILogger LOGGER = LoggerFactory.getLogger(SkinManager.class);

   /**
    * Map from element types to sorted lists of skins.
    */
   private final Map<SkinReportElementType, List<ComparableSkin>> elementTypeToSkins = new HashMap<SkinReportElementType, List<ComparableSkin>>();

   /**
    * Map from skin names to skins.
    */
   private final Map<String, WISkin> nameToSkins = new HashMap<String, WISkin>();

   SkinManager()
   {
   }

   /**
    * Copies the sorted list into a new array, lowest position first; a type with no skins gives an
    * empty array rather than null.
    */
   public WISkin[] getSkins(SkinReportElementType type)
   {
      final List<ComparableSkin> skins = elementTypeToSkins.get(type);
      if (skins != null)
      {
         final WISkin[] result = new WISkin[skins.size()];
         int i = 0;
         for (ComparableSkin cSk : skins)
         {
            result[i++] = cSk.getSkin();
         }
         return result;
      }
      return new WISkin[0];
   }

   public WISkin getSkinByName(String name)
   {
      // Returns null for an unknown name; when two added skins share a name, the one added later
      // is returned.
      return nameToSkins.get(name);
   }

   /**
    * For key "report_skin2, cell_skin0" the skin is placed at position 2 in the REPORT list and
    * position 0 in the CELL list. Entries that do not match the pattern are skipped without
    * logging; unknown type prefixes and unparsable positions are logged and skipped.
    */
   void addSkin(String key, XmlReader reader) throws XmlException
   {
      // Splits on a comma followed by at most one whitespace character, so "a,b" and "a, b" both
      // give two entries.
      String[] types = key.split(",\\s?");
      if (types.length > 0)
      {
         WISkin skin = new WISkin(reader);
         // The skin is registered by name even if no entry in the key names a usable type.
         nameToSkins.put(skin.getName(), skin);
         Pattern pattern = Pattern.compile("(\\S+)_skin(\\d+)");
         for (int i = 0; i < types.length; i++)
         {
            Matcher matcher = pattern.matcher(types[i]);
            if (matcher.matches())
            {
               SkinReportElementType type;
               String skinType = matcher.group(1);
               if (skinType.equals("report"))
               {
                  type = SkinReportElementType.REPORT;
               }
               else if (skinType.equals("section"))
               {
                  type = SkinReportElementType.SECTION;
               }
               else if (skinType.equals("bloc"))
               {
                  type = SkinReportElementType.BLOCK;
               }
               else if (skinType.equals("cell"))
               {
                  type = SkinReportElementType.CELL;
               }
               else
               {
                  if (LOGGER.isEnabled(Level.ERROR))
                  {
                     LOGGER.log(Level.ERROR, "Unknown skin type \"" + skinType + '"');
                  }
                  continue;
               }
               try
               {
                  // Digits beyond the int range, such as cell_skin99999999999, throw
                  // NumberFormatException and are handled by the catch below.
                  int index = Integer.parseInt(matcher.group(2));
                  if (index < 0)
                  {
                     if (LOGGER.isEnabled(Level.ERROR))
                     {
                        LOGGER.log(Level.ERROR, "Invalid skin index in \"" + key + "\": " + index);
                     }
                  }
                  else
                  {
                     List<ComparableSkin> skins = elementTypeToSkins.get(type);
                     if (skins == null)
                     {
                        skins = new ArrayList<ComparableSkin>();
                        elementTypeToSkins.put(type, skins);
                     }
                     skins.add(new ComparableSkin(skin, index));

                     // Sorting after each add keeps the list ordered by position; the sort is
                     // stable, so skins with equal positions stay in the order they were added.
                     Collections.sort(skins);
                  }
               }
               catch (NumberFormatException e)
               {
                  if (LOGGER.isEnabled(Level.ERROR))
                  {
                     LOGGER.log(Level.ERROR, "Invalid skin index in \"" + key + "\": \"" + matcher.group(2) + '"');
                  }
               }
            }
         }
      }
   }
}
