/*
 * Keeps the description of one parameter, filled from a driver's ParameterInfo, from a FieldInfo,
 * or through the setters, and hands it back through the engine's parameter view. update copies a
 * fresh driver description over the kept one and reports whether anything differed. GetInfo turns
 * the kept type, size, attributes and precision back into a FieldInfo for the driver. Directions
 * are kept in the data foundation form and converted to and from the driver's form by the nested
 * converter. The owning table, when set, qualifies the full name.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A parameter of a table (a stored procedure's) or of a connection: its name, description,
 * direction, type, size, precision and attributes, whether it takes nulls, several values or
 * ranges, and its default value.
 */
public class Parameter implements IParameter, Cloneable
{
    /**
     * Converts parameter directions.
     */
    public static final class ParameterDirectionConverter
    {
        /**
         * Only static conversions; no instances are made.
         */
        private ParameterDirectionConverter()
        {
        }

        /** The driver's direction of a data foundation direction; null for one drivers do not take. */
        public static ParameterDirection ToParameterDirection(DFParameterDirection dFParameterDirection)
        {
            // A null direction maps to null rather than to a driver value.
            if (dFParameterDirection == null)
            {
                return null;
            }
            switch (dFParameterDirection)
            {
                case input:
                    return ParameterDirection.input;
                case inputOutput:
                    return ParameterDirection.inputOutput;
                // Every other direction, unknown included, gives null; for example unknown maps to
                // null while inputOutput maps to inputOutput.
                default:
                    return null;
            }
        }

        static DFParameterDirection ToDFParameterDirection(ParameterDirection parameterDirection)
        {
            if (parameterDirection == null)
            {
                // Null is read as unknown, so this conversion never returns null.
                return DFParameterDirection.unknown;
            }
            switch (parameterDirection)
            {
                case input:
                    return DFParameterDirection.input;
                case inputOutput:
                    return DFParameterDirection.inputOutput;
                // Every other driver direction also becomes unknown, so a round trip through both
                // converters turns such a value into unknown and then into null.
                default:
                    return DFParameterDirection.unknown;
            }
        }
    }

    private String name;

    private String description;

    private boolean isNullable;

    private boolean allowsMultipleValues;

    private boolean allowsRanges;

    private CrystalValue defaultValue;

    /**
     * Read and written only through its own accessors; update and GetInfo leave it out.
     */
    private boolean isOffline;

    /**
     * Starts as input, so a parameter built without direction information is an input parameter.
     * The ParameterInfo constructor replaces it with the converted driver direction, which is
     * unknown when the driver gives none.
     */
    private DFParameterDirection direction = DFParameterDirection.input;

    /**
     * Null until set; getBaseValueType then gives null and GetInfo passes the null on.
     */
    private ValueType dataType;

    private int fieldSize;

    private int attributes;

    private int precision;

    /**
     * Null for a parameter that belongs to no table; getFullName then gives the bare name.
     */
    private Table table;

    /**
     * Set only by the ParameterInfo constructor and not refreshed by update.
     */
    public ParameterInfo parameterInfo;

    public Parameter()
    {
    }

    public Parameter(Session session)
    {
    }

    /**
     * Takes only the type, size, attributes and precision from the field info; name and
     * description stay null.
     */
    public Parameter(ISession session, FieldInfo fieldInfo)
    {
        setFieldInfo(fieldInfo);
    }

    public Parameter(Table table, FieldInfo fieldInfo)
    {
        this.table = table;
        setFieldInfo(fieldInfo);
    }

    /** A parameter as the driver describes it. */
    public Parameter(Table table, ParameterInfo parameterInfo)
    {
        // Size, precision, nullability, multiple values and ranges are not taken from the driver
        // here and keep their defaults; the driver's current value becomes the default value.
        this.table = table;
        this.parameterInfo = parameterInfo;
        this.name = parameterInfo.m_Name;
        this.description = parameterInfo.m_Description;
        this.attributes = parameterInfo.m_Attributes;
        this.dataType = parameterInfo.dataType;
        this.defaultValue = parameterInfo.currentValue;
        this.direction = ParameterDirectionConverter.ToDFParameterDirection(parameterInfo.parameterDirection);
    }

