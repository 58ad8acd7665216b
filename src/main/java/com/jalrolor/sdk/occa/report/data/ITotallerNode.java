package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * A node of the group tree with its record range. The report server builds the tree; a node whose
 * children are not fetched yet has an empty child list.
 */
public interface ITotallerNode extends IXMLSerializable {

    String getName();

    void setName(String name);

    int getFirstRecordKey();

    void setFirstRecordKey(int firstRecordKey);

    int getRecordCount();

    void setRecordCount(int recordCount);

    TotallerNodeOptions getOptions();

    void setOptions(TotallerNodeOptions options);

    TotallerNodes getChildren();

    void setChildren(TotallerNodes children);

    IGroupPath getGroupPath();
}
