/*
 * Gson maps the two keys named in @SerializedName onto code and name, and each value is a Words
 * object whose words field holds the text. Reading the credit code is
 * getWords_result().getCode().getWords(), where any link in that chain may be null.
 */
package com.renvifen.hgc.model;

import com.google.gson.annotations.SerializedName;

/**
 * 营业执照识别结果
 */

public class OcrBLRespModel {
    private WordsResult words_result;

    public WordsResult getWords_result() {
        return words_result;
    }

    public static class WordsResult {
        //统一社会信用代码
        @SerializedName("社会信用代码")
        private Words code;
        //单位名称
        @SerializedName("单位名称")
        private Words name;

        public Words getCode() {
            return code;
        }

        public Words getName() {
            return name;
        }
    }

    public static class Words {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
