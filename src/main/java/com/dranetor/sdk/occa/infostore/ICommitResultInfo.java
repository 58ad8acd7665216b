/*
 * An empty type with no methods; implementers share only the type itself.
 */
package com.dranetor.sdk.occa.infostore;

public interface ICommitResultInfo
{
}
