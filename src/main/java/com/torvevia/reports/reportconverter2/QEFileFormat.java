package com.torvevia.reports.reportconverter2;

import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.queryengine.Session;

public class QEFileFormat
{
    public static final QEFileFormat CollectionType_ConnectionParameters = new QEFileFormat();
    public static final QEFileFormat CollectionType_Connections = new QEFileFormat();
    public static final QEFileFormat CollectionType_DetailFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_ExpressionFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_Fields = new QEFileFormat();
    public static final QEFileFormat CollectionType_GroupFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_Indexes = new QEFileFormat();
    public static final QEFileFormat CollectionType_Links = new QEFileFormat();
    public static final QEFileFormat CollectionType_LogonProperties = new QEFileFormat();
    public static final QEFileFormat CollectionType_ParameterValues = new QEFileFormat();
    public static final QEFileFormat CollectionType_Parameters = new QEFileFormat();
    public static final QEFileFormat CollectionType_Properties = new QEFileFormat();
    public static final QEFileFormat CollectionType_Qualifiers = new QEFileFormat();
    public static final QEFileFormat CollectionType_QueryInfos = new QEFileFormat();
    public static final QEFileFormat CollectionType_RequiredFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_SortFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_SummaryFields = new QEFileFormat();
    public static final QEFileFormat CollectionType_Tables = new QEFileFormat();
    public static final QEFileFormat RecordType_BVConnection = new QEFileFormat();
    public static final QEFileFormat RecordType_Connection = new QEFileFormat();
    public static final QEFileFormat RecordType_DatabaseField = new QEFileFormat();
    public static final QEFileFormat RecordType_DefaultValue = new QEFileFormat();
    public static final QEFileFormat RecordType_ExpressionField = new QEFileFormat();
    public static final QEFileFormat RecordType_GroupRangeInfo = new QEFileFormat();
    public static final QEFileFormat RecordType_Index = new QEFileFormat();
    public static final QEFileFormat RecordType_Link = new QEFileFormat();
    public static final QEFileFormat RecordType_Parameter = new QEFileFormat();
    public static final QEFileFormat RecordType_ParameterValue = new QEFileFormat();
    public static final QEFileFormat RecordType_Property = new QEFileFormat();
    public static final QEFileFormat RecordType_QueryInfo = new QEFileFormat();
    public static final QEFileFormat RecordType_QueryOptions = new QEFileFormat();
    public static final QEFileFormat RecordType_RangeInfo = new QEFileFormat();
    public static final QEFileFormat RecordType_Session = new QEFileFormat();
    public static final QEFileFormat RecordType_SortField = new QEFileFormat();
    public static final QEFileFormat RecordType_SummaryField = new QEFileFormat();
    public static final QEFileFormat RecordType_Table = new QEFileFormat();
    public static CrystalValue LoadVariantValue(Session session, ReportArchive reportArchive, QEFileFormat qEFileFormat) { return null; }
    public static CrystalValue LoadVariantValue(Session session, ReportArchive reportArchive) { return null; }
}
