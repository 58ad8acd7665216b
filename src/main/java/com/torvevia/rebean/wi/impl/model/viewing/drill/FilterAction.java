/*
 * Holds one filter step of a drill, its type, object ID and value, set at construction and read
 * back through getters.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.FilterActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;

public class FilterAction implements IFilterAction
{
	private String id;
	private String value;
        FilterActionType actionType;
	
	public FilterAction(FilterActionType type, String objectID, String filterValue)
	{
		this.actionType = type;
		this.id = objectID;
		this.value = filterValue;
	}

	public final String getID()
	{
		return id;
	}
	
	public final FilterActionType getType() {
		return actionType;
	}
	
	public final String getValue()
	{
		return value;
	}
	
        @Override
        public final String toString(){
            // For object O with value V, the text reads filter[id:O, value:V, type:T], where T is
            // the type's toString and any null field appears as null.
            StringBuilder toString = new StringBuilder("filter[");
            toString.append("id:" + id);
            toString.append(", value:" + value);
            toString.append(", type:" + actionType);
            toString.append("]");
            return toString.toString();
        }
        
}
