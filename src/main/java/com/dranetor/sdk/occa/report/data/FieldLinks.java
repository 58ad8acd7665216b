/*
 * A clonable list of field links that adds no members of its own.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class FieldLinks extends ClonableList<IFieldLink>
{
}
