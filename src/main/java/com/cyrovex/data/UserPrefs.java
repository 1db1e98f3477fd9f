/*
 * Contract for storing and reading a token string and a latest version number.
 */
package com.cyrovex.data;

public interface UserPrefs {
    void setToken(String newToken);

    String getToken();

    void setLatestVersion(int version);

    int getLatestVersion();
}
