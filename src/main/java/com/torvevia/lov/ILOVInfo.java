package com.torvevia.lov;

import com.torvevia.reports.jdbinterface.common.TableInfo;
import java.util.List;

public interface ILOVInfo {

    public interface IColumn {
    }

    public interface IDBFieldColumn extends ILOVInfo.IColumn {

        String getFullName(); // TODO(decl)
    }

    public interface ILOVMetadata {
    }

    public interface ISort {
    }

    public enum Type {
        CRDynamic, DSL;
    }

    TableInfo clone(boolean flag); // TODO(fixed)

    List getColumns(); // TODO(decl)

    String getFilterFormulaText(); // TODO(decl)

    int getHierarchyPathIndex(); // TODO(decl)

    ILOVInfo.Type getLOVType(); // TODO(decl)

    List getSorts(); // TODO(decl)

    int getValueIndex(); // TODO(decl)

    boolean isHierarchical(); // TODO(cond)

    void mergeDescriptionColumnsIfNecessary(); // TODO(stmt)

    void setFilterFormulaText(String text); // TODO(stmt)

    void setHierarchyPathIndex(int index); // TODO(stmt)

    void setSorts(List<ILOVInfo.ISort> list); // TODO(stmt)
}
