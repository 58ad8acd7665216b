/*
 * A clonable list of paragraph elements, where getParagraphElement reads one element by its index.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class ParagraphElements extends ClonableList<IParagraphElement>
{

    public IParagraphElement getParagraphElement(int index)
    {
        return get(index);
    }
}
