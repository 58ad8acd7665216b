package com.sap.webi.client.toolkit;

import java.util.List;
import java.util.Map;

public class SecurityInfo
{
    public void addSecurities(List<String> list) { }
    public void addSettings(Map<String,String> map, Map<String,String> map2) { }
    public boolean canChangePassword = false;
    public Object mustChangePassword = null;
}
