package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.Field;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * A set of formatting properties, named by the constants of an enum. Each property has a value
 * and may have a format formula that computes it for each row. The defaults vector is a bit mask,
 * kept by the subclasses, of the properties that differ from their defaults.
 */
public abstract class FormatProperties<T extends Enum<T> & FormatPropertiesEnum>
{
    private final Class<T> propertyClass;
    private final Map<T, CrystalValue> values;
    private final Map<T, FormatFormulaFieldDefinition> formulas;
    int defaultsVector;
    FormatProperties<T> parentProperties;
    FieldDefinition fieldDefinitionBeingFormatted;
    ReportObject reportObjectBeingFormatted;

    FormatProperties(Class<T> propertyClass)
    {
        this.propertyClass = propertyClass;
        this.values = new EnumMap<T, CrystalValue>(propertyClass);
        this.formulas = new EnumMap<T, FormatFormulaFieldDefinition>(propertyClass);
    }

    /**
     * Makes an empty set of the same kind, with or without the default values.
     */
    abstract FormatProperties<T> newFormatProperties(boolean initDefaults);

    /**
     * Copies the values, the formulas and the defaults vector of the source.
     */
    public void copyFormatProperties(FormatProperties<T> source)
    {
        this.values.clear();
        this.values.putAll(source.values);
        this.formulas.clear();
        this.formulas.putAll(source.formulas);
        this.defaultsVector = source.defaultsVector;
   }

    public CrystalValue getPropertyValue(T property)
    {
        return this.values.get(property);
    }

    /**
     * Stores a value; returns whether it changed.
     */
    protected boolean setPropertyValue(T property, CrystalValue value)
    {
        CrystalValue old = this.values.put(property, value);
        return old == null ? value != null : !old.equals(value);
    }

    public boolean getBooleanPropertyValue(T property)
    {
        return BooleanValue.getAsBoolean(this.values.get(property), false);
    }

    public void setBooleanPropertyValue(T property, boolean value)
    {
        this.values.put(property, BooleanValue.fromBoolean(value));
   }

    public int getIntPropertyValue(T property)
    {
        CrystalValue value = this.values.get(property);
        return value instanceof NumericValue ? ((NumericValue)value).getInt() : 0;
    }

    public void setIntPropertyValue(T property, int value)
    {
        this.values.put(property, NumberValue.fromLong(value));
   }

    public double getDoublePropertyValue(T property)
    {
        CrystalValue value = this.values.get(property);
        return value instanceof NumericValue ? ((NumericValue)value).getDouble() : 0.0;
    }

    public void setDoublePropertyValue(T property, double value)
    {
        this.values.put(property, NumberValue.fromDouble(value));
   }

    public String getStringPropertyValue(T property)
    {
        return StringValue.getAsString(this.values.get(property), null);
    }

    public void setStringPropertyValue(T property, String value)
    {
        this.values.put(property, value == null ? null : StringValue.fromString(value));
   }

    /**
     * Takes the attribute's value and format formula where it names a property of this set;
     * false where it names none.
     */
    @SuppressWarnings("unchecked")
    public boolean applyFormattingAttribute(FormattingAttribute<?> attribute, ReportDefinition reportDefinition, ReportObject reportObject)
    {
        if (attribute.getName() == null || attribute.getName().getDeclaringClass() != this.propertyClass)
        {
            return false;
        }
        T property = (T) attribute.getName();
        if (attribute.value != null || attribute.treatNullValueAsValid)
        {
            this.values.put(property, attribute.value);
        }
        FormulaDescription description = attribute.formatFormulaInfo;
        if (description != null)
        {
            FormatFormulaFieldDefinition formula = new FormatFormulaFieldDefinition((FieldManagerBase) reportDefinition.getFieldManager(), description.name == null ? "" : description.name, FormatFormulaNameIndex.from_propertyName(this.propertyClass, property), null, reportObject);
            formula.setText(description.formulaText, description.formulaSyntax);
            formula.getFormulaInfo().setNullTreatment(description.nullTreatmentType);
            this.setFormattingFormula(property, formula);
        }
        return true;
    }

    public FormatFormulaFieldDefinition getFormattingFormula(T property)
    {
        return this.formulas.get(property);
    }

    public void setFormattingFormula(T property, FormatFormulaFieldDefinition formula)
    {
        if (formula == null)
        {
            this.formulas.remove(property);
        }
        else
        {
            this.formulas.put(property, formula);
        }
   }

    /**
     * The value and the formula of one property, as a formatting attribute.
     */
    public FormattingAttribute<T> getFormattingAttribute(T property)
    {
        FormatFormulaFieldDefinition formula = this.formulas.get(property);
        FormulaDescription description = formula == null ? null : new FormulaDescription(formula.getText(), formula.getSyntax(), formula.getNullTreatment());
        return new FormattingAttribute<T>(property, this.values.get(property), description, false);
    }

    boolean hasFormattingFormulas()
    {
        return !this.formulas.isEmpty();
    }

    public boolean needsEvaluating()
    {
        return this.hasFormattingFormulas();
    }

