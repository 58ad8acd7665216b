/*
 * Holds parameter values keyed by the full name of their parameter and presents them as the
 * QEParameterValues schema rowset. add merges a value into an existing entry with the same name
 * instead of storing a second one. remove accepts either the value object itself or its
 * IParameter. clone rebuilds the copy from clones of each held value.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IParameter;
import com.dranetor.reports.queryengine.IParameterValue;

import java.util.Iterator;

public class ParameterValues extends CollectionWithNameLookup<IParameterValue> implements
		ISupportSchemaRowset {
	@Override
	protected String getNameForObject(Object o) {
		// A value with no parameter has no lookup name.
		IParameter param = ((IParameterValue) o).getParameter();

		return param == null ? null : param.getFullName();
	}

	@Override
	protected boolean isValidObjectType(Object o) {
		return o instanceof IParameterValue;
	}

	public ParameterValues() {
		super(false, true);
	}

	/**
	 * If a value for parameter full name X is added while X is already held, the new value is
	 * copied into the held entry and true is returned; the passed object itself is not stored. A
	 * value without a parameter is refused with false.
	 */
	@Override
	public boolean add(IParameterValue value) {
		IParameter parameter = value.getParameter();
		String paramName = (parameter == null ? null : parameter.getFullName());
		if (paramName != null) {
			IParameterValue paramValue = get(paramName);
			if (paramValue != null) {
				paramValue.setValue(value.getValue());
				return true;
			}
			return super.add(value);
		}
		return false;
	}

	@Override
	public boolean remove(Object o) {
		// Removal of the exact object is tried first. Only if that fails and o is an IParameter is
		// the entry found through the parameter's full name, so callers can also remove by
		// parameter.
		if (super.remove(o)) {
			return true;
		}
		if (o instanceof IParameter) {
			return removeByName(((IParameter) o).getFullName()) != null;
		}
		return false;
	}

	public ISupportSchemaRowset.SchemaRowsetInfo setupRowset() {
		ISupportSchemaRowset.SchemaRowsetInfo table = new ISupportSchemaRowset.SchemaRowsetInfo();
		table.tableName = "QEParameterValues";
		table.tableDescription = "";
		table.fieldNames.add("ParameterName");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Value");
		table.fieldTypes.add(ValueType.string);
		return table;
	}

	/**
	 * Column 1 is the parameter's full name and column 2 the value's text form; either is null
	 * when missing. A null object throws, and any other index trips the assert and returns null.
	 */
	public CrystalValue getRowsetValue(Object obj, int dataIndex, int rowIndex) {
		if (obj == null) {
			throw new CrystalNullPointerException("JRC00004779");
		}

		IParameterValue paramv = (IParameterValue) obj;
		CrystalAssert.ASSERT(rowIndex == 0);
		switch (dataIndex) {
		case 1: {
			IParameter p = paramv.getParameter();
			return p == null ? null : StringValue.fromString(p.getFullName());
		}
		case 2: {
			CrystalValue v = paramv.getValue();
			return v == null ? null : StringValue.fromString(v.toString());
		}
		}
		CrystalAssert.ASSERT(false);
		return null;
	}

	public int getNRowsForObject(Object obj) {
		return 1;
	}

	@Override
	public ParameterValues clone() {
		ParameterValues clone = (ParameterValues) super.clone();

		// make the clone not read only
		boolean origReadOnly = readOnly;
		clone.readOnly = false;

		// The copy is emptied and then refilled with clones of this collection's values, so the
		// two collections do not hold the same value objects.
		clone.clear();

		Iterator<IParameterValue> iter = iterator();
		while (iter.hasNext()) {
			IParameterValue thisParmValue = iter.next();
			clone.addObject((IParameterValue) thisParmValue.clone());
		}

		// now restore read only flag
		clone.readOnly = origReadOnly;

		return clone;
	}

	/**
	 * Returns the serialization schema version for ParameterValues.
	 */
	private int getSerializationSchemaForParameterValues() {
		return 1;
	}

}
