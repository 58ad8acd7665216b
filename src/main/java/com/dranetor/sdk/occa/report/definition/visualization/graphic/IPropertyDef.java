/*
 * Definition of one property: value type, visibility, default, restrictions, states, and nested
 * property definitions, listed all or by string.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

public interface IPropertyDef extends IGraphicDefNode
{
	PropertyDef.PropertyValueType getType();
	PropertyDefVisibilityType getVisibility();
    List<IPropertyDef> getProperties(String s);
    List<IPropertyState> getStateList();
    String[] getStateIds();
    List<IPropertyDef> getProperties();
    Object getDefaultValue();
    IPropertyDefRestrictions getRestrictions();
}
