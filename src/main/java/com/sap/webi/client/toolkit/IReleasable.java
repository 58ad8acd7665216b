package com.sap.webi.client.toolkit;

public interface IReleasable
{
}
