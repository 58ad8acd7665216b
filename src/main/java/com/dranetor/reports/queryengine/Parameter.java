package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;

/**
 * The parameter of the report engine.
 */
public class Parameter
{
    /**
     * Converts parameter directions.
     */
    public static final class ParameterDirectionConverter
    {
        private ParameterDirectionConverter()
        {
        }

    public ParameterDirection ToParameterDirection(DFParameterDirection dFParameterDirection)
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

    private int attributes;

    private int precision;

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

    public void setAttributes(int value)
    {
        this.attributes = value;
    }

    public void setAttributes(Object objectValue)
    {
        this.attributes = objectValue;
    }

    public void setPrecision(int value)
    {
        this.precision = value;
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
}
