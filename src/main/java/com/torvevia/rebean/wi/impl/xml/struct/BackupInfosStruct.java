/*
 * Declares, through one shared instance, the BACKUPDOCUMENT tag and its DOCID attribute, alongside
 * the OUTPUTS, OUTPUT and status entries inherited from OutputStruct.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class BackupInfosStruct extends OutputStruct
{
  private BackupInfosStruct(){}

  public final XmlTag BACKUPDOCUMENT = createTag(null, "BACKUPDOCUMENT");
  public final XmlAttr DOCID = createAttr(BACKUPDOCUMENT, "DOCID");

  private static BackupInfosStruct instance = new BackupInfosStruct();
  public static BackupInfosStruct getInstance(){return instance;}
}
