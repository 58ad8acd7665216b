/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.torvevia.dsl.services.lov.impl;

public interface CascadingLovProvider {
}
