package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import java.util.List;

/**
 * The parameter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class Parameter implements IParameter
{
    /**
     * Converts parameter directions.
     */
    public static final class ParameterDirectionConverter
    {
        private ParameterDirectionConverter()
        {
        }

    public static ParameterDirection ToParameterDirection(DFParameterDirection dFParameterDirection)
    {
        return null;
    }
}

    private String name;

    private String description;

    private boolean isNullable;

    private boolean allowsMultipleValues;

    private boolean allowsRanges;

    private CrystalValue defaultValue;

    private boolean isOffline;

    private DFParameterDirection directionFromDFParameterDirection;

    private ValueType dataType;

    private int fieldSize;

    private Object attributes;

    private Object precision;

    private Table table;

    private ParameterDirection direction;

    public Parameter()
    {
    }

    public ParameterInfo parameterInfo;

    public void setName(String text)
    {
        this.name = text;
    }

    public void setDescription(String text)
    {
        this.description = text;
    }

    public void setIsNullable(boolean flag)
    {
        this.isNullable = flag;
    }

    public void setAllowsMultipleValues(boolean flag)
    {
        this.allowsMultipleValues = flag;
    }

    public void setAllowsRanges(boolean flag)
    {
        this.allowsRanges = flag;
    }

    public void setDefaultValue(CrystalValue crystalValue)
    {
        this.defaultValue = crystalValue;
    }

    public void setIsOffline(boolean flag)
    {
        this.isOffline = flag;
    }

    public String getName()
    {
        return name;
    }

    public Parameter(Session session)
    {
    }

    public void setDirectionFromDFParameterDirection(DFParameterDirection dFParameterDirection)
    {
        this.directionFromDFParameterDirection = dFParameterDirection;
    }

    public void setDataType(ValueType valueType)
    {
        this.dataType = valueType;
    }

    public void setFieldSize(int value)
    {
        this.fieldSize = value;
    }

    public void setAttributes(Object objectValue)
    {
        this.attributes = objectValue;
    }

    public void setPrecision(Object objectValue)
    {
        this.precision = objectValue;
    }

    public void setTable(Table table)
    {
        this.table = table;
    }

    public Parameter(Table table, FieldInfo fieldInfo)
    {
        this.table = table;
    }

    public Parameter(Table table, ParameterInfo parameterInfo)
    {
        this.table = table;
        this.parameterInfo = parameterInfo;
    }

    public void setDirection(ParameterDirection parameterDirection)
    {
        this.direction = parameterDirection;
    }

    public boolean update(Parameter parameter)
    {
        return false;
    }

    public static Parameter Load(ISession session, Table table, LoadState loadState, ArchiveReader archiveReader)
    {
        return null;
    }

    public static Parameter Load(ISession session, LoadState loadState, InputArchive inputArchive)
    {
        return null;
    }

    public Parameter(ISession session, FieldInfo fieldInfo)
    {
    }

    public boolean getAllowMultipleValues()
    {
        return false;
    }

    public boolean getAllowRanges()
    {
        return false;
    }

    public ValueType getBaseValueType()
    {
        return null;
    }

    public List<CrystalValue> getDefaultValues()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public DFParameterDirection getDirection()
    {
        return null;
    }

    public int getFieldSize()
    {
        return 0;
    }

    public String getFullName()
    {
        return null;
    }

    public boolean getIsNullable()
    {
        return false;
    }

    public boolean getIsOptional()
    {
        return false;
    }

    public int getPrecision()
    {
        return 0;
    }

    public ValueType getFullValueType()
    {
        return null;
    }

    public long getAttributes()
    {
        return attributes;
    }

    public CrystalValue getDefaultValue()
    {
        return defaultValue;
    }

    public boolean isConstantField()
    {
        return false;
    }

    public FieldKind getFieldKind()
    {
        return null;
    }

    public ITable getTable()
    {
        return table;
    }

    public FieldInfo GetInfo()
    {
        return null;
    }
}
