package com.torvevia.lov;

import com.sap.sl.common.SortOrder;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import com.torvevia.reports.jdbinterface.common.TableInfo;
import java.util.List;

public interface ILOVInfo {

    public interface IColumn {
    }

    public interface IDBFieldColumn extends ILOVInfo.IColumn {

        int getAttributes();

        String getFieldName();

        String getFullName();

        int getLength();

        String getTableAlias();

        String getTitle();

        ValueType getValueType();

        boolean isInitiallyVisible();

        boolean isUserAllowedToChangeVisibility();

        void setFieldName(String text);

        void setLength(int index);

        void setTableAlias(String text);

        void setValueType(PromptValueType promptValueType);
    }

    public interface ILOVMetadata {

        Object getLOVType();
    }

    public interface ISort {

        int getSortIndex();

        SortOrder getSortOrder();
    }

    public enum Type {
        CRDynamic, DSL;
    }

    TableInfo clone(boolean flag);

    List getColumns();

    String getFilterFormulaText();

    int getHierarchyPathIndex();

    ILOVInfo.Type getLOVType();

    List getSorts();

    int getValueIndex();

    boolean isHierarchical();

    void mergeDescriptionColumnsIfNecessary();

    void setFilterFormulaText(String text);

    void setHierarchyPathIndex(int index);

    void setSorts(List<ILOVInfo.ISort> list);
}
