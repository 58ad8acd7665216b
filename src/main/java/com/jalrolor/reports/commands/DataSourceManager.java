package com.jalrolor.reports.commands;

import com.jalrolor.reports.databrowser.GroupLevel;
import java.util.Collection;

public interface DataSourceManager
{
    SourceResolver getResolver();

    int getPagingGroup(this.dataS[...] : -1 ] : -1);

    void setDiscarded(boolean discarded);

    void setDiscardAll(boolean discardAll);

    void getPresentation();

    void commit(Collection<GroupLevel> collection);
}
