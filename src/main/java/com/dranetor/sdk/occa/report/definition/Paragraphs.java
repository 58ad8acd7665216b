/*
 * A clonable list of paragraphs, where getParagraph reads one paragraph by its index.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Paragraphs extends ClonableList<IParagraph>
{

    public IParagraph getParagraph(int index)
    {
        return get(index);
    }
}
