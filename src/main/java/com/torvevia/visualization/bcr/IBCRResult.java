/*
 * Declares one method, getPublicGraphicId, which returns a String.
 */
package com.torvevia.visualization.bcr;

public interface IBCRResult {

    String getPublicGraphicId();
}
