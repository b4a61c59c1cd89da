/*
 * Groups a module title with its list of TabAtomChildModel rows, both given to the constructor and
 * replaceable later through the setters.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class TruckerAtomModel {
    private String moduleTitle;
    private List<TabAtomChildModel> rows;

    public TruckerAtomModel(String moduleTitle, List<TabAtomChildModel> rows) {
        this.moduleTitle = moduleTitle;
        // The list reference is kept as passed, so later changes to the caller's list show through
        // getRows.
        this.rows = rows;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public List<TabAtomChildModel> getRows() {
        return rows;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setRows(List<TabAtomChildModel> rows) {
        this.rows = rows;
    }
}
