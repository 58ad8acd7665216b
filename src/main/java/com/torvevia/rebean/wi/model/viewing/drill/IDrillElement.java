package com.torvevia.rebean.wi.model.viewing.drill;

import com.torvevia.rebean.wi.impl.xml.DrillObjectQualification;
import com.torvevia.sdk.core.model.Identifiable;

/**
 * Defines drill element that is on {@link IDrillHierarchy}
 * 
 */
public interface IDrillElement extends Identifiable<String>
{
  /**
   * Gets the name of drill element
   * 
   * @return name
   */
  public String getName();

  /**
   * Gets the filter content
   * 
   * @return filter
   */
  public String getFilter();

  /**
   * Gets the description of drill element
   * 
   * @return description
   */
  public String getDescription();

  /**
   * Gets qualification
   * 
   * @return one of the three possible qualification
   */
  public DrillObjectQualification getQualification();

  /**
   * Tells if drillable element is in the query. This is a case for drill down
   * 
   * @return true if drill element is in query, false otherwise
   */
  public boolean isInQuery();

  /**
   * Tells if drillable element is ambiguous. This is concerning drill to
   * action.
   * 
   * @return true if drillable element is ambiguous, false otherwise
   */
  public boolean isAmbiguous();

  /**
   * Tells if drillable element is in the scope of analysis
   * 
   * @return true if drillable element is in scope, false otherwise
   */
  public boolean isInScope();
}
