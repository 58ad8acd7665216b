package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Whether a property can be seen and changed. PropertyDef maps the CVOM constants to these by name.
 */
public enum PropertyDefVisibilityType
{
    VISIBLE,
    READONLY,
    NOTAVAILABLE
}
