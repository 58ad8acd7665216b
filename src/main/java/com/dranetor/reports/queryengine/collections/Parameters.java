/*
 * Holds query parameters looked up by their short name and presents them as the QEParameters
 * schema rowset of fifteen columns. setupRowset fixes the column order, and getRowsetValue answers
 * by the same one-based index, so a column added to one needs the matching case in the other.
 * clone rebuilds the copy from clones of each parameter rather than sharing them.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IParameter;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.Parameter;

public class Parameters extends CollectionWithNameLookup<IParameter> implements
		ISupportSchemaRowset {
	@Override
	protected String getNameForObject(Object o) {
		// Lookups use the short name, not the full name that ParameterValues keys on.
		return ((IParameter) o).getName();
	}

	@Override
	protected boolean isValidObjectType(Object o) {
		return o instanceof IParameter;
	}

	/**
	 * The position of each column in this list is the dataIndex getRowsetValue expects. For
	 * example, FullName is 7 and DefaultValue is 15. DataType, FieldKind and Direction carry enum
	 * numbers.
	 */
	public ISupportSchemaRowset.SchemaRowsetInfo setupRowset() {
		ISupportSchemaRowset.SchemaRowsetInfo table = new ISupportSchemaRowset.SchemaRowsetInfo();
		table.tableName = "QEParameters";
		table.tableDescription = "";
		table.fieldNames.add("Name");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Description");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("IsConstant");
		table.fieldTypes.add(ValueType.bool);
		table.fieldNames.add("DataType");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("FieldSize");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("FieldKind");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("FullName");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Attributes");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("Precision");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("TableName");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Direction");
		table.fieldTypes.add(ValueType.int32s);
		table.fieldNames.add("IsNullable");
		table.fieldTypes.add(ValueType.bool);
		table.fieldNames.add("AllowsMultipleValues");
		table.fieldTypes.add(ValueType.bool);
		table.fieldNames.add("AllowsRanges");
		table.fieldTypes.add(ValueType.bool);
		table.fieldNames.add("DefaultValue");
		table.fieldTypes.add(ValueType.string);

		return table;
	}

	/**
	 * A null parameter throws, and any index outside 1 to 15 trips the assert and returns null.
	 * Only TableName and DefaultValue are null-checked here; the other getters' results are
	 * wrapped directly.
	 */
	public CrystalValue getRowsetValue(Object obj, int dataIndex, int rowIndex) {
		if (obj == null) {
			throw new CrystalNullPointerException("JRC00004778");
		}

		IParameter parm = (IParameter) obj;
		CrystalAssert.ASSERT(rowIndex == 0);
		switch (dataIndex) {
		case 1:
			return StringValue.fromString(parm.getName());
		case 2:
			return StringValue.fromString(parm.getDescription());
		case 3:
			return BooleanValue.fromBoolean(parm.isConstantField());
		case 4:
			// DataType reports the numeric code of the full value type.
			return NumberValue.fromLong(parm.getFullValueType().value());
		case 5:
			return NumberValue.fromLong(parm.getFieldSize());
		case 6:
			return NumberValue.fromLong(parm.getFieldKind().value());
		case 7:
			return StringValue.fromString(parm.getFullName());
		case 8:
			return NumberValue.fromLong(parm.getAttributes());
		case 9:
			return NumberValue.fromLong(parm.getPrecision());
		case 10: {
			// A parameter not bound to a table yields a null cell.
			ITable t = parm.getTable();
			return t == null ? null : StringValue
					.fromString(t.getFullyQualifiedName());
		}
		case 11:
			return NumberValue.fromLong(parm.getDirection().value());
		case 12:
			return BooleanValue.fromBoolean(parm.getIsNullable());
		case 13:
			return BooleanValue.fromBoolean(parm.getAllowMultipleValues());
		case 14:
			return BooleanValue.fromBoolean(parm.getAllowRanges());
		case 15: {
			// The default value is rendered through toString, so values of every type appear as
			// text in this column.
			CrystalValue v = parm.getDefaultValue();
			return v == null ? null : StringValue.fromString(v.toString());
		}
		}
		CrystalAssert.ASSERT(false);
		return null;
	}

	/**
	 * One row per parameter, matching the assert on rowIndex in getRowsetValue.
	 */
	public int getNRowsForObject(Object obj) {
		return 1;
	}

	@Override
	public Parameters clone() {
		Parameters clone = (Parameters) super.clone();

		// make the clone not read only
		boolean origReadOnly = readOnly;
		clone.readOnly = false;

		clone.clear();

		// Every element is assumed to be the concrete Parameter class so its clone can be reached;
		// an element of any other IParameter class would throw ClassCastException here.
		for (Parameter thisParm : (Iterable<Parameter>) (Iterable) this) {
			clone.addObject((Parameter) thisParm.clone());
		}

		// now restore read only flag
		clone.readOnly = origReadOnly;

		return clone;
	}

	/**
	 * Returns the serialization schema version for Parameters.
	 */
	private int getSerializationSchemaForParameters() {
		return 1;
	}

}
