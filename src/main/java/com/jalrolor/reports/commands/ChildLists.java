package com.jalrolor.reports.commands;

import java.util.List;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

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

        public List getObjects()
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

        public void write(DataWriter dataWriter)
        {
        }

        public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
        {
        }

        public void read(InputStreamReader2 inputStreamReader2)
        {
        }

        public static ChildLists.ObjectList read(BinaryReader binaryReader, ReportDocument4 reportDocument4, Section2 section2)
        {
            return null;
        }
    }
}
