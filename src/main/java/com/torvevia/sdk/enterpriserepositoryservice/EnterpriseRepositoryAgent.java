package com.torvevia.sdk.enterpriserepositoryservice;

/**
 * Plain stand-in for the enterprise repository service, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class EnterpriseRepositoryAgent {
}
