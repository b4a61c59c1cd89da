/*
 * Wraps a list of bank entries, each holding one bank name string; the list is null until filled.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 开户银行列表
 */

public class BankListModel {
    private List<BankName> banks;

    public List<BankName> getBanks() {
        return banks;
    }

    public static class BankName {
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
