/*
 * Declares no members, so implementing it only marks a type.
 */
package com.torvevia.foundation.exception;

public interface IInternalException {
}
