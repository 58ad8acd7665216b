package com.dranetor.sdk.occa.report.data;

import java.util.Iterator;
import java.util.List;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Fields<T extends IField> extends ClonableList<T>
{

    private boolean m_empty;

    public boolean isEmpty()
    {
        return m_empty;
    }
}
