/*
 * Holds the document a rowset query reads and, once set, a named collection of parameter values.
 * The document is fixed at construction and may be null through the no-argument constructor. The
 * query-building methods keep no state of their own, returning null or doing nothing.
 */
package com.jalrolor.reports.commands.data;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.queryengine.ClientQuery;
import com.jalrolor.reports.queryengine.FieldExpression;
import com.jalrolor.reports.util.collections.NamedCollection;
import java.util.Collection;
import com.jalrolor.reports.queryengine.TableLink;

/**
 * The query of a report's rowset: the document whose data it reads and the parameter values.
 */
public class RowsetContext
{
    /**
     * Null until setParameterValues stores a collection; the reference is kept, not copied.
     */
    private NamedCollection parameterValues;

    private final ReportDocument2 document;

    /**
     * A query that supplies its document itself.
     */
    public RowsetContext()
    {
        // Delegates with a null document, so getDocument returns null for this query.
        this(null);
    }

    public RowsetContext(ReportDocument2 document)
    {
        this.document = document;
    }

    public ReportDocument2 getDocument()
    {
        return this.document;
    }

    public void addSelectedExpression(FieldExpression fieldExpression, boolean flag)
    {
    }

    public ClientQuery getClientQuery()
    {
        return null;
    }

    public Object getDataOptionSettings()
    {
        return null;
    }

    public TableLink createParameterValue(ParameterDefinition parameterDefinition, CrystalValue crystalValue)
    {
        return null;
    }

    public void setParameterValues(NamedCollection parameterValues)
    {
        this.parameterValues = parameterValues;
    }

    public Collection getTableLinks()
    {
        return null;
    }
}
