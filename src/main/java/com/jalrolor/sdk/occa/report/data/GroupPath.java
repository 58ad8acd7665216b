package com.jalrolor.sdk.occa.report.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A group path; a new one is empty and names the report level.
 */
public class GroupPath implements IGroupPath {
    private List<Object> m_ValueItems = new ArrayList<Object>();

    public int size() {
        return m_ValueItems.size();
    }

    public Object getValueItem(int index) {
        return m_ValueItems.get(index);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (Object item : m_ValueItems) {
            buffer.append('/').append(item);
        }
        return buffer.toString();
    }
}
