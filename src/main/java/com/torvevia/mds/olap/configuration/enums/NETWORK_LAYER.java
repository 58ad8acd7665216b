/*
 * Network layers; setNetworkLayer writes the constant's name into the connection string.
 */
package com.torvevia.mds.olap.configuration.enums;

public enum NETWORK_LAYER {
    SAPBW_BICS;
}
