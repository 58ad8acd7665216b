package com.jalrolor.reports.commands;

import java.util.Set;

/**
 * Holds four "slots" of FormatObjects, so that the fields used by them can be collected
 * through one object.
 */
public class ReportObjectSlots
{
  /**
   * A slot stays null until it is set. The setters ignore null, so once a slot holds an object it
   * cannot be cleared through them.
   */
  private FormatObject primary=null;
  private FormatObject secondary=null;
  private FormatObject tertiary=null;
  private FormatObject quaternary=null;

  /**
   * Sets the primary FormatObject in this structure if b is not null.
   * @param b
   */
  public void setPrimary(FormatObject b)
  {
    if(b!=null)
    {
        primary=b;
    }
  }


  /**
   * Sets the secondary FormatObject in this structure if b is not null.
   * @param b
   */
  public void setSecondary(FormatObject b)
  {
    if(b!=null)
    {
        secondary=b;
    }
  }


 /**
   * Sets the tertiary FormatObject in this structure if b is not null.
   * @param b
   */
  public void setTertiary(FormatObject b)
  {
    if(b!=null)
    {
        tertiary=b;
    }
  }


  /**
   * Sets the quaternary FormatObject in this structure if b is not null.
   * @param b
   */
  public void setQuaternary(FormatObject b)
  {
    if(b!=null)
    {
        quaternary=b;
    }
  }


  /**
   * Gets the primary FormatObject in this structure.
   * @return  FormatObject
   */
  public FormatObject getPrimary()
  {
    return primary;
  }


/**
 *
 * @return FormatObject
 */
public FormatObject getSecondary()
{
  return secondary;
}


/**
 *
 * @return FormatObject tertiary
 */
public FormatObject getTertiary()
{
  return tertiary;
}


/**
 *
 * @return FormatObject quaternary
 */
public FormatObject getQuaternary()
{
  return quaternary;
}


/**
 * 
 * @return true if all the slots are null
 */
public boolean isEmpty()
{
  return (primary==null && secondary==null && tertiary==null && quaternary==null);
}
  /**
   * Copy those settings to another ReportObjectSlots
   *@param se
   */
 public void copyTo(ReportObjectSlots se)
 {
   // A null target is ignored rather than rejected.
   if(se==null)
   {
     return;
   }
   // Because the setters skip null, copying merges. Target slots are overwritten only where this
   // instance has a value, so an empty source leaves the target unchanged.
   se.setPrimary(this.primary);
   se.setSecondary(this.secondary);
   se.setTertiary(this.tertiary);
   se.setQuaternary(this.quaternary);
 }


 /**
  * This call will collect all dependencies from the objects in this instance into target.
  * @param target
  * @param flags
  */
 public void collectFields( Set<FormulaField3> target, DependencyFlags flags)
 {
     // Empty slots are skipped. Dependencies are added to the caller's set in slot order, primary
     // to quaternary.
     if(primary!=null)
     {
       FormulaField3.collectDependencies(primary,target,flags);
     }
     if(secondary!=null)
     {
       FormulaField3.collectDependencies(secondary,target,flags);
     }
     if(tertiary!=null)
     {
       FormulaField3.collectDependencies(tertiary,target,flags);
     }
     if(quaternary!=null)
     {
       FormulaField3.collectDependencies(quaternary,target,flags);
     }
 }
}
