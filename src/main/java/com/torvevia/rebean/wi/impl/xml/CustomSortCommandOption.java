/*
 * Describes one custom-sort command as a fixed command name plus a sort mode and an activation
 * mode, and offers four ready-made presets for commands that need no extra data. A custom list of
 * values can be attached later, but only to an option whose name is SET. None of the presets is
 * SET, so a SET option must be built through the constructor before setCustomLov is called.
 */
package com.torvevia.rebean.wi.impl.xml;

import com.torvevia.sdk.core.contract.Check;

import java.util.List;

public class CustomSortCommandOption
{
  public static final CustomSortCommandOption CMD_GET      = new CustomSortCommandOption(CName.GET, CSort.ACTIVE,   CActive.NONE);
  public static final CustomSortCommandOption CMD_ACTIVATE = new CustomSortCommandOption(CName.ACTIVATE, CSort.NONE, CActive.ALPHA);
  public static final CustomSortCommandOption CMD_CHECK    = new CustomSortCommandOption(CName.CHECK, CSort.NONE,   CActive.NONE);
  public static final CustomSortCommandOption CMD_REMOVE   = new CustomSortCommandOption(CName.REMOVE, CSort.NONE, CActive.NONE);
  
  private final CName cname;
  /**
   * The constructor overwrites these NONE initializers, so a null argument leaves the field null
   * rather than NONE.
   */
  private CSort csort = CSort.NONE;
  private CActive cactive = CActive.NONE;

  /**
   * Stays null until setCustomLov is called, and getCustomLov returns it as given.
   */
  private List<String> clov;  
  
  public enum CName { GET, SET, REMOVE, ACTIVATE, CHECK }
  public enum CSort { CUSTOM, ALPHA, ACTIVE,  CUSTOMELSEALPHA, NONE }
  public enum CActive { CUSTOM, ALPHA, NONE }

  public CustomSortCommandOption(CName cname, CSort csort, CActive cactive)
  {
    super();
    this.cname = cname;
    this.csort = csort;
    this.cactive = cactive;
  }
  
  public CName getCName()
  {
    return this.cname;
  }
  
  public CSort getCSort()
  {
    return this.csort;
  }
  
  public CActive getCActive()
  {
    return this.cactive;
  }

  public void setCustomLov(List<String> clov)
  {
    // The check rejects every command name other than SET, which includes all four presets.
    Check.isTrue(this.cname == CName.SET,"Custom LOV is only settable for SET command"); 
    this.clov = clov;
  }

  public List<String> getCustomLov()
  {
    return this.clov;
  }
}