    /**
     * The fields that the format formulas use.
     */
    public void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        for (FormatFormulaFieldDefinition formula : this.formulas.values())
        {
            formula.buildDependencyFieldSet(set, options);
        }
    }

    /**
     * The properties in effect for a row. Without format formulas that is this set itself.
     */
    public FormatProperties getCurrentFormatProperties(IRow row) throws FieldFetchException
    {
        if (!this.needsEvaluating())
        {
            return this;
        }
        FormatProperties<T> current = this.newFormatProperties(false);
        current.copyFormatProperties(this);
        current.parentProperties = this;
        // A format formula is a field of the processing plan: the row holds its value, which
        // stands for the property's own value in that row.
        for (Map.Entry<T, FormatFormulaFieldDefinition> entry : this.formulas.entrySet())
        {
            Field field;
            try
            {
                field = entry.getValue().getDPOMObject();
            }
            catch (DataProcessingException e)
            {
                throw new FieldFetchException("JRC00001170", e);
            }
            CrystalValue value = field == null ? null : row.getValue(field);
            if (value != null)
            {
                current.values.put(entry.getKey(), value);
            }
        }
        return current;
    }

    /**
     * Applies the values of the attributes; returns whether anything changed.
     */
    boolean applyChanges(Collection<FormattingAttribute<T>> attributes, ReportDefinition reportDefinition, ReportObject reportObject)
    {
        boolean changed = false;
        for (FormattingAttribute<T> attribute : attributes)
        {
            T property = this.propertyClass.cast(attribute.getName());
            CrystalValue value = attribute.getValue();
            CrystalValue old = this.values.put(property, value);
            changed |= old == null ? value != null : !old.equals(value);
        }
        return changed;
    }

    public int getDefaultsVector()
    {
        return this.defaultsVector;
    }

    public void setDefaultsVector(int defaultsVector)
    {
        this.defaultsVector = defaultsVector;
   }

    /**
     * Sets the bits of the properties that differ from the other set; the base set has none.
     */
    void updateDefaultsVector(FormatProperties properties)
    {
    }

    public void setParentProperties(FormatProperties<T> parentProperties)
    {
        this.parentProperties = parentProperties;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    public ReportObject getReportObjectBeingFormatted()
    {
        return this.reportObjectBeingFormatted;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    /**
     * A string property as an archive keeps it: an unset one as "".
     */
    String stringOrEmpty(T property)
    {
        String value = this.getStringPropertyValue(property);
        return value == null ? "" : value;
    }

    /**
     * The code that an archive keeps for an option value: the one that the option class's fromInt
     * maps to the value; 0 for none.
     */
    static <E> int codeOf(E value, java.util.function.IntFunction<E> fromInt)
    {
        for (int code = 0; value != null && code < 256; code++)
        {
            if (fromInt.apply(code) == value)
            {
                return code;
            }
        }
        return 0;
    }

    /**
     * Writes the format formulas of the properties as field indexes, in the order given; a null
     * property writes an empty slot.
     */
    @SafeVarargs
    final void storeFormulas(com.dranetor.reports.common.record.ReportArchive archive, ReportDefinition definition, T... properties) throws SaveLoadException, ArchiveException
    {
        FieldManager fieldManager = (FieldManager) definition.getFieldManager();
        for (T property : properties)
        {
            fieldManager.storeFieldDefinitionByIndex(property == null ? null : this.formulas.get(property), archive);
        }
    }

    /**
     * Reads the formulas that storeFormulas writes. The slots past the first nRequired are read
     * only while the record has data left; a null property reads its slot and drops it.
     */
    @SafeVarargs
    final void loadFormulas(com.dranetor.reports.common.record.RecordReader reader, ReportDefinition definition, int nRequired, T... properties) throws ArchiveException
    {
        FieldManager fieldManager = (FieldManager) definition.getFieldManager();
        for (int i = 0; i < properties.length && (i < nRequired || reader.available() > 0); i++)
        {
            FieldDefinition formula = fieldManager.loadFieldDefinitionByIndex(reader);
            if (properties[i] != null)
            {
                this.setFormattingFormula(properties[i], (FormatFormulaFieldDefinition) formula);
            }
        }
    }

    void loadFrom(IInputArchive archive, IFieldManager fieldManager) throws SaveLoadException, ArchiveException
    {
        // Reads what saveContentsIn writes: each property in the order of its enum, its value, then
        // its format formula.
        for (T property : this.propertyClass.getEnumConstants())
        {
            switch (archive.loadEnum())
            {
            case 1:
                this.values.put(property, BooleanValue.fromBoolean(archive.loadBoolean()));
                break;
            case 2:
                this.values.put(property, NumberValue.fromDouble(archive.loadDouble()));
                break;
            case 3:
                this.values.put(property, StringValue.fromString(archive.loadString()));
                break;
            default:
                this.values.remove(property);
                break;
            }
            this.setFormattingFormula(property, (FormatFormulaFieldDefinition) FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null));
        }
    }

    void saveContentsIn(IOutputArchive archive) throws SaveLoadException, ArchiveException
    {
        // Each property in the order of its enum: the kind of its value (0 none, 1 boolean, 2 number,
        // 3 string), the value, then its format formula.
        for (T property : this.propertyClass.getEnumConstants())
        {
            CrystalValue value = this.values.get(property);
            if (value instanceof BooleanValue)
            {
                archive.storeEnum(1);
                archive.storeBoolean(((BooleanValue) value).getBoolean());
            }
            else if (value instanceof NumericValue)
            {
                archive.storeEnum(2);
                archive.storeDouble(((NumericValue) value).getDouble());
            }
            else if (value instanceof StringValue)
            {
                archive.storeEnum(3);
                archive.storeString(((StringValue) value).getString());
            }
            else
            {
                archive.storeEnum(0);
            }
            FormulaFieldDefinition.SaveFormulaIn(archive, this.formulas.get(property));
        }
    }


}
