/*
 * A cloneable list of crosstab group formats, with a typed accessor by position.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class CrossTabGroupFormats extends ClonableList<ICrossTabGroupFormat>
{

    public ICrossTabGroupFormat getCrossTabGroupFormat(int index)
    {
        return get(index);
    }
}
