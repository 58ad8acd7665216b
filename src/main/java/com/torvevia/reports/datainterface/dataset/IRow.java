package com.torvevia.reports.datainterface.dataset;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.fields.IField;

/**
 * One row of a row set: the value of each of its fields.
 */
public interface IRow
{
    /**
     * A row of a hierarchy: whether its member has children and can be selected.
     */
    public interface IHierarchical
    {
        boolean canSelect();
        boolean hasChildren();
    }

    CrystalValue getValue(IField field) throws FieldFetchException;
}
