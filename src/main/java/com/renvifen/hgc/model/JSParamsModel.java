/*
 * Pairs an int code with a payload of type T. Because the class is Serializable, serializing an
 * instance works only when the payload object is serializable too.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * webViewJs传递参数json Model
 */
public class JSParamsModel<T>  implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    /**
     * The accessor pair is named getDatas and setDatas, while the field is data.
     */
    public T getDatas() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(T datas) {
        this.data = datas;
    }
}
