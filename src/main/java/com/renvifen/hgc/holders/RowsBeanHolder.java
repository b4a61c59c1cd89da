/*
 * Holds one user search row bean given at construction, returned as the same reference with no
 * setter.
 */
package com.renvifen.hgc.holders;

import com.renvifen.hgc.model.SearchUserInfoModel;

public class RowsBeanHolder {

    private SearchUserInfoModel.RowsBean row;

    public RowsBeanHolder(SearchUserInfoModel.RowsBean row){
        this.row = row;
    }

    public SearchUserInfoModel.RowsBean getRow(){
        return row;
    }
}
