/*
 * Opens a list-of-values provider from a data provider or a workspace, using a parameter or origin
 * info and optionally settings. The provider it returns is then passed to getColumns,
 * getIntervals, getLovValues, refresh and close.
 */
package com.sap.sl.lov.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.MemberInterval;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.Workspace;
import java.util.List;

public interface LovService
{
    void close(LovProvider lovProvider);
    List<LovColumn> getColumns(LovProvider lovProvider);
    List<MemberInterval> getIntervals(LovProvider lovProvider, List<Member> path, int chunkSize);
    /**
     * first and count select a window of values under the member path, and the result reports
     * whether it is the last window or a partial one.
     */
    LovValues getLovValues(LovProvider lovProvider, List<Member> path, int first, int count);
    LovProvider open(DataProvider dataProvider, Parameter parameter);
    LovProvider open(Workspace workspace, Parameter parameter);
    LovProvider open(Workspace workspace, LovInfo lovInfo);
    LovProvider open(DataProvider dataProvider, LovInfo lovInfo);
    LovProvider open(DataProvider dataProvider, LovInfo lovInfo, LovProviderSettings lovProviderSettings);
    void refresh(LovProvider lovProvider);
}
