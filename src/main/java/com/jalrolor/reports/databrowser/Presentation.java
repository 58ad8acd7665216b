package com.jalrolor.reports.databrowser;

public class Presentation {
    public int nextToken() {
        return 0;
    }

    public void reserveToken(int m_token) {
    }
}
