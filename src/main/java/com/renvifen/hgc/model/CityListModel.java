/*
 * The city list sits under the field banks, and each entry holds one city name string.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 开户行所在城市列表
 */

public class CityListModel {
    private List<Citys> banks;

    public List<Citys> getBanks() {
        return banks;
    }

    public static class Citys {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
