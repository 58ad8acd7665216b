package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMultiDimField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLTable;
import com.dranetor.reports.dsl.DSLUtilities;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.Level;

import java.util.ArrayList;
import java.util.List;

/** Represents a field from a DSL
 */
public abstract class DSLField implements IDatabaseField, IDFField, IDFMultiDimField, IDFPersist, Cloneable {

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/** The name of the field relative to its table.
	 */
	private final String name;
	/** The full name of the field ({@link #getFullName()}) in lower-case.
	 */
	private String fullNameLower;

	/**
	 * @return  <code>true</code> if this field's result object UUID
	 *          is its own unique ID; <code>false</code> otherwise.
	 */
	public boolean isResultObjectField() {
		return getResultObjectUuid() == getUniqueID();
	}

	
	/** The DSL object's identifier, used for getUniqueID().
	 */
	final private String identifier;

	
	/** The technical name of the DSL object.
	 */
	final private String technicalName;
	
	/**
	 * short name for the field.
	 * 
	 * Used by the Report Designer UI when a short name is needed.  Example:
	 * UI tabs, table headers, etc; or an error message like "Field 'X' does not exist".
	 */
	final private String textName;
		
	/** Get a short name for the field.
	 * 
	 * Used by the Report Designer UI when a short name is needed.  Examples:
	 * UI tabs, table headers, etc; or an error message like "Field 'X' does not exist".
	 */
	public String getDisplayName() {
		return textName;
	}

	
	/** The description of this Field (if any).
	 */
	final private String description;

	
	final private FormulaValueType formulaValueType;

	final private ValueType fullValueType;

	
	/** The size of the field.
	 */
	final private int fieldSize;

	
	/** The table that this field belongs to.
	 */
	private IDFTable table;
	
	
	/** Cache of key
	 */
	private transient FieldKey key = null;
	
	/** Whether the field was a calendar-date when it was created.
	 * Note: this is taken straight from the DSL definition and is not
	 * affected if the value-type is changed.
	 */
	final private boolean isCalendarDate;


	public DSLField(final IDFTable table, final String name, final String technicalName, final String textName, final String uniqueID,
			final String description, final ValueType fullValueType, final int fieldSize) {
		this.table = table;
		// Whitespace is stripped here, so the full name, the field key and the formula form all
		// use the stripped name.
		this.name = StringUtil.stripWhiteSpaces(name);
		this.technicalName = technicalName;
		this.identifier = uniqueID;
		this.textName = textName;
		this.description = description;
		this.fullValueType = fullValueType;
		this.fieldSize = fieldSize;
		// Derived from fullValueType, so the two always agree.
		this.formulaValueType = this.fullValueType.convertToFormulaValueType();
		this.isCalendarDate = false;
		// Must follow the table and name assignments. getFullName reads both and dereferences
		// table, so table must be non-null here.
		updateLowerFullName();
	}

	
	public DSLField(final IHierarchyElement parent, final BusinessObject dslObject) {
		this.identifier = dslObject.getIdentifier();
		
			// The parent is either the owning DSLTable or a DSLField whose table is inherited. Any
			// other parent leaves name, table and technicalName null, and the assertion catches it
			// only when assertions are enabled.
			assert parent != null;
			this.textName = dslObject.getName();
		
			if (parent instanceof DSLTable) {
				this.table = (DSLTable) parent;
				this.name = StringUtil.stripWhiteSpaces(dslObject.getPath());
				// Called only after table and name are set, since it reads both.
				updateLowerFullName();
				this.technicalName = DSLCommon.getTechnicalName(dslObject);
			} else if (parent instanceof DSLField) {
				this.table = ((DSLField) parent).getTable();
				this.name = StringUtil.stripWhiteSpaces(dslObject.getPath());
				updateLowerFullName();
				this.technicalName = DSLCommon.getTechnicalName(dslObject);
			} else {
				this.name = null;
				this.technicalName = null;
				this.table = null;
				this.fullNameLower = null;
				assert false;
			}
		this.description = dslObject.getDescription();
		
		// fullValueType
		if (dslObject instanceof Hierarchy || dslObject instanceof Level) {
			// Hierarchies and levels are members whatever their declared data type.
			this.fullValueType = ValueType.member;
		} else {
			this.fullValueType = DSLUtilities.DSLValueType2CRValueType(dslObject.getDataType());
		}
		// The size comes from the value type, not from the DSL object.
		this.fieldSize = DSLUtilities.GetDefaultSizeForType (fullValueType);
		// formulaValueType
		this.formulaValueType = this.fullValueType.convertToFormulaValueType();
		
		this.isCalendarDate = dslObject.getDataType().getValue() == 14;
	}

