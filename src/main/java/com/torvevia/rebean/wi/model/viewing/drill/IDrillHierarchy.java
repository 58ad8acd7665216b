package com.torvevia.rebean.wi.model.viewing.drill;

import com.torvevia.sdk.core.model.Identifiable;

import java.util.List;

/**
 * Defines drill hierarchy. To each hierarchy in WebiDPodSection is associated a
 * {@link IDrillToElement}
 * 
 */
public interface IDrillHierarchy extends Identifiable<String>
{
  /**
   * Gets hierarchy name
   * 
   * @return hierarchy name
   */
  public String getName();

  /**
   * Gets list of all drill elements that are in this dimension hierarchy. This
   * list doesn't containe drill elements that will be drill to.
   * 
   * @return list of drill elements
   */
  public List<IDrillElement> getDrillElements();

  /**
   * Gets data provider id
   * 
   * @return data provider id
   */
  public String getDataProviderID();
}
