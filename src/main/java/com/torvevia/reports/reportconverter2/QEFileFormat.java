/*
 * Gives the report converter the query engine's collection type codes and record types under the
 * same names. Each field takes the value of the field of the same name in the query engine's
 * QEFileFormat class, so codes compared against either class agree. The typed LoadVariantValue
 * wraps the untyped read between beginRecord and endRecord on the archive, so the value is read
 * while the archive is inside that record.
 */
package com.torvevia.reports.reportconverter2;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.storage.RecordType;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.queryengine.Session;

/**
 * The record and collection types of the query engine's saved sessions as the report converter
 * reads them: the same codes as the query engine's own format, so the two stay one format.
 * Reading a variant value is a plain stand-in: its encoding belongs to the query engine's file
 * format, which is not here, so it reads no value.
 */
public class QEFileFormat
{
    /**
     * The collection type codes are ints whose numbers come from the query engine's class. A new
     * collection type can be named here only after it exists there, since each field reads its
     * value from that class.
     */
    public static final int CollectionType_ConnectionParameters = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_ConnectionParameters;
    public static final int CollectionType_Connections = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Connections;
    public static final int CollectionType_DetailFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_DetailFields;
    public static final int CollectionType_ExpressionFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_ExpressionFields;
    public static final int CollectionType_Fields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Fields;
    public static final int CollectionType_GroupFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_GroupFields;
    public static final int CollectionType_Indexes = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Indexes;
    public static final int CollectionType_Links = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Links;
    public static final int CollectionType_LogonProperties = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_LogonProperties;
    public static final int CollectionType_ParameterValues = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_ParameterValues;
    public static final int CollectionType_Parameters = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Parameters;
    public static final int CollectionType_Properties = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Properties;
    public static final int CollectionType_Qualifiers = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Qualifiers;
    public static final int CollectionType_QueryInfos = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_QueryInfos;
    public static final int CollectionType_RequiredFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_RequiredFields;
    public static final int CollectionType_SortFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_SortFields;
    public static final int CollectionType_SummaryFields = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_SummaryFields;
    public static final int CollectionType_Tables = com.dranetor.reports.queryengine.QEFileFormat.CollectionType_Tables;
    /**
     * The record types are object references, not copies: each field holds the same RecordType
     * instance as the query engine's class, so a comparison by == or equals against either name
     * matches.
     */
    public static final RecordType RecordType_BVConnection = com.dranetor.reports.queryengine.QEFileFormat.RecordType_BVConnection;
    public static final RecordType RecordType_Connection = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Connection;
    public static final RecordType RecordType_DatabaseField = com.dranetor.reports.queryengine.QEFileFormat.RecordType_DatabaseField;
    public static final RecordType RecordType_DefaultValue = com.dranetor.reports.queryengine.QEFileFormat.RecordType_DefaultValue;
    public static final RecordType RecordType_ExpressionField = com.dranetor.reports.queryengine.QEFileFormat.RecordType_ExpressionField;
    public static final RecordType RecordType_GroupRangeInfo = com.dranetor.reports.queryengine.QEFileFormat.RecordType_GroupRangeInfo;
    public static final RecordType RecordType_Index = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Index;
    public static final RecordType RecordType_Link = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Link;
    public static final RecordType RecordType_Parameter = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Parameter;
    public static final RecordType RecordType_ParameterValue = com.dranetor.reports.queryengine.QEFileFormat.RecordType_ParameterValue;
    public static final RecordType RecordType_Property = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Property;
    public static final RecordType RecordType_QueryInfo = com.dranetor.reports.queryengine.QEFileFormat.RecordType_QueryInfo;
    public static final RecordType RecordType_QueryOptions = com.dranetor.reports.queryengine.QEFileFormat.RecordType_QueryOptions;
    public static final RecordType RecordType_RangeInfo = com.dranetor.reports.queryengine.QEFileFormat.RecordType_RangeInfo;
    public static final RecordType RecordType_Session = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Session;
    public static final RecordType RecordType_SortField = com.dranetor.reports.queryengine.QEFileFormat.RecordType_SortField;
    public static final RecordType RecordType_SummaryField = com.dranetor.reports.queryengine.QEFileFormat.RecordType_SummaryField;
    public static final RecordType RecordType_Table = com.dranetor.reports.queryengine.QEFileFormat.RecordType_Table;

    /**
     * The variant value held in a record of the given type.
     */
    public static CrystalValue LoadVariantValue(Session session, ReportArchive reportArchive, RecordType recordType) throws ArchiveException
    {
        // beginRecord opens a record of the expected type before the value inside it is read. If
        // that call or the inner read throws ArchiveException, the exception propagates and
        // endRecord is not called.
        reportArchive.beginRecord(recordType);
        CrystalValue value = LoadVariantValue(session, reportArchive);
        // The value read inside the record is kept across endRecord and returned as it was read,
        // null included.
        reportArchive.endRecord();
        return value;
    }

    /**
     * The untyped read works on whatever record the archive is positioned in. It returns null
     * here, so callers of either overload must accept a null CrystalValue.
     */
    public static CrystalValue LoadVariantValue(Session session, ReportArchive reportArchive) throws ArchiveException
    {
        return null;
    }
}