	/** do not use except in deserializing. 
	 */
	DSLField() {
		super();
		formulaValueType = null;
		fullValueType = null;
		table = null;
		description = null;
		name = null;
		technicalName = null;
		fieldSize = 0;
		textName = null;
		identifier = null;
		fullNameLower = null;
		isCalendarDate = false;
	}
	
	@Override
	public FieldDefinitionType getFieldType() {
		return FieldDefinitionType.database;
	}
	
	@Override
	public IDFTable getTable() {
		return table;
	}

    /**
     * 
     * @see com.torvevia.reports.datamodel.IDFField#getTableAlias()
     */
    @Override
    public String getTableAlias() {
        return table.getAlias();
    }
    
    /**
     * 
     * @see com.torvevia.reports.datamodel.IDFField#setTable(com.torvevia.reports.datamodel.IDFTable)
     */
    @Override
    public void setTable(IDFTable table) {
        this.table = table;
		// The lower-case full name embeds the table alias, so it is recomputed on every table
		// change.
		updateLowerFullName();
		this.key = null;
    }

	@Override
	public String getTechnicalName() {
		return technicalName;
	}

	/** @return The uniqueID that this field is based on.
	 */
	@Override
	public String getUniqueID() {
	
		return identifier;
	}

	
	@Override
	public FieldKey getFieldKey() {
		if (key == null) {
			// key is transient, so after deserialization it is rebuilt here on first use.
			generateFieldKey();
		}
		return key;
	}

	@Override
	public void generateFieldKey() {
		FieldDefinitionType fieldDefinitionType = getFieldType();
		key = new FieldKey(fieldDefinitionType, getFullName());
	}


	@Override
	public String getFullName() {
		// Requires a non-null table. For alias "Orders" and name "Customer" this gives
		// "Orders.Customer", and getFormulaForm gives "{Orders.Customer}".
		return table.getAlias() + "." + name;
	}

	
	@Override
	public String getFormulaForm() {
		return "{" + getFullName() + "}";
	}


	
	@Override
	public ValueType getBaseValueType() {
		return fullValueType.getBaseValueType();
	}


	@Override
	public ValueType getFullValueType() {
		return fullValueType;
	}

	/** Get a description of the field.  
	 * @return The description of the field.  
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * The size of the field.
	 */
	@Override
	public int getFieldSize() {
		return fieldSize;
	}

	@Override
	public boolean isCalendarDate() {
		return isCalendarDate;
	}
	/** <p>To determine if this field is a constant value.  
	 * A constant field is a field that always returns the same value (notwithstanding small changes in ... e.g. numbers that
	 * accurately which are essentially the same number but aren't exactly the same).</p>
	 * 
	 * <p>Examples of fields that would return true: - constant value fields.
	 * Examples of fields that would return false: consecutive row and column summary fields (they can be different for each row)</p>
	 * 
	 * <p>Note: If a recurring field is evaluated multiple times there is no guarantee that it would return the same value each time it is evaluated.  
	 * In other words, only the statement that a recurring field MAY return different values is guaranteed.</p>
	 * 
	 * @return true if the field is a constant value.
	 * @see #isRecurringField()
	 */
  @Override
	public boolean isConstantField() {
		return false;
	}



	/** To determine if this field may be recurring or not.
	 * @see #isConstantField()
	 */
	@Override
	public boolean isRecurringField() {
		// we don't know, so assume we are.  Some field values might be exactly once while others may be recurring
		return true;
	}


	/** Returns whether the evaluation of this field is constant, recurring or unknown,
	 * based on {@link #isConstantField()} and {@link #isRecurringField()}.
	 * 
	 * @return EvaluationType
	 */
	@Override
	public com.dranetor.reports.common.EvaluationType getEvaluationType() {
		// With the defaults here (not constant, recurring) this yields EvaluationType.recurring
		// unless a subclass overrides either check.
		return isConstantField() ? EvaluationType.constant : (isRecurringField() ? EvaluationType.recurring : EvaluationType.unknown);
	}


	@Override
	public FormulaValueType getFormulaValueType() {
		return formulaValueType;
	}

	@Override
	public DefaultSummaryMetadata getDefaultSummaryMetadata() {
		return DefaultSummaryMetadata.NoMetadata;
	}

	@Override
	public boolean isServerAggregatable() {
		/* Aggregation on the server is not allowed for DSL fields
		 */
		return false;
	}


