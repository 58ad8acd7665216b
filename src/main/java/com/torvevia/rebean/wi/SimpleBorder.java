package com.torvevia.rebean.wi;

import java.awt.Color;

/**
 * Gives the border information of a zone
 * 
 */
public interface SimpleBorder extends Border
{
	/**
	 * Returns the border color.
	 * @return the border color value.
	 */
   public Color getColor();
   
   /**
    * Sets the border color.
    * @param color a Java Color.
    */
   public void setColor(Color color);
   
   /**
    * Returns the thickness of the border.
    * @return the border thickness.
    */
   public BorderSize getSize();
   
   /**
    * Sets the thickness of the border.
    * @param size the border thickness.
    */
   public void setSize(BorderSize size);
   
   /**
    * Converts the current simple border to a {@link ComplexBorder}.
    * @return a complex border object.
    */
   public ComplexBorder toComplex();
}
