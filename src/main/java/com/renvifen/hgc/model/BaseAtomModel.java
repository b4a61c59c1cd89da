/*
 * Base entry for a multi-type list: getItemType(), required by MultiItemEntity, and getType() both
 * return the same type field, which setType or subclasses fill.
 */
package com.renvifen.hgc.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseAtomModel implements MultiItemEntity, Serializable {
    /**
     * Candidate type values 1 to 3; type defaults to 0 and nothing restricts it to these.
     */
    public final static int STEP_FLEET = 1;
    public final static int STEP_ATOM_USER = 2;
    public final static int STEP_VEHICLE = 3;
    protected int type;
    private boolean isValid;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }
}
