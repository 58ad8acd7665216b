package com.torvevia.sdk.core.service;

/**
 * A service of the SDK, got from Core.getService.
 */
public interface IService
{
}
