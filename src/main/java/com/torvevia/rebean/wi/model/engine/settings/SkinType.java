package com.torvevia.rebean.wi.model.engine.settings;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Values follow the section numbering listed below. Only 1 to 4 have a skin type.
 */
public enum SkinType implements Identifiable<Integer>
{
	/*	Section type values:
	DataProvider 			=0	
	Cell 					=1
	Block 					=2
	Section 				=3
	Report 					=4
	Footer 					=5
	Header 					=6
	FreeFormSection 		=7
	*/	
	CELL(1),
	BLOCK(2),
	SECTION(3),
	REPORT(4);
	
    private final int value;
    SkinType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
    
	public Integer getID() {
		return (Integer) value();
	}	
}
