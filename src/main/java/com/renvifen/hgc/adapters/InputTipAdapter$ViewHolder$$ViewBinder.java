/*
 * Connects the three view fields of InputTipAdapter.ViewHolder to views in the item layout, and
 * clears them again. bind looks up each id with findRequiredView, which throws with the named
 * field in its message if the id is absent, and then casts the view to the field's type. unbind
 * nulls the fields so that the holder stops referencing the views.
 */
package com.renvifen.hgc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class InputTipAdapter$ViewHolder$$ViewBinder<T extends InputTipAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
    target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
  }

  @Override public void unbind(T target) {
    target.tvAdress = null;
    target.tvName = null;
    target.imgLine = null;
  }
}
