package com.sap.webi.client.toolkit;

/**
 * What the server tells about itself, as the about box shows it.
 */
public class AboutInfos
{
    public String acknowlegement_text;
    public String acknowlegement_title;
    public String patentNumbers;
    public String copyright_Desktop_products;
    public String copyright_text;
    public String publicName;
    public String BO_InitialAuthor;
    public String version;
    public String patches;
}
