/*
 * Decodes a Retrofit response in two passes: the body is read once into a string and parsed as the
 * HttpStatus envelope, and only if its result code is accepted is the same text parsed again with
 * the adapter for the target type. Otherwise an ApiRespException carries the code, message and raw
 * body.
 */
package com.renvifen.hgc.access.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.renvifen.hgc.access.http.ApiRespException;
import com.renvifen.hgc.model.HttpStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String allResult = value.string();
        /* 将返回值转换为通用的返回值 */
        HttpStatus httpStatus = gson.fromJson(allResult, HttpStatus.class);

        // Gson yields null for an empty body, so a blank response fails here before any code
        // check.
        if (httpStatus == null) {
            value.close();
            throw new IOException("Empty response body");
        }

        if (httpStatus.isResultCodeInvalid()) {
            value.close();
            throw new ApiRespException(httpStatus.getCode(), httpStatus.getMessage(), allResult);
        } else {
            MediaType mediaType = value.contentType();
            // The stream is already consumed, so the cached text is re-encoded; the charset comes
            // from Content-Type, else UTF-8.
            Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
            ByteArrayInputStream bais = new ByteArrayInputStream(allResult.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(bais, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }
}
