/*
 * Gets and sets an object's horizontal alignment, typed as a plain Object.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IObjectFormat
{

    public Object getHorizontalAlignment();

    public void setHorizontalAlignment(Object value);
}
