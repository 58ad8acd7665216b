/*
 * Holds the numeric codes for archiving the query engine's session objects. Record types are
 * RecordType objects built from the numbers 1 to 18 and mark what kind of object a record holds.
 * Collection types are plain ints, also 1 to 18, and mark which collection of objects a record
 * stores. The two sets are numbered separately, so one number can name both a record type and a
 * collection type: RecordType_Connection and CollectionType_LogonProperties are both 1. The static
 * store, prepare and load methods do no work: each returns null or nothing, whatever it is given.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveReader;
import com.dranetor.reports.common.storage.RecordType;
import java.util.List;

/**
 * The qefile format of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class QEFileFormat
{
    /**
     * Returns without reading the list or changing the save state, so no object gets a save id
     * here.
     */
    public static void PrepareToSaveCollectionObjects(List<IQEPersist> list, SaveState saveState)
    {
    }

    /**
     * Record type numbers run from 1 to 18 among the record types, with no gaps or repeats.
     */
    public static final RecordType RecordType_Connection = new RecordType(1);

    /**
     * A collection code is a bare int, not a RecordType, so its 1 is a different code from
     * RecordType_Connection's 1 even though the numbers are equal.
     */
    public static final int CollectionType_LogonProperties = 1;

    public static final int CollectionType_Properties = 2;

    public static final int CollectionType_Tables = 3;

    public static final int CollectionType_Parameters = 4;

    public static final RecordType RecordType_BVConnection = new RecordType(2);

    public static final RecordType RecordType_QueryInfo = new RecordType(3);

    public static final int CollectionType_RequiredFields = 5;

    public static final int CollectionType_SortFields = 6;

    public static final int CollectionType_GroupFields = 7;

    public static final int CollectionType_DetailFields = 8;

    public static final int CollectionType_ParameterValues = 9;

    public static final RecordType RecordType_RangeInfo = new RecordType(4);

    public static final RecordType RecordType_GroupRangeInfo = new RecordType(5);

    public static final int CollectionType_Links = 10;

    public static final RecordType RecordType_Table = new RecordType(6);

    public static final int CollectionType_Qualifiers = 11;

    public static final int CollectionType_Fields = 12;

    public static final int CollectionType_Indexes = 13;

    public static final RecordType RecordType_Session = new RecordType(7);

    public static final RecordType RecordType_DatabaseField = new RecordType(8);

    public static final RecordType RecordType_ExpressionField = new RecordType(9);

    public static final RecordType RecordType_Parameter = new RecordType(10);

    public static final RecordType RecordType_ParameterValue = new RecordType(11);

    public static final RecordType RecordType_DefaultValue = new RecordType(12);

    public static final RecordType RecordType_Index = new RecordType(13);

    public static final RecordType RecordType_Link = new RecordType(14);

    public static final RecordType RecordType_Property = new RecordType(15);

    public static final RecordType RecordType_QueryOptions = new RecordType(16);

    public static final RecordType RecordType_SortField = new RecordType(17);

    public static final RecordType RecordType_SummaryField = new RecordType(18);

    public static final int CollectionType_Connections = 14;

    public static final int CollectionType_ConnectionParameters = 15;

    public static final int CollectionType_ExpressionFields = 16;

    public static final int CollectionType_QueryInfos = 17;

    public static final int CollectionType_SummaryFields = 18;

    public static Object StoreCollectionObjects(Object objects, SaveState saveState, Object collectionType, boolean flag)
    {
        // Returns null whatever it is given; the objects, the collection type and the flag are not
        // read.
        return null;
    }

    public static Object StoreCollectionObjectsByID(List<IQEPersist> list, SaveState saveState, Object collectionType, String text)
    {
        return null;
    }

    public static Object LoadCollectionOfObjectIDs(List list, LoadState loadState, QueryArchiveReader archive, Object collectionType, String text)
    {
        // Returns null and leaves the list as it was.
        return null;
    }
}
