package com.sap.sl.core.emf.util;

import java.util.List;

public class Iterables
{
    public static ByDPId<List<PARAMETER>> anyOrNull(List<ByDPId<List<PARAMETER>>> list) { return null; }
}
