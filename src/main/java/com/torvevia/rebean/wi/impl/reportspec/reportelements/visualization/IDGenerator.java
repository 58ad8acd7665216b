package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import java.io.Serializable;

public class IDGenerator implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;

	public IDGenerator()
	{
		id = 0;
	}
	
	/**
	 * Constructor that allow to initialize the generator 
	 * with the given starting value. 
	 * Note : <b>startId</b> should be at least one integer 
	 * greater than the greatest ID currently used in the 
	 * document for all IDs should be unique per document */
	public IDGenerator(int startId)
	{
		id = startId;
	}
	
	/**
	 * @return int returns next id to use
	 */
	public int getNextId()
	{
		// Pre-increment, so the start value is never returned: a default generator first gives 1,
		// and IDGenerator(5) first gives 6.
		return ++id;
	}
}
