/*
 * Marker palette built on PaletteImpl's element storage, adding an ID, indexed marker access and a
 * readable summary.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkerPaletteImpl extends PaletteImpl<IMarker>
    implements IMarkerPalette
{
    private String paletteID;
    
    public String getID()
    {
    	return paletteID;
    }
    
    public void setID(String id)
    {
    	paletteID = id;
    }
    
    public IMarker getMarker(int index)
    {
    	return getItem(index);    	
    }
    
    public List<IMarker> getMarkers()
    {
    	return Collections.unmodifiableList(getElements());    	
    }
    
    public void setMarkers(List<IMarker> markers)
    {
    	// Copies the given list into a new ArrayList, so later changes to the caller's list do not
    	// reach the palette.
    	elements = new ArrayList<IMarker>(markers);  
    }
    
    @Override
    public String toString()
    {
    	StringBuilder builder;
    	// With ID "P1" and two markers the result is "P1; markers: m1, m2"; without an ID it
    	// starts with "markers: ". For MarkerImpl markers each entry is the marker ID.
    	if (getID() != null)
    	{
    		builder = new StringBuilder(getID());
    		builder.append("; markers: ");
    	}
    	else
    	{
    		builder = new StringBuilder();
    		builder.append("markers: ");
    	}
    	for (int i = 0; i < getSize(); i++)
    	{
    		if (i>0)
    			builder.append(", ");
    		builder.append(getMarker(i).toString());
    	}
    	return builder.toString();
    }
    
}
