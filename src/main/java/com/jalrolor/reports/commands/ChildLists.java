package com.jalrolor.reports.commands;

import java.util.List;

public class ChildLists
{
    public static class ObjectList
    {
        private Section2 section2;

        public ObjectList(Section2 section2)
        {
            this.section2 = section2;
        }

        public int size()
        {
            return 0;
        }

        public ChildList getAt(int value)
        {
            return null;
        }

        public List<E> getObjects()
        {
            return null;
        }

        public void clear()
        {
        }

        public ChildList getLast()
        {
            return null;
        }

        public ChildList getFirst()
        {
            return null;
        }

        public ChildList getByLevel(int value)
        {
            return null;
        }

        public ChildList appendNew(int value)
        {
            return null;
        }

        public ChildList createAt(int value, boolean flag)
        {
            return null;
        }

        public void remove(ChildList childList)
        {
        }
    }
}
