package com.jalrolor.reports.core.collections;

public class IndexPairList {
    private IndexPairList indexPairList;
    public IndexPairList(IndexPairList indexPairList) {
        this.indexPairList = indexPairList;
    }

    public void add(int fdi1, int fdi2) {
    }

    public void add(long code, int topNolumnIndex) {
    }

    public int getFirst(int ii) {
        return 0;
    }

    public int getSecond(int ii) {
        return 0;
    }

    public boolean isEmpty() {
        return false;
    }

    public int size() {
        return 0;
    }

    public IndexPairList() {
    }
}
