package com.torvevia.rebean.wi.server.user.requests;

import java.util.List;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FindDocumentsRequest extends AbstractServerRequest {

    private int ancestorId;

    private List<Integer> categIds;

    private int docTypeMask;

    private int findCriteria;

    private int selectTop;

    private int whereClauseCond;

    private int whereClauseId;

    private String whereClauseValue;

    private boolean withACL;

    public void setAncestorId(int index) {
        this.ancestorId = index;
    }

    public void setCategIds(List<Integer> list) {
        this.categIds = list;
    }

    public void setDocTypeMask(int index) {
        this.docTypeMask = index;
    }

    public void setFindCriteria(int index) {
        this.findCriteria = index;
    }

    public void setSelectTop(int index) {
        this.selectTop = index;
    }

    public void setWhereClauseCond(int index) {
        this.whereClauseCond = index;
    }

    public void setWhereClauseId(int index) {
        this.whereClauseId = index;
    }

    public void setWhereClauseValue(String text) {
        this.whereClauseValue = text;
    }

    public void setWithACL(boolean flag) {
        this.withACL = flag;
    }
}
