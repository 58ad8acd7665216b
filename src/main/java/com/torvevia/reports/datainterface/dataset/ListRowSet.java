package com.torvevia.reports.datainterface.dataset;

import com.torvevia.reports.datainterface.fields.IField;
import java.util.List;

public class ListRowSet
{
    public static class ListRow
    {
    }
    public static class HierarchicalListRow
    {
    }
    public void add(ListRow listRow) { }
    public void add(IRow iRow) { }
    public ListRowSet(List list) {
        this.list = list;
    }
    public ListRowSet(List<IField> list) {
        this.list = list;
    }
    public ListRowSet(List list, boolean flag, boolean flag2) {
        this.list = list;
        this.flag = flag;
        this.flag2 = flag2;
    }
    private List list;
    private boolean flag;
    private boolean flag2;
}
