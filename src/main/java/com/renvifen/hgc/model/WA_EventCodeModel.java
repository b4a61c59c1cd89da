package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 8009 运单异常事件，原样回传给web
 */

public class WA_EventCodeModel implements Serializable {
    private String eventCode;
}
