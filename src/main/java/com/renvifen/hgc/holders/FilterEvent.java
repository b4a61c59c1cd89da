package com.renvifen.hgc.holders;

/**
 * event: the atom list filter was applied. activation "1"/"0" is activated or not, status "0" is
 * stopped, accountType "0" own, "1" authorised, "2" created by others; "" means any.
 */
public class FilterEvent {
    private String activation;
    private String status;
    private String accountType;

    public FilterEvent(String activation, String status, String accountType) {
        this.activation = activation;
        this.status = status;
        this.accountType = accountType;
    }

    public String getActivation() {
        return activation;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountType() {
        return accountType;
    }
}
