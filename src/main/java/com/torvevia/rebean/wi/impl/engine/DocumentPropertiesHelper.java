package com.torvevia.rebean.wi.impl.engine;

import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This is a helper class for the set of properties of a document.
 */
final public class DocumentPropertiesHelper
{
   /**
    * Names are matched exactly and case-sensitively, so "enhancedViewing" must keep its mixed
    * case.
    */
   private static final String[] OPTIONS = new String[]{
           "refreshonopen",
           "enablealternateusertoeditdoc",
           "enhancedViewing",
           "permanentregionalformatting",
           "disablequerypanel",
           "tdcmodeauto",
           "tdcactivated",
           "extendmergedimension",
           "querydrill",
           "autosynchro",
           "stripquery",
           "mergeprompts",
           "autorefresh"
   };

   private static final String CHECK_DISABLE_ROO_APP_SETTING =
           "CHECK_DISABLE_AUTOMATIC_REFRESH_ON_OPEN_FOR_ALL_DOCUMENTS";

   private static final String APP_SETTING_PREFIX =
           "SI_WEBI_APPLICATION_PROPERTIES/";

   /**
    * Checks if a property is defined as a document option.
    *
    * @param name
    *            The name of the property to check.
    *
    * @return The return value is {@code true} if the property is treated as an
    *         option.
    */
   public static boolean isDocumentOption(String name)
   {
      // Linear scan. A null name matches nothing and returns false.
      for (String optionName : OPTIONS)
      {
         if (optionName.equals(name))
            return true;
      }
      return false;
   }

   /**
    * Updates the document properties that are computed from the document
    * properties returned by the server.
    *
    * @param context
    *            The server context.
    * @param properties
    *            The document properties to update.
    */
   public static void updateComputedProperties(IContext context,
           Properties properties)
   {
      // Without a refreshonopen property, effectiverefreshonopen is false.
      boolean effectiveROO = false;
      if (properties.containsKey("refreshonopen"))
      {
         // Refresh on open can be set to false at document level or at
         // server level
         boolean documentIsROO = Boolean.parseBoolean(properties.getProperty("refreshonopen"));

         // Even when the document sets refresh on open to false, a server setting can turn it back
         // on. It stays off only if the user's secured commands include
         // disable_automatic_refresh_on_open.
         if (!documentIsROO)
         {
            IConfigurationService configurationService =
                    Core.getService(IConfigurationService.class);

            Map<String, String> appSettings =
                    configurationService.getAppSettings(context);

            boolean checkDisableAutomaticROO = false;

            Set<Map.Entry<String, String>> entries = appSettings.entrySet();
            for (Map.Entry<String, String> entry : entries)
            {
               // This finds the entry whose value is the setting name, then reads its sibling
               // value. For example, the key "SI_WEBI_APPLICATION_PROPERTIES/7/x" yields the id
               // "7" and a lookup of "SI_WEBI_APPLICATION_PROPERTIES/7/SI_WEBI_PROPERTY_VALUE".
               if (entry.getValue().equals(
                       CHECK_DISABLE_ROO_APP_SETTING))
               {
                  String key = entry.getKey();
                  if (key.startsWith(APP_SETTING_PREFIX) &&
                          key.length() > APP_SETTING_PREFIX.length())
                  {
                     int index =
                             key.indexOf('/', APP_SETTING_PREFIX.length());

                     // Keys with no second '/' after the prefix are skipped.
                     if (index > -1)
                     {
                        // A missing value parses as false. Only the first matching entry counts,
                        // because of the break.
                        checkDisableAutomaticROO =
                                Boolean.parseBoolean(appSettings.get(APP_SETTING_PREFIX +
                                        key.substring(
                                        APP_SETTING_PREFIX.length(), index) +
                                        "/SI_WEBI_PROPERTY_VALUE"));
                        break;
                     }
                  }
               }
            }

            if (checkDisableAutomaticROO)
            {
               List<String> securityCommands = configurationService.getUserSecuredCommands(context);

               if (!securityCommands.contains("disable_automatic_refresh_on_open"))
               {
                  effectiveROO = true;
               }

            }
         }
         else
         {
            // Document has refresh on open property to true
            effectiveROO = true;

         }
      }

      // Always written, overwriting any value the server sent.
      properties.put("effectiverefreshonopen",
            Boolean.toString(effectiveROO));

      // LTR is only a default: a reading direction that is already present is kept.
      if (!properties.containsKey("readingdirection"))
      {
         properties.put("readingdirection", ReadingDirection.LTR.getName());
      }

   } // updateComputedProperties()

}
