/*
 * A list of values opened for a parameter. It gives its ID, origin info, properties, settings and
 * last refresh date, plus the selection mode for each selection type. It also checks a data type
 * and reports a status and message.
 */
package com.sap.sl.lov;

import com.sap.sl.parameter.ParameterProvider;

import com.sap.sl.lov.validation.LovDataTypeValidity;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.MemberSelectionMode;
import com.sap.sl.parameter.SelectionType;
import java.util.Date;

public interface LovProvider extends ParameterProvider
{
    String getFormattedLastRefreshDate();
    Date getLastRefreshDate();
    MemberSelectionMode getLevelSelectionMode(SelectionType selectionType);
    String getLovID();
    LovInfo getLovInfo();
    LovProperties getLovProperties();
    LovProviderSettings getLovProviderSettings();
    boolean isKindOfHierarchy();
    LovDataTypeValidity checkDataTypeValidity(DataType dataType);
}
