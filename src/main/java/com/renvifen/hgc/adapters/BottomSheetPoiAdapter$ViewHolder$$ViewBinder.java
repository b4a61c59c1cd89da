/*
 * Connects the three views of a POI list row to the holder's fields and later clears them. bind
 * looks up each id with findRequiredView, which fails if the view is missing, then casts it to the
 * field's type. The quoted field text names the field in the error message. unbind sets the fields
 * to null so the holder stops referencing the row's views.
 */
package com.renvifen.hgc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class BottomSheetPoiAdapter$ViewHolder$$ViewBinder<T extends BottomSheetPoiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
        target.tvAdress = (TextView) finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
        view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
        target.imgLine = (ImageView) finder.castView(view, R.id.img_line, "field 'imgLine'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvAdress = null;
        target.imgLine = null;
    }
}
