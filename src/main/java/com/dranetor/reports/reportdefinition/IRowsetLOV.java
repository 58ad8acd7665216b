/*
 * Declares a list of values whose fields, info and metadata come from a rowset. It also holds
 * static rows that can be counted, read by index as a description or a value, cleared, or appended
 * as a list of formula values.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.value.FormulaValue;
import java.util.List;

/**
 * A list of values that is filled from a rowset.
 */
public interface IRowsetLOV
{
    List<IField> getFields();

    ILOVInfo getLOVInfo();

    ILOVMetadata getLOVMetadata();

    int getNStaticRows();

    String getNthStaticDescription(int index);

    CrystalValue getNthStaticValue(int index);

    void removeStaticRows();

    void addStaticRow(List<FormulaValue> row);
}
