package com.renvifen.hgc.model;

import java.util.List;

/**
 * 开户行所在省份列表
 */

public class ProvinceListModel {
    private List<Provinces> banks;

    public List<Provinces> getBanks() {
        return banks;
    }

    public static class Provinces {
        private String province;

        public String getProvince() {
            return province;
        }
    }
}
