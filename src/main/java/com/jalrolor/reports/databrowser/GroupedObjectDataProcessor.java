package com.jalrolor.reports.databrowser;

public class GroupedObjectDataProcessor implements GroupedObjectProcessor {
    public void initialize(StateSnapshot snapshot, DataPosition position, int pagingGroup, int endRecord) {
    }
}
