package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class ZI {

    public static class HierarchyNode {
        public int getLevel() {
            return 0;
        }

        public int getNChildren() {
            return 0;
        }

        public int getNDescendants() {
            return 0;
        }

        public int getNRows() {
            return 0;
        }
    }
}
