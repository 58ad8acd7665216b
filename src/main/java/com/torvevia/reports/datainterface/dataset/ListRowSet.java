package com.torvevia.reports.datainterface.dataset;

import com.torvevia.reports.datainterface.fields.IField;
import java.util.List;

public class ListRowSet implements IRARowSet
{
    public static class ListRow
    {
    }
    public static class HierarchicalListRow extends ListRowSet.ListRow {
        public void setHasChildren(boolean hasChildren) { this.hasChildren = hasChildren; }
        private boolean hasChildren;
    }
    public void add(ListRow listRow) { }
    public void add(IRow iRow) { }
    public ListRowSet(List list) {
        this.list = list;
    }
    public ListRowSet(List list, boolean flag, boolean flag2) {
        this.list = list;
        this.flag = flag;
        this.flag2 = flag2;
    }
    public ListRowSet.ListRow makeRow(Object object) { return null; }
    private List list;
    private boolean flag;
    private boolean flag2;
}
