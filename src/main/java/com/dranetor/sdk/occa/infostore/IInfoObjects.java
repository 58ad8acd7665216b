package com.dranetor.sdk.occa.infostore;

import java.util.List;

public interface IInfoObjects extends List<IInfoObject>
{

    public int size();
}
