package com.dranetor.reports.queryengine.collections;

import com.torvevia.reports.datamodel.DFProperty;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.NullLookupValueException;
import com.dranetor.reports.queryengine.Property;
import com.dranetor.reports.queryengine.QueryEngineResources;
import com.dranetor.reports.queryengine.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Properties, looked up by name with a case-insensitive fallback to the localized name. Entries
 * added with removable set to false are recorded and refused by canRemoveObject.
 */
public class Properties extends CollectionWithNameLookup<IProperty> implements
		IProperties, ISupportSchemaRowset {
	private Properties() {

	}

	public Properties(boolean allowDuplicates) {
		super(false, allowDuplicates);
	}

	/**
	 * Returns the serialization schema version for Properties.
	 */
	private int getSerializationSchemaForProperties() {
		return 1;
	}

	@Override
	public Object clone() {
		Properties result = (Properties) super.clone();

		// The non-removable set is copied so that marks made on the clone do not reach this
		// collection. The copy still refers to the same property objects.
		result.nonRemovableObjects = (nonRemovableObjects == null ? null
				: (Set<IProperty>) ((HashSet) nonRemovableObjects).clone());

		return result;
	}

	@Override
	protected String getNameForObject(Object o) {
		return ((IProperty) o).getName();
	}

	@Override
	protected boolean isValidObjectType(Object o) {
		return o instanceof IProperty;
	}

	/**
	 * Exact-name lookup first. On a miss, the first property whose localized name matches,
	 * ignoring case, is returned in iteration order.
	 */
	@Override
	public IProperty get(String propName) {
		IProperty result = super.get(propName);
		if (result != null)
			return result;

		Iterator<IProperty> iter = iterator();
		while (iter.hasNext()) {
			IProperty thisProp = iter.next();
			if (propName.equalsIgnoreCase(thisProp.getLocalizedName()))
				return thisProp;
		}
		return null;
	}

	/**
	 * Resolves through get, so a localized name also finds the property. The property is returned
	 * whatever remove reports.
	 */
	public IProperty removeByName(String propertyName) {
		IProperty property = get(propertyName);
		if (property == null)
			return null;
		remove(property);
		return property;
	}

	// builds up a string of the current properties; properties will be delimited
	// by semi-colons, and the name of the property and value will be delimited by an
	// equal sign
	public String toString() {
		// Example: a property Server with value db1 and a set password Pwd give
		// "Server=db1;Pwd=****". Unnamed properties are skipped after the assert. A null value
		// leaves "Name=" with nothing after it.
		String result = "";
		Iterator<IProperty> iter = iterator();
		while (iter.hasNext()) {
			IProperty property = iter.next();

			String name = property.getName();

			if (name == null || name.length() == 0) {
				CrystalAssert.ASSERT(false);
				continue;
			}

			if (result.length() > 0) {
				result += ';';
			}
			result += name;
			result += '=';

			// fetch the value, with passwords masked
			Object oVal = getPropertyValueForLogging(property);
			if (oVal != null)
				result += oVal.toString();
		}
		return result;
	}

	/**
	 * A DFProperty marked as a password never exposes its value: a set password shows as ****, and
	 * an unset one gives null.
	 */
	private Object getPropertyValueForLogging(IProperty property) {
		Object oVal = null;

		if (property instanceof DFProperty) {
			DFProperty dfProp = (DFProperty) property;
			if (dfProp.isPassword()) {
				if (dfProp.getPasswordValue() != null) {
					oVal = StringValue.fromString("****");
				}
			} else {
				oVal = dfProp.getValue();
			}
		} else if (property != null) {
			oVal = property.getValue();
		}

		return oVal;
	}

	// takes the supplied string of name=value pairs delimited by semi-colons and
	// adds a string property for each pair
	public void fromString(String serializedProperties, Session session) {
		// Only the text between the first and second '=' is kept, so "a=b=c" stores "b". Pairs
		// with an empty name or value, such as "a=" or "=b", are skipped. Every property is added
		// as a string. Masked output from toString reloads as the literal text ****.
		String[] saRawProps = serializedProperties.split(";"); // split into raw
		// properties
		for (int i = 0; i < saRawProps.length; i++) {
			String[] saPieces = saRawProps[i].split("=");
			String propName = saPieces[0];
			String propValue = saPieces.length > 1 ? saPieces[1] : "";
			if (propName.length() != 0 && propValue.length() != 0) {
				Property property = new Property(session);
				property.setName(propName);
				property.setDataType(ValueType.string);

				property.setValue(StringValue.fromString(propValue));

				add(property);
			}
		}
	}

	// flattens the specified node in the properties hierarchy: if a property with
	// that name or localized name is found at any depth, the contents of this
	// collection are replaced with that property's children. Afterwards the child
	// properties of the remaining properties are cleared.
	public boolean flatten(String nodeToFlatten) {
		// A null or empty node name is rejected.
		if (nodeToFlatten == null || nodeToFlatten.length() == 0) {
			throw new CrystalIllegalArgumentException("JRC00004780");
		}

		List<IProperty> lst = new ArrayList<IProperty>();

		boolean bHasBeenFlattened = false;

		Iterator<IProperty> iter = iterator();
		// All top-level properties are searched even after a match, so the children of every
		// matching node, at any depth, are collected in order.
		while (iter.hasNext()) {
			IProperty thisProp = iter.next();
			if (FetchFlattenedProps(thisProp, nodeToFlatten, lst)) // node to flatten
				// found
				bHasBeenFlattened = true;
		}

		if (bHasBeenFlattened) {
			// if this table actually has children properties, then we can carry on with
			// the flattening
			clear();
			Iterator<IProperty> lstIter = lst.iterator();
			while (lstIter.hasNext()) {
				IProperty thisProp = lstIter.next();
				addObject(thisProp);
			}
		}

		// now we free memory for any children properties in this collection
		iter = iterator();
		while (iter.hasNext()) {
			IProperty thisProp = iter.next();
			IProperties childrenProps = thisProp.getChildPropertiesObject();
			if (childrenProps != null)
				childrenProps.clear();
		}

		return bHasBeenFlattened;
	}

	/**
	 * A matching node contributes its direct children, and the search does not descend into it. A
	 * node that does not match is searched through its children. Children are iterated without a
	 * null check, so every visited property must return a children object.
	 */
	protected static boolean FetchFlattenedProps(IProperty thisProp,
			String nodeToFlatten_IgnoreCase, List<IProperty> lst) {
		String propname = thisProp.getName();
		String autoLocalizedPropName = thisProp.getLocalizedName();

		IProperties children = thisProp.getChildPropertiesObject();

		if (!(nodeToFlatten_IgnoreCase.equalsIgnoreCase(propname) || nodeToFlatten_IgnoreCase
				.equalsIgnoreCase(autoLocalizedPropName))) {
			// the property and the node to flatten aren't the same, so see if any of
			// the children match (because we'll need to flatten it)
			boolean bHasBeenFlattened = false;
			Iterator<IProperty> childrenIterator = children.iterator();
			while (childrenIterator.hasNext()) {
				IProperty thisChild = childrenIterator.next();
				if (FetchFlattenedProps(thisChild, nodeToFlatten_IgnoreCase, lst)) {
					bHasBeenFlattened = true;
				}
			}
			return bHasBeenFlattened;
		}

		// so we have found the node in question; let's add all its children up the
		// tree to our collection
		Iterator<IProperty> childrenIterator = children.iterator();
		while (childrenIterator.hasNext()) {
			IProperty thisChild = childrenIterator.next();
			lst.add(thisChild);
		}
		return true; // do indicate the flattened has occurred
	}

	public ISupportSchemaRowset.SchemaRowsetInfo setupRowset() {
		ISupportSchemaRowset.SchemaRowsetInfo table = new ISupportSchemaRowset.SchemaRowsetInfo();
		table.tableName = "QEProperties";
		table.tableDescription = "";
		table.fieldNames.add("Name");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("LocalizedName");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Description");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Value");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("DataType");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("Attributes");
		table.fieldTypes.add(ValueType.int32s);
		return table;
	}

	public CrystalValue getRowsetValue(Object obj, int dataIndex, int rowIndex) {
		if (obj == null) {
			throw new CrystalNullPointerException("JRC00004781");
		}

		IProperty prop = (IProperty) obj;
		CrystalAssert.ASSERT(rowIndex == 0);
		switch (dataIndex) {
		case 1:
			return StringValue.fromString(prop.getName());
		case 2:
			return StringValue.fromString(prop.getLocalizedName());
		case 3:
			return StringValue.fromString(prop.getDescription());
		case 4: {
			// A property with attribute bit 8 set never shows its value in the rowset. The
			// Attributes column still reports its bits.
			if ((prop.getAttributes() & 8) != 0) {
				return null;
			}
			CrystalValue v = prop.getValue();
			return v == null ? null : StringValue.fromString(v.toString());
		}
		case 5:
			return NumberValue.fromLong(prop.getDataType().value());
		case 6:
			return NumberValue.fromLong(prop.getAttributes());
		}
		CrystalAssert.ASSERT(false);
		return null;
	}

	public int getNRowsForObject(Object obj) {
		return 1;
	}

	/**
	 * System properties always get read-only members and the system flag, and can never be
	 * removed. datafusionOnly marks them not to be persisted.
	 */
	public void addSystemProperty(Session session, String propertyName,
			String description, CrystalValue value, boolean haveReadOnlyValue,
			boolean datafusionOnly) throws QueryEngineException {
		addProperty(session, propertyName, description, value, haveReadOnlyValue,
				true, true, false, datafusionOnly);
	}

	/**
	 * Returns 0 both for a missing property and for a non-numeric value, so 0 alone cannot tell
	 * these apart.
	 */
	public int getIntegerPropertyValue(String propName) {
		int iRetValue = 0;
		IProperty prop = get(propName);
		if (prop == null)
			return iRetValue;

		CrystalValue val = prop.getValue();
		if (val instanceof NumberValue) {
			iRetValue = ((NumberValue) val).getInt();
		}

		return iRetValue;
	}

	private Set<IProperty> nonRemovableObjects = null;

	/**
	 * Adds a property and records whether it may be removed later.
	 * 
	 * @param removable
	 *            whether this object can be removed
	 */
	public void addObject(IProperty obj, boolean removable) {
		// The non-removable mark is made whatever super.add returns. Marking the same property
		// twice trips the assert.
		super.add(obj);
		if (removable == false) {
			if (nonRemovableObjects == null)
				nonRemovableObjects = new HashSet<IProperty>(1);
			CrystalAssert.ASSERT(!nonRemovableObjects.contains(obj));
			nonRemovableObjects.add(obj);
		}
	}

	/**
	 * Checks obj against the nonRemovableObjects list before removing.
	 * 
	 * @return false for objects in the nonRemovableObjects list, true otherwise.
	 */
	protected boolean canRemoveObject(Object o) {

		// objects registered as non removable cannot be removed.
		IProperty thisObj = (IProperty) o;
		// Anything not added with removable set to false can always be removed.
		return nonRemovableObjects == null || !nonRemovableObjects.contains(thisObj);

	}

	/**
	 * The English resource string becomes the stored name, and the localized one is kept
	 * separately. An empty English string asserts and then throws. A property already present
	 * under that name is left as is, and the new value is discarded. value must be non-null,
	 * because its type sets the data type.
	 */
	void addProperty(Session session, String propertyName, String description,
			CrystalValue value, boolean haveReadOnlyValue,
			boolean havReadOnlyMember, boolean systemProperty, boolean removable,
			boolean datafusionOnly) throws QueryEngineException {
		// when loading an external document, strings are loaded as is
		// we do not want to do a string lookup if there is no English string
		String sPropertyName = QueryEngineResources.loadString(Locale.ENGLISH,
				propertyName);
		if (sPropertyName.equals("")) {
			CrystalAssert.ASSERT(false);
			throw new NullLookupValueException("JRC00001906");
		}

		Property propValue = (Property) get(sPropertyName);
		// do not add double fields.
		if (propValue != null)
			return;

		String localizedName = QueryEngineResources.loadString(propertyName);
		String desc = QueryEngineResources.loadString(description);

		Property prop = new Property(session);
		prop.setName(sPropertyName);
		prop.setDataType(value.getValueType());
		prop.setLocalizedName(localizedName);
		// The description is set only when the resource lookup gives a non-empty string.
		if (desc.equals("") == false)
			prop.setDescription(desc);
		prop.setValue(value);
		if (havReadOnlyMember) {
			prop.setHasReadOnlyMembers();
		}
		if (haveReadOnlyValue)
			prop.setHasReadOnlyValue();

		if (systemProperty) {
			prop.setIsSystemProperty();
		}
		if (datafusionOnly) {
			prop.setDoNotPersist();
		}
		addObject(prop, removable);
	}
}
