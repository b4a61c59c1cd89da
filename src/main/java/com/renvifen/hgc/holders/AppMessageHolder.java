/*
 * Holds one home-screen app message bean given at construction; there is no setter, and getMessage
 * returns that same reference.
 */
package com.renvifen.hgc.holders;

import com.renvifen.hgc.model.HomeMsgModel;

public class AppMessageHolder {

    private HomeMsgModel.AppMessageModelBean message;

    public AppMessageHolder(HomeMsgModel.AppMessageModelBean message) {
        this.message = message;
    }

    public HomeMsgModel.AppMessageModelBean getMessage() {
        return message;
    }
}
