/*
 * Declares read access to server and engine settings such as host, version, fonts, locales,
 * charsets and date patterns. It also gives read and write access to user and application
 * settings, held as string maps. Every method takes a context as its first argument.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.rebean.wi.model.engine.settings.ISkin;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Map;

/**
 * Interface for service in charge of configuration.
 * 
 */
public interface IConfigurationService extends IRebeanService
{
  String getHostName(IContext context);

  int getDefaultBatchSize(IContext context);

  int getCustomSortMaxSize(IContext context);

  String getVersion(IContext context);

  String getVersionDescription(IContext context);
  
  String[] getServerFontNames(IContext context);

  /**
   * Takes a platform type so that font mappings are listed per platform, and returns an array
   * rather than a list.
   */
  IFontMapping[] getInstalledFontNames(IContext context,
      PlatformType platformType);

  Map<String, String> getLocales(IContext context);

  Map<String, String> getCharsets(IContext context);

  List<String> getDatePatterns(IContext context);

  Map<String, String> getUserSettings(IContext context);

  /**
   * The setters take the same string map shape that the matching getters return.
   */
  void setUserSettings(IContext context, Map<String, String> userSettings);

  Map<String, String> getAppSettings(IContext context);

  void setAppSettings(IContext context, Map<String, String> appSettings);

  List<String> getUserSecuredCommands(IContext context);

  List<ISkin> getSkins(IContext context, SkinType type);

  Map<String, String> getUserAttributes(IContext context);

}
