package com.sap.webi.client.toolkit.rot.rotranslator;

public class BagElement
{
    public static class Context
    {
        public Context(boolean flag, String name, String name2) {
            this.flag = flag;
            this.name = name;
            this.name2 = name2;
        }
        private boolean flag;
        private String name;
        private String name2;
    }
}
