package com.dranetor.reports.queryengine;

import com.dranetor.sdk.occa.report.data.FieldKind;
import com.torvevia.reports.jdbinterface.common.FieldInfo;

/**
 * The ifield of the report engine.
 */
public interface IField
{
    String getName();

    String getFullName();

    FieldInfo GetInfo();

    FieldKind getFieldKind();

    Object getFullValueType();

    int getFieldSize();

    Object getAttributes();

    Object getPrecision();

    String getDescription();
}
