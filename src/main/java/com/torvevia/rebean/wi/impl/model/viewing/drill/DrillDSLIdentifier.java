package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.sap.sl.datasource.DataType;

/**
 * Identifies a data source object by its ID and data type.
 */

public class DrillDSLIdentifier {

	private DataType dsObjType;
	private String dsObjID;

	/**
	 * Neither the ID nor the type is checked, so both may be null.
	 */
	public DrillDSLIdentifier(String id, DataType type)	{
		dsObjID = id;
		dsObjType = type;
	}
	
	public DataType getDataType() {
		return dsObjType;
	}

	
	public final String getId() {
		return dsObjID;
	}

    
}
