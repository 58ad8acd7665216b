package com.dranetor.reports.dsl;

import com.dranetor.reports.dsl.fields.DSLField;
import com.sap.sl.queryspec.QuerySpec;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DFQueryInfo;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFQuery;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dslquery builder of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLQueryBuilder
{
    public DSLQueryBuilder()
    {
    }

    public static Collection<DSLField> getGroupingFields(Collection<DSLField> collection, Object objectValue, Object objectValue2)
    {
        return null;
    }

    public DSLQueryBuilder(List<IDFParameter> list, DSLConnection dSLConnection)
    {
    }

    public Collection<IDFQuery> buildAggregateQueries(List<IField> list, Map<IField,Set<IField>> map)
    {
        return null;
    }

    public void finishQueryBuilding()
    {
    }

    public Collection<IDFQuery> buildGridAggregateQueries(List<IField> list, List<IField> list2, List<IField> list3, List<IField> list4, QuerySpec querySpec)
    {
        return null;
    }

    public IDFQuery buildDetailQuery(DFQueryInfo dFQueryInfo, QuerySpec querySpec)
    {
        return null;
    }
}
