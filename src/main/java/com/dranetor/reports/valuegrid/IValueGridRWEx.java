package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A writable value grid with group tree access.
 */
public interface IValueGridRWEx extends IValueGridRW, IValueGridEx
{
    void setHierarchyInfo(GroupPath groupPath, IHierarchyInfo hierarchyInfo, boolean flag);
}
