package com.renvifen.hgc.holders;

/**
 * event: log in with this account, e.g. right after registering
 */
public class LoginEvent {
    private String userId;
    private String password;

    public LoginEvent(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
