package com.dranetor.reports.enterpriserepository;

/**
 * The enterprise repository uri of the enterprise repository.
 * A plain stand-in for this part of the enterprise repository, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class EnterpriseRepositoryURI
{
    public String getURI()
    {
        return null;
    }
}
