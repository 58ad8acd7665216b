/*
 * An answer value that also carries a path of flat values.
 */
package com.sap.sl.parameter;

import java.util.List;

public interface HierarchicalValue extends AnswerValue
{
    List<FlatValue> getValuePath();
}
