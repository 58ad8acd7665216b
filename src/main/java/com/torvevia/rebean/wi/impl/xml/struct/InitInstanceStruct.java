/*
 * Describes the session-start message through one shared instance: a user session with a
 * content-locale attribute, named user settings, secured commands with NAME and STATE, object
 * formats, and user groups with IDs. Each top-level tag is built with a null parent. Child tags
 * and attributes read fields declared above them, so moving a child above its parent would be an
 * illegal forward reference and fail to compile.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * Describes XML message InitInstance.
 */
public class InitInstanceStruct extends AbstractStruct
{
  /**
   * Private, so only this class can build instances; the field initializers below run inside this
   * constructor.
   */
  private InitInstanceStruct()
  {
  }

  public final XmlTag USERSESSION = createTag(null,
                                                      "USERSESSION");

  public final XmlAttr USERSESSION_USERCONTENTLOCALE = createAttr(USERSESSION,
                                                                   "USERCONTENTLOCALE");


  public final XmlTag USERSETTINGS = createTag(null,
                                                       "USERSETTINGS");

  public final XmlTag USERSETTING =  createTag(USERSETTINGS,
                                                       "USERSETTING");

  /**
   * NAME is attached to USERSETTING, the repeated child, not to the USERSETTINGS container.
   */
  public final XmlAttr USERSETTING_NAME = createAttr(USERSETTING, "NAME");

  public final XmlTag SECUREDCOMMANDS =  createTag(null,
                                                     "SECUREDCOMMANDS");

  public final XmlTag COMMAND = createTag(SECUREDCOMMANDS,
                                          "COMMAND");

  /**
   * NAME and STATE both hang on COMMAND, so each secured command entry carries its own pair.
   */
  public final XmlAttr COMMAND_NAME = createAttr(COMMAND, "NAME");

  public final XmlAttr COMMAND_STATE = createAttr(COMMAND, "STATE");


  /**
   * DEFAULTOBJECTFORMAT, OBJECTFORMATS and FORMAT are three separate null-parent tags; FORMAT is
   * not nested under OBJECTFORMATS in this struct.
   */
  public final XmlTag DEFAULTOBJECTFORMAT = createTag(null,
                                                      "DEFAULTOBJECTFORMAT");

  public final XmlTag OBJECTFORMATS = createTag(null,
                                                "OBJECTFORMATS");

  public final XmlTag FORMAT =  createTag(null,
                                                "FORMAT");

  /**
   * FORMAT's ten attributes are a CATEGORY plus template, token and sample values, each in plain,
   * date and time forms.
   */
  public final XmlAttr FORMAT_CATEGORY = createAttr(FORMAT, "CATEGORY");

  public final XmlAttr FORMAT_TEMPLATE = createAttr(FORMAT, "TEMPLATE");

  public final XmlAttr FORMAT_DATETEMPLATE = createAttr(FORMAT, "DATETEMPLATE");

  public final XmlAttr FORMAT_TIMETEMPLATE = createAttr(FORMAT, "TIMETEMPLATE");

  public final XmlAttr FORMAT_TOKEN = createAttr(FORMAT, "TOKEN");

  public final XmlAttr FORMAT_DATETOKEN = createAttr(FORMAT, "DATETOKEN");

  public final XmlAttr FORMAT_TIMETOKEN = createAttr(FORMAT, "TIMETOKEN");

  public final XmlAttr FORMAT_SAMPLE = createAttr(FORMAT, "SAMPLE");

  public final XmlAttr FORMAT_DATESAMPLE = createAttr(FORMAT, "DATESAMPLE");

  public final XmlAttr FORMAT_TIMESAMPLE = createAttr(FORMAT, "TIMESAMPLE");


  public final XmlTag USERGROUPS = createTag(null,
                                             "USERGROUPS");

  /**
   * GROUP is nested under USERGROUPS and carries only the ID attribute.
   */
  public final XmlTag GROUP = createTag(USERGROUPS,
                                        "GROUP");

  public final XmlAttr GROUP_ID = createAttr(GROUP,
                                             "ID");

  // singleton
  private static InitInstanceStruct instance = new InitInstanceStruct();

  /**
   * Get the singleton instance of InitInstanceStruct.
   *
   * @return the InitInstanceStruct instance.
   */
  public static InitInstanceStruct getInstance()
  {
    // Returns the object built when the class was initialized, the same one on every call.
    return instance;
  }
}
