package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.fields.IField;
import java.util.Collection;
import java.util.Map;

/**
 * What a query of the data foundation is asked for: the fields it must return and the options of
 * the request.
 */
public class DFQueryInfo
{
    private final Collection<? extends IField> requiredFields;
    private final Map queryOptions;

    public DFQueryInfo(Collection<? extends IField> requiredFields, Map queryOptions)
    {
        this.requiredFields = requiredFields;
        this.queryOptions = queryOptions;
    }

    public Map getQueryOptions()
    {
        return queryOptions;
    }

    public Collection<? extends IField> getRequiredFields()
    {
        return requiredFields;
    }
}
