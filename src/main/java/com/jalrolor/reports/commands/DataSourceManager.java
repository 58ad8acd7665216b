package com.jalrolor.reports.commands;

import com.jalrolor.reports.databrowser.SourceResolver;

import com.jalrolor.reports.databrowser.GroupLevel;
import java.util.Collection;
import com.jalrolor.reports.databrowser.ReportSource;
import com.jalrolor.reports.databrowser.SubreportContext;
import com.jalrolor.reports.databrowser.TextObject2;
import java.util.List;
import com.jalrolor.reports.databrowser.NestedPartData;

public interface DataSourceManager
{
    SourceResolver getResolver();

    int getPagingGroup(int groupLevel);

    void setDiscarded(boolean discarded);

    void setDiscardAll(boolean discardAll);

    void getPresentation();

    void commit(Collection<GroupLevel> collection);

    boolean isChanged(ReportSource reportSource);

    TextObject2 createDataSource(SubreportContext subreportContext, boolean flag);

    void attachDataSource(TextObject2 textObject2);

    Object getRunnerFactory();

    Object getGroupTreeFactory();

    List getFormatStates(TextObject2 textObject2);

    TextObject2 find(NestedPartData nestedPartData);
}
