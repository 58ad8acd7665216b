/*
 * Contract for discovering a bean's property definitions for a locale, looking up the metadata
 * recorded for a definition, and creating a property for a definition inside a bag.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface IPropertyScanner {
	List<PropertyDef> getPropertyDefs(Locale locale, Object bean);

	List<PropertyDef> getPropertyDefs(Locale locale, Object bean, String subkey);

	Map<Object, Object> getMetas(PropertyDef def);

	IProperty createProperty(Locale locale, PropertyDef def, IPropertyBag owner);
}
