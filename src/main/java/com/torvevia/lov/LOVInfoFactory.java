package com.torvevia.lov;

import com.dranetor.reports.reportdefinition.IColumn;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.List;
import java.util.UUID;

public class LOVInfoFactory {

    public static class DescriptionColumnMerger <T> {

        public interface IAgent <T> {
        }
    }

    public static IColumn makeColumn(UUID uUID, String text, PromptValueType promptValueType, Object value, boolean flag) { return null; } // TODO(fixed)

    public static ILOVInfo makeDSLLOVInfo(UUID uUID, List list, int index, List list2, int index2) { return null; } // TODO(decl)

    public static Object makeDynamicLOVInfo(UUID uUID, List<ILOVInfo.IDBFieldColumn> list, List<ILOVInfo.ISort> list2, String text) { return null; } // TODO(?ARG)

    public static Object makeDynamicLOVInfo(UUID uUID, List<ILOVInfo.IDBFieldColumn> list, int index, List<ILOVInfo.ISort> list2, int index2) { return null; } // TODO(?ARG)

    public static ILOVInfo.ILOVMetadata makeLOVMetadata(ILOVInfo iLOVInfo, int index, boolean flag, boolean flag2) { return null; } // TODO(decl)

    public static ILOVInfo.ISort makeSort(int index, SortOrder sortOrder) { return null; } // TODO(decl)

    public static ILOVInfo makeStaticLOVInfo(UUID uUID, List list, List<ILOVInfo.ISort> list2) { return null; } // TODO(decl)
}
