package com.torvevia.rebean.wi.impl.xml;

/**
 * Kind of object a drill qualification refers to: dimension or detail.
 */
public enum DrillObjectQualification
{
  /** Dimension qualification */
  DIMENSION,

  /** Detail qualification */
  DETAIL
}
