package com.torvevia.sdk.enterpriserepositoryservice;

public class EnterpriseRepositoryAgent {
}
