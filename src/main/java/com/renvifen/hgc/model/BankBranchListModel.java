/*
 * Wraps a list of branch entries, each holding one branch name string; the list is null until
 * filled.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 开户支行列表
 */

public class BankBranchListModel {
    private List<Branches> branches;

    public List<Branches> getBranches() {
        return branches;
    }

    public static class Branches {
        private String bank_branch;

        public String getBank_branch() {
            return bank_branch;
        }
    }
}
