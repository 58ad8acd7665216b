package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;
import com.dranetor.reports.common.storage.RecordType;
import java.util.List;

/**
 * The qefile format of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class QEFileFormat
{
    public static void PrepareToSaveCollectionObjects(List<IQEPersist> list, SaveState saveState)
    {
    }

    public static final RecordType RecordType_Connection = new RecordType(1);

    public static final Object CollectionType_LogonProperties = null;

    public static final Object CollectionType_Properties = null;

    public static final Object CollectionType_Tables = null;

    public static final Object CollectionType_Parameters = null;

    public static final Object RecordType_BVConnection = null;

    public static final RecordType RecordType_QueryInfo = new RecordType(2);

    public static final Object CollectionType_RequiredFields = null;

    public static final int CollectionType_SortFields = 1;

    public static final Object CollectionType_GroupFields = null;

    public static final Object CollectionType_DetailFields = null;

    public static final int CollectionType_ParameterValues = 2;

    public static final Object RecordType_RangeInfo = null;

    public static final Object RecordType_GroupRangeInfo = null;

    public static final Object CollectionType_Links = null;

    public static final Object RecordType_Table = null;

    public static final Object CollectionType_Qualifiers = null;

    public static final Object CollectionType_Fields = null;

    public static final Object CollectionType_Indexes = null;

    public static Object StoreCollectionObjects(Object objectValue, SaveState saveState, Object objectValue2, boolean flag)
    {
        return null;
    }

    public static Object StoreCollectionObjectsByID(List<IQEPersist> list, SaveState saveState, Object objectValue, String text)
    {
        return null;
    }

    public static Object LoadCollectionOfObjectIDs(List list, LoadState loadState, B b, Object objectValue, String text)
    {
        return null;
    }
}
