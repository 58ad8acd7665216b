package com.torvevia.lov;

import com.dranetor.reports.common.value.FormulaValue;

import com.dranetor.reports.reportdefinition.IColumn;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.List;
import java.util.UUID;

/**
 * Plain stand-in for the list-of-values engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class LOVInfoFactory {

    public static class DescriptionColumnMerger <T> {

        public interface IAgent <T> {
        }

        public Object mergeDescriptionColumnsIfNecessary(LOVInfoFactory.IAgent<FormulaValue> agent, ILOVInfo iLOVInfo, List<FormulaValue> list) { return null; }
    }

    public static IColumn makeColumn(UUID uUID, String text, PromptValueType promptValueType, Object value, boolean flag) { return null; }

    public static ILOVInfo.IDBFieldColumn makeDBFieldColumn(UUID uUID, Object value, boolean flag, boolean flag2, boolean flag3, String text, String text2, Object value2, Object value3, boolean flag4) { return null; }

    public static ILOVInfo makeDSLLOVInfo(UUID uUID, List list, int index, List list2, int index2) { return null; }

    public static Object makeDynamicLOVInfo(UUID uUID, List<ILOVInfo.IDBFieldColumn> list, List<ILOVInfo.ISort> list2, String text) { return null; }

    public static Object makeDynamicLOVInfo(UUID uUID, List<ILOVInfo.IDBFieldColumn> list, int index, List<ILOVInfo.ISort> list2, int index2) { return null; }

    public static ILOVInfo.ILOVMetadata makeLOVMetadata(ILOVInfo iLOVInfo, int index, boolean flag, boolean flag2) { return null; }

    public static ILOVInfo.ISort makeSort(int index, SortOrder sortOrder) { return null; }

    public static ILOVInfo makeStaticLOVInfo(UUID uUID, List list, List<ILOVInfo.ISort> list2) { return null; }
}
