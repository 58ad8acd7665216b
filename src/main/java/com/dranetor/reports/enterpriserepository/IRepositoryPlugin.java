package com.dranetor.reports.enterpriserepository;

import com.dranetor.sdk.occa.report.definition.ITextObject;

/**
 * The repository plugin of the report engine.
 */
public interface IRepositoryPlugin<T>
{
    ITextObject getInternalObject();
}
