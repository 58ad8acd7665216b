/*
 * Mutable marker with a string ID and a list of integer coordinates; both coordinate setters
 * refill one internal list that is created on first use.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkerImpl 
    implements IMarker
{
    private String          markerID;
    private List<Integer> 	coordinates;
    
    public String getID()
    {
    	return markerID;
    }
    
    public void setID(String id)
    {
    	markerID = id;    	
    }
    
    /* package */ void setCoordinates(int[] coords)
    {
    	// Reuses the list and clears it first, so setting [1, 2] then [3] leaves [3].
    	if (coordinates == null)
    		coordinates = new ArrayList<Integer>(coords.length);
    	else
    		coordinates.clear();    	
    	for (int i : coords)
    		coordinates.add(new Integer(i));
    }
    
    public List<Integer> getCoordinates()
    {
    	if (coordinates == null)
    		return Collections.emptyList();
    	// The view wraps the internal list itself, so a later setCoordinates call changes what an
    	// earlier returned view shows.
    	return Collections.unmodifiableList(coordinates);
    }
    
    public void setCoordinates(List<Integer> coords) 
    {
    	if (coordinates == null)
    		coordinates = new ArrayList<Integer>(coords.size());
    	else
    		coordinates.clear();    	
    	coordinates.addAll(coords);
    }    
    
    @Override
    public String toString()
    {
        return getID();
    }
}
