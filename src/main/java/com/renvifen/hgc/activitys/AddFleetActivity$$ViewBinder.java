/*
 * Connects AddFleetActivity to its layout through ButterKnife's binder contract. bind looks up
 * three required views, casts them into the activity's title bar, code field and description
 * fields, and attaches a text watcher to the code field. unbind clears those fields.
 */
package com.renvifen.hgc.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class AddFleetActivity$$ViewBinder<T extends AddFleetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoyt_titile, "field 'layoytTitile'");
    target.layoytTitile = finder.castView(view, R.id.layoyt_titile, "field 'layoytTitile'");
    view = finder.findRequiredView(source, R.id.et_fleet_code, "field 'etFleetCode' and method 'onPwdTextChanged'");
    target.etFleetCode = finder.castView(view, R.id.et_fleet_code, "field 'etFleetCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references, but the text watcher stays attached
    // to the code field.
    target.layoytTitile = null;
    target.etFleetCode = null;
    target.tvDesc = null;
  }
}
