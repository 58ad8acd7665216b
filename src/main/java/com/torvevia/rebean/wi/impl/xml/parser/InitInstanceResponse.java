package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberManager;

import java.util.Locale;
import java.util.Map;

/**
 * Bean representing the initInstance response.
 */
public class InitInstanceResponse {
  /**
   * Fields start as null and stay null until their setter is called. Setters store the given
   * references without copying.
   */
  private FormatNumberManager formatMng;

  /**
   * User settings, a set of name-value pairs.
   */
  private Map<String, String> userSettings;

  /**
   * Secured commands.
   */
  private Map<String, String> securedCommands;

  /**
   * User content locale.
   */
  private Locale userContentLocale;

  /**
   * @return the formatMng
   */
  public FormatNumberManager getFormatMng() {
    return formatMng;
  }

  /**
   * @param formatMng the formatMng to set
   */
  public void setFormatMng(FormatNumberManager formatMng) {
    this.formatMng = formatMng;
  }

  /**
   * @return the userSettings
   */
  public Map<String, String> getUserSettings() {
    // Returns the stored map itself, so changes made by the caller are visible here.
    return userSettings;
  }

  /**
   * @return the securedCommands
   */
  public Map<String, String> getSecuredCommands() {
    // Same as getUserSettings: the stored map itself is returned.
    return securedCommands;
  }

  /**
   * @param userSettings Sets the user settings.
   */
  public void setUserSettings(Map<String, String> userSettings) {
    this.userSettings = userSettings;
  }

  /**
   * @param securedCommands Sets the secured commands.
   */
  public void setSecuredCommands(Map<String, String> securedCommands) {
    this.securedCommands = securedCommands;
  }

  /**
   * @param locale Sets the user content locale.
   */
  public void setUserContentLocale(Locale locale) {
    this.userContentLocale = locale;
  }

  /**
   * @return user content locale.
   */
  public Locale getUserContentLocale() {
    return userContentLocale;
  }
}
