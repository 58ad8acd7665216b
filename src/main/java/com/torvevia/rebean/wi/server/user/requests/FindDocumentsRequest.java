package com.torvevia.rebean.wi.server.user.requests;

import java.util.List;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FindDocumentsRequest extends AbstractServerRequest {

    public void setAncestorId(int index) {} // TODO(stmt)

    public void setCategIds(List<Integer> list) {} // TODO(stmt)

    public void setDocTypeMask(int index) {} // TODO(stmt)

    public void setFindCriteria(int index) {} // TODO(stmt)

    public void setSelectTop(int index) {} // TODO(stmt)

    public void setWhereClauseCond(int index) {} // TODO(stmt)

    public void setWhereClauseId(int index) {} // TODO(stmt)

    public void setWhereClauseValue(String text) {} // TODO(stmt)

    public void setWithACL(boolean flag) {} // TODO(stmt)
}
