package com.torvevia.lov;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.List;

/**
 * What a list of values shows: its columns, the column that holds the values, the columns that its
 * hierarchy and its sorts use.
 */
public interface ILOVInfo {

    public interface IColumn extends IXMLSerializable {

        String getTitle();

        PromptValueType getValueType();

        boolean isInitiallyVisible();

        boolean isUserAllowedToChangeVisibility();

        void setInitiallyVisible(boolean initiallyVisible);
    }

    /**
     * A column read from a database field.
     */
    public interface IDBFieldColumn extends ILOVInfo.IColumn {

        int getAttributes();

        String getFieldName();

        /**
         * @return the field name, after the table alias and a dot when there is one
         */
        String getFullName();

        int getLength();

        String getTableAlias();

        void setFieldName(String fieldName);

        void setLength(int length);

        void setTableAlias(String tableAlias);

        void setValueType(PromptValueType valueType);
    }

    public interface ILOVMetadata {

        ILOVInfo.Type getLOVType();
    }

    public interface ISort {

        int getSortIndex();

        SortOrder getSortOrder();
    }

    public enum Type {
        CRStatic, CRDynamic, DSL;
    }

    Object clone(boolean deepCopy);

    List<ILOVInfo.IColumn> getColumns();

    String getFilterFormulaText();

    /**
     * @return the index of the column that the hierarchy follows, or -1 when the list is flat
     */
    int getHierarchyPathIndex();

    ILOVInfo.Type getLOVType();

    List<ILOVInfo.ISort> getSorts();

    int getValueIndex();

    boolean isHierarchical();

    /**
     * Keeps one description column: the columns beside the value column are merged into it.
     */
    void mergeDescriptionColumnsIfNecessary();

    void setFilterFormulaText(String text);

    void setHierarchyPathIndex(int index);

    void setSorts(List<ILOVInfo.ISort> sorts);
}
