/*
 * A link from one field to another; hasContent takes a second link to compare against this one.
 */
package com.dranetor.sdk.occa.report.data;

public interface IFieldLink
{

    public IField getFromField();

    public IField getToField();

    public boolean hasContent(IFieldLink obj);
}