    /**
     * Copies only the parts the field info carries, leaving a field at its present value when its
     * part is null. For example, a field info with only dataType set changes the type and leaves
     * size, attributes and precision at zero.
     */
    private void setFieldInfo(FieldInfo fieldInfo)
    {
        if (fieldInfo.dataType != null)
        {
            this.dataType = fieldInfo.dataType;
        }
        if (fieldInfo.fieldSize != null)
        {
            this.fieldSize = fieldInfo.fieldSize;
        }
        if (fieldInfo.m_Attributes != null)
        {
            this.attributes = fieldInfo.m_Attributes;
        }
        if (fieldInfo.m_Precision != null)
        {
            this.precision = fieldInfo.m_Precision;
        }
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setIsNullable(boolean isNullable)
    {
        this.isNullable = isNullable;
    }

    public void setAllowsMultipleValues(boolean allowsMultipleValues)
    {
        this.allowsMultipleValues = allowsMultipleValues;
    }

    public void setAllowsRanges(boolean allowsRanges)
    {
        this.allowsRanges = allowsRanges;
    }

    public void setDefaultValue(CrystalValue crystalValue)
    {
        this.defaultValue = crystalValue;
    }

    public void setIsOffline(boolean isOffline)
    {
        this.isOffline = isOffline;
    }

    public boolean isOffline()
    {
        return this.isOffline;
    }

    /**
     * Stores the direction as given, null included, unlike setDirection, which converts and never
     * stores null.
     */
    public void setDirectionFromDFParameterDirection(DFParameterDirection dFParameterDirection)
    {
        this.direction = dFParameterDirection;
    }

    public void setDirection(ParameterDirection parameterDirection)
    {
        this.direction = ParameterDirectionConverter.ToDFParameterDirection(parameterDirection);
    }

    public void setDataType(ValueType valueType)
    {
        this.dataType = valueType;
    }

    public void setFieldSize(int value)
    {
        this.fieldSize = value;
    }

    public void setAttributes(int value)
    {
        this.attributes = value;
    }

    public void setPrecision(int value)
    {
        this.precision = value;
    }

    public void setTable(Table table)
    {
        this.table = table;
    }

    /**
     * Takes what the other parameter (as the driver now describes it) says; true when anything
     * changed.
     */
    public boolean update(Parameter parameter)
    {
        // Compares every described part except the name, table, offline flag and parameterInfo.
        // Type and direction are compared by reference; description and default value use the
        // null-safe equal.
        boolean changed = !equal(this.description, parameter.description)
            || this.direction != parameter.direction
            || this.dataType != parameter.dataType
            || this.fieldSize != parameter.fieldSize
            || this.precision != parameter.precision
            || this.attributes != parameter.attributes
            || this.isNullable != parameter.isNullable
            || this.allowsMultipleValues != parameter.allowsMultipleValues
            || this.allowsRanges != parameter.allowsRanges
            || !equal(this.defaultValue, parameter.defaultValue);
        // All compared parts are copied together, so after a true result this parameter matches
        // the other on each of them; on false nothing is written.
        if (changed)
        {
            this.description = parameter.description;
            this.direction = parameter.direction;
            this.dataType = parameter.dataType;
            this.fieldSize = parameter.fieldSize;
            this.precision = parameter.precision;
            this.attributes = parameter.attributes;
            this.isNullable = parameter.isNullable;
            this.allowsMultipleValues = parameter.allowsMultipleValues;
            this.allowsRanges = parameter.allowsRanges;
            this.defaultValue = parameter.defaultValue;
        }
        return changed;
    }

    /**
     * Two nulls are equal, and a null never equals a value.
     */
    private static boolean equal(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A plain stand-in for the query engine's archive of a parameter, which is not here: it reads
     * nothing and gives none.
     */
    public static Parameter Load(ISession session, Table table, LoadState loadState, ArchiveReader archiveReader)
    {
        // Callers get null and must check for it before use.
        return null;
    }

    /**
     * A plain stand-in for the query engine's archive of a parameter, which is not here: it reads
     * nothing and gives none.
     */
    public static Parameter Load(ISession session, LoadState loadState, InputArchive inputArchive)
    {
        return null;
    }

    @Override
    public Object clone()
    {
        try
        {
            // The copy is shallow: the table, the default value and parameterInfo are shared with
            // the original.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public String getName()
    {
        return this.name;
    }

    public boolean getAllowMultipleValues()
    {
        return this.allowsMultipleValues;
    }

    public boolean getAllowRanges()
    {
        return this.allowsRanges;
    }

    public ValueType getBaseValueType()
    {
        // A null type gives null instead of failing.
        return this.dataType == null ? null : this.dataType.getBaseValueType();
    }

    /** The default value as a list: empty, or the one value. */
    public List<CrystalValue> getDefaultValues()
    {
        // Capacity one, since there is at most one value. A null default gives an empty list,
        // never null, and each call builds a new list.
        List<CrystalValue> values = new ArrayList<CrystalValue>(1);
        if (this.defaultValue != null)
        {
            values.add(this.defaultValue);
        }
        return values;
    }

    public String getDescription()
    {
        return this.description;
    }

    public DFParameterDirection getDirection()
    {
        return this.direction;
    }

    public int getFieldSize()
    {
        return this.fieldSize;
    }

    /** The name qualified by the table's, for a parameter of a table. */
    public String getFullName()
    {
        // For example, a table whose fully qualified name is S.P and a parameter named x give
        // S.P.x.
        return this.table == null ? this.name : this.table.getFullyQualifiedName() + "." + this.name;
    }

    public boolean getIsNullable()
    {
        return this.isNullable;
    }

    /** A parameter that takes nulls may be left without a value. */
    public boolean getIsOptional()
    {
        // Reads the same flag as getIsNullable, so setIsNullable changes both.
        return this.isNullable;
    }

    public int getPrecision()
    {
        return this.precision;
    }

    public ValueType getFullValueType()
    {
        return this.dataType;
    }

    public int getAttributes()
    {
        return this.attributes;
    }

    public CrystalValue getDefaultValue()
    {
        return this.defaultValue;
    }

    public boolean isConstantField()
    {
        // No parameter counts as a constant field.
        return false;
    }

    public FieldKind getFieldKind()
    {
        return FieldKind.parameter;
    }

    public ITable getTable()
    {
        return this.table;
    }

    /** The parameter as the driver takes it. */
    public FieldInfo GetInfo()
    {
        // Each call builds a new FieldInfo. Name, description, direction and default value are not
        // put into it, and the ints are always written, so a size of zero goes out as zero rather
        // than as no value.
        FieldInfo info = new FieldInfo();
        info.dataType = this.dataType;
        info.fieldSize = this.fieldSize;
        info.m_Attributes = this.attributes;
        info.m_Precision = this.precision;
        info.fieldKind = com.torvevia.reports.jdbinterface.common.FieldKind.parameter;
        return info;
    }
}
