package com.torvevia.rebean.wi;

/**
 * The Position interface is for report elements that have a (x,y) position.
 */
public interface Position extends Unit
{
	/**
	 * Returns the x position of the element.
	 *
	 * @return a double specifying the x position of the element.
	 */
	public double getX();

	/**
	 * Sets the x position of the element.
	 *
	 * @param value a double specifying the x position of the element.
	 */
	public void setX( double value );

	/**
	 * Returns the y position of the element.
	 *
	 * @return a double specifying the y position of the element.
	 */
	public double getY();

	/**
	 * Sets the y position of the element.
	 *
	 * @param value a double specifying the y position of the element.
	 */
	public void setY( double value );

	/**
	 * Sets the (x,y) position of the element.
	 *
	 * @param x A double specifying the x position (horizontal) of the element.
	 * @param y A double specifying the y position (vertical) of the element.
	 */
	public void setLocation( double x, double y );
}
