/*
 * Pairs an element's CSS position text with an int array of border thicknesses; the constructor
 * stores both as given, and the getters return those same references.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

public class PositionInfo
{
   private int[] borderThickness = null;

   //Actual css to be applied to the element
   private String cssPosition = null;

   public PositionInfo(String cssPosition, int[] borderThickness)
   {
      this.cssPosition = cssPosition;
      this.borderThickness = borderThickness;
   }

   public String getCssPosition()
   {
      return this.cssPosition;
   }

   public int[] getBorderThickness()
   {
      return this.borderThickness;
   }
}