	/** @return whether this field is similar to <code>field</code>
	 */
	public boolean checkIfSame(DSLField field) {
		// Compares the class and every value field, but not table, fullNameLower or the cached
		// key. Equal fields in different tables therefore count as the same.
		if (this == field)
			return true;
		if (field == null)
			return false;
		if (getClass() != field.getClass())
			return false;
		if (description == null) {
			if (field.description != null)
				return false;
		} else if (!description.equals(field.description))
			return false;
		if (fieldSize != field.fieldSize)
			return false;
		if (formulaValueType == null) {
			if (field.formulaValueType != null)
				return false;
		} else if (!formulaValueType.equals(field.formulaValueType))
			return false;
		if (fullValueType == null) {
			if (field.fullValueType != null)
				return false;
		} else if (!fullValueType.equals(field.fullValueType))
			return false;
		if (isCalendarDate != field.isCalendarDate)
			return false;
		if (name == null) {
			if (field.name != null)
				return false;
		} else if (!name.equals(field.name))
			return false;
		if (technicalName == null) {
			if (field.technicalName != null)
				return false;
		} else if (!technicalName.equals(field.technicalName))
			return false;
		if (textName == null) {
			if (field.textName != null)
				return false;
		} else if (!textName.equals(field.textName))
			return false;
		if (identifier == null) {
			if (field.identifier != null)
				return false;
		} else if (!identifier.equals(field.identifier))
			return false;
		return true;
	}

@Override
@Deprecated
	public String[] getFullPath() {
		// assuming format is <tablealias>.path/to/path (where '/' marks sub-divisions in
		// the object hierarchy)

		List<String> list = new ArrayList<String>();
		// Requires non-null table and name. For alias "T" and name "a/b" the result is ["T", "a",
		// "b"].
		list.add(table.getAlias());

		// split string
		String[] path = name.split("/");
		for (int i = 0; i < path.length; i++) {
			list.add(path[i]);
		}
		return list.toArray(new String[list.size()]);
	}

	
	@Override
	public String getResultObjectUuid() {
		return getUniqueID();
	}

	@Override
	public int getAttributes() {
		return 0;
	}


	@Override
	public int getPrecision() {
		return 0;
	}


	@Override
	public String getDimensionTechnicalName() {
		return null;
	}
	
	@Override
	public String toString() {
		return getName()  +" (" + getDBFieldKind()  +")";
	}


	public String prettyPrint() {

		final StringBuilder sb = new StringBuilder("DSLField [name=");
		sb.append(name);
		sb.append(", fullNameLower=");
		sb.append(fullNameLower);
		sb.append(", identifier=");
		sb.append(identifier);
		sb.append(", textName=");
		sb.append(textName);
		sb.append(", technicalName=");
		sb.append(technicalName);
		sb.append(", description=");
		sb.append(description);
		sb.append(", formulaValueType=");
		sb.append(formulaValueType);
		sb.append(", fullValueType=");
		sb.append(fullValueType);
		sb.append(", fieldSize=");
		sb.append(fieldSize);
		sb.append(", isCalendarDate=");
		sb.append(isCalendarDate);
		sb.append("]");
		return sb.toString();
	}

	/************************************************************
	 * Deserialization for DSLField
	 */


	private synchronized String[] getMembersToSerializeForDSLField() {
		// The entries match the declared field names, so a renamed field needs its entry updated
		// here.
		final String result[] = new String[] { 
				"description", "fieldSize", "formulaValueType", "fullValueType", "identifier", 
				"name" ,  "table", "textName", "technicalName", "isCalendarDate"};
		return result;
	}

	@SuppressWarnings("unused")
	private final int getSerializationSchemaForDSLField() {  return 1;	}





	/*
	 * @see com.torvevia.reports.datamodel.IDFField#getLowerFullName()
	 */
	@Override
	public String getLowerFullName() 
	{
		// fullNameLower starts null after the no-arg constructor, so it is computed on the first
		// request.
		if ( this.fullNameLower == null )
		{
			updateLowerFullName();
		}
		
		return this.fullNameLower;
	}
	
	/**
	 * For internal use only.
	 */
	private void updateLowerFullName() {
		final String fullName = getFullName();

		this.fullNameLower = fullName == null ? null : fullName.toLowerCase();
		
	}

    @Override
    public DSLField clone()
    {
        DSLField clone = null;
        try
        {
                // A shallow copy: the clone shares the table, the strings and the cached key with
                // this field.
                Object o = super.clone();
                clone = (DSLField)o;
        }
        catch (CloneNotSupportedException e)
        {
        	// Cannot occur while DSLField implements Cloneable. It is wrapped so callers need not
        	// catch a checked exception.
        	throw new UnsupportedOperationException(e);
        }

        
        return clone;
    }

	/**
	 * A no-op for leaf fields. Parents that track their children override it.
	 */
	void addChildField(DSLField field) {

	}

    
	
}
