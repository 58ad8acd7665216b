/*
 * A cloneable list whose elements can be of any type.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class CrossTabCalculatedMembers extends ClonableList<Object>
{
}
