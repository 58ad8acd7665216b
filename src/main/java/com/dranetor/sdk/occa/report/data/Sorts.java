/*
 * A list of sorts, read back by position through getSort.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Sorts extends ClonableList<ISort>
{

    public ISort getSort(int index)
    {
        return get(index);
    }
}
