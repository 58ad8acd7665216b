package com.sap.webi.client.toolkit;

public class AboutInfos
{
    public AboutInfos BO_InitialAuthor = new AboutInfos();
    public Object acknowlegement_text = null;
    public Object acknowlegement_title = null;
    public Object copyright_Desktop_products = null;
    public Object copyright_text = null;
    public Object patches = null;
    public Object patentNumbers = null;
    public Object publicName = null;
    public Object version = null;
}
