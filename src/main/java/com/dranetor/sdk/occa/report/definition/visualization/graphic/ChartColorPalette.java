/*
 * Holds an ordered list of AWT colors converted from a visualization-library palette and converts
 * it back with getCVOMPalette; withColor leaves the receiver unchanged and returns a new palette,
 * and equals and hashCode compare the colors in order.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuColorPalette;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ChartColorPalette {
	private List<Color> colors = new ArrayList<Color>();

	/**
	 * Converts each library color with CVOMUtils.fromVisuColor, keeping the source order.
	 */
	public ChartColorPalette(VisuColorPalette visuPalette) {
		for (VisuColor color : visuPalette.getColors()) {
			this.colors.add(CVOMUtils.fromVisuColor(color));
		}
	}
	
	private ChartColorPalette(List<Color> colors) {
		this.colors = colors;
	}
	
	public VisuColorPalette getCVOMPalette() {
		List<VisuColor> cvomColors = new ArrayList<VisuColor>();
		
		for (Color color : this.colors) {
			cvomColors.add(CVOMUtils.toVisuColor(color));
		}
		
		return new VisuColorPalette(cvomColors); 
	}

	/**
	 * Copies every color and puts newColor at index, so [red, green, blue] with index 1 and black
	 * gives [red, black, blue]; an index outside 0..size-1 yields an equal copy with nothing
	 * replaced.
	 */
	public ChartColorPalette withColor(int index, Color newColor) {
		List<Color> newColors = new ArrayList<Color>();
		
		for (int i = 0; i < colors.size(); ++i) {
			if (i == index) {
				newColors.add(newColor);
			} else {
				newColors.add(colors.get(i));
			}
		}
		
		return new ChartColorPalette(newColors);
	}
	
	/**
	 * Returns the palette's own list, so changes made through it alter this palette and its hash
	 * code.
	 */
	public List<Color> getColors() {
		return this.colors;
	}
	
	@Override
	public boolean equals(Object obj)
	{
	    if (obj == this)
	    {
	        return true;
	    }
	    
	    if (!(obj instanceof ChartColorPalette))
	    {
	        return false;
	    }

	    ChartColorPalette otherObj = (ChartColorPalette) obj;
	    int itemCount = colors.size();
	    
	    if (itemCount != otherObj.colors.size())
	    {
	        return false;
	    }
	    
	    for (int i = 0; i < itemCount; i++)
	    {
	        if (!colors.get(i).equals(otherObj.colors.get(i)))
	        {
	            return false;
	        }
	    }

	    return true;
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		
		for (Color color : this.colors) {
			result = 31 * result + color.hashCode();
		}
		
		return result;
	}
}
