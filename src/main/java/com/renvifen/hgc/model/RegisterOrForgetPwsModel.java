/*
 * Holds a status string and a show_msg text, with VALID_CODE naming the status string "200".
 */
package com.renvifen.hgc.model;

public class RegisterOrForgetPwsModel {

    /**
     * A String rather than an int, so checking status against it needs equals, not ==.
     */
    public static final String VALID_CODE = "200";

    private String show_msg;
    private String status;

    public String getShow_msg() {
        return show_msg;
    }

    public String getStatus() {
        return status;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
