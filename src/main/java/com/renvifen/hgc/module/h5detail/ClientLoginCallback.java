/*
 * Callback interface that delivers a loaded ZHCG_Client with its cookies, entName, entType and
 * defaultRootGidStr values.
 */
package com.renvifen.hgc.module.h5detail;

import com.renvifen.hgc.model.ZHCG_Client;

public interface ClientLoginCallback {

    void onClientLoaded(ZHCG_Client zhcgClient, String cookies, String entName, String entType, String defaultRootGidStr);
}
