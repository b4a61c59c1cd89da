/*
 * Shows one gas station's details and handles two taps. newInstance stores the StationItem and the
 * url in the fragment arguments. onCreateView inflates the layout, binds the views, sets up the
 * title bar and calls bindData. bindData reads the arguments and fills in the name, phone,
 * address, today's date and three prices. The presenter arrives through setPresenter and is only
 * stored. Tapping the phone row opens the dialer, and tapping tv_add_gas opens H5GasDetailActivity
 * with the url.
 */
package com.renvifen.hgc.module.map.gasdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.utils.DateUtils;
import com.renvifen.hgc.views.MediumBoldTextView;
import com.renvifen.hgc.views.MyTitleBar;

public class GasDetailFragment extends BaseFragment implements GasDetailContract.GasDetailView {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_gas_name)
    MediumBoldTextView tvGasName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_price_flag)
    TextView tvPriceFlag;
    @Bind(R.id.tv_price)
    MediumBoldTextView tvPrice;
    @Bind(R.id.tv_add_gas)
    TextView tvAddGas;
    @Bind(R.id.tv_listed_flag)
    TextView tvListedFlag;
    @Bind(R.id.tv_oils_flag)
    TextView tvOilsFlag;
    @Bind(R.id.tv_oils)
    TextView tvOils;
    @Bind(R.id.rl_oils)
    RelativeLayout rlOils;
    @Bind(R.id.tv_today_oil_flag)
    TextView tvTodayOilFlag;
    @Bind(R.id.tv_today_oil)
    TextView tvTodayOil;
    @Bind(R.id.tv_today_date)
    TextView tvTodayDate;
    private StationItem stationItem;
    private GasDetailContract.GasDetailPresenter presenter;
    /**
     * Filled in by bindData and empty when the station has no number. onViewClicked uses it
     * instead of reading the label text back.
     */
    private String telephone = "";
    private String url;

    public static GasDetailFragment newInstance(StationItem stationItem, String url) {
        Bundle args = new Bundle();
        args.putSerializable("stationitem", stationItem);
        // The url is a String, so bindData can read it back with getString, falling back to ""
        // when it is absent.
        args.putSerializable("url", url);
        GasDetailFragment fragment = new GasDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(GasDetailContract.GasDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The views must already be bound, so onCreateView calls this after ButterKnife.bind. It also
     * needs the arguments set by newInstance.
     */
    private void bindData() {
        stationItem = (StationItem) getArguments().getSerializable("stationitem");
        url = getArguments().getString("url", "");
        String name = stationItem.getName();
        stationItem.getCompany();
        stationItem.getArea();
        // This local shadows the telephone field. The field is set from it further down.
        String telephone = stationItem.getTelephone();
        String Address = stationItem.getAddress();
        String listPrice = stationItem.getListingPrice();
        stationItem.getOilProduct();
        String prePrice = stationItem.getPreferentialPrice();
        String traPrice = stationItem.getTransactionPrice();


        tvGasName.setText(TextUtils.isEmpty(name) ? "" : name);
        boolean isEmpty = TextUtils.isEmpty(telephone);
        // With no number only the label prefix is shown and the phone icon is removed. For
        // example, "123" becomes the prefix plus "123", with ic_gas_station_tel at the end.
        tvMobile.setText(isEmpty ? "电话：" : "电话：" + telephone);
        // The relative arguments are start, top, end and bottom, so the icon goes after the text.
        // Passing 0 removes the drawable.
        tvMobile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isEmpty ? 0 : R.mipmap.ic_gas_station_tel, 0);
        this.telephone = TextUtils.isEmpty(telephone) ? "" : telephone;
        tvAddress.setText(TextUtils.isEmpty(Address) ? "地址：" : "地址：" + Address);
        String todayDate = DateUtils.formatDate(System.currentTimeMillis());
        tvTodayDate.setText("(" + todayDate + ")");

        // Each of the three prices shows empty_gas_price when it is missing. Otherwise it shows
        // the value followed by gas_price_unit, so "7.5" is shown as "7.5" plus the unit string.
        tvPrice.setText(TextUtils.isEmpty(prePrice) ? getContext().getString(R.string.empty_gas_price) : prePrice + getContext().getString(R.string.gas_price_unit));
        tvOils.setText(TextUtils.isEmpty(listPrice) ? getContext().getString(R.string.empty_gas_price) : listPrice + getContext().getString(R.string.gas_price_unit));
        tvTodayOil.setText(TextUtils.isEmpty(traPrice) ? getContext().getString(R.string.empty_gas_price) : traPrice + getContext().getString(R.string.gas_price_unit));

    }


    private void initTitleBar() {
        viewMyTitlebar.setTitle(getString(R.string.gas_detail_title))
              .showBackIcon()
              .setBackClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Back closes the whole host activity rather than popping only this
                      // fragment.
                      getActivity().finish();
                  }
              });
    }

    private void openH5Detail() {
        H5GasDetailActivity.start(getActivity(), url);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A
     * null or empty number does nothing.
     */
    public void callPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragemnt_mvp_gas_detail, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        bindData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        if (this.presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_mobile, R.id.tv_add_gas})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.tv_mobile:
                // With an empty number nothing happens, matching the label shown without an icon.
                if (!TextUtils.isEmpty(telephone)) {
                    callPhone(telephone);
                }
                break;
            case R.id.tv_add_gas:
                openH5Detail();
                break;
        }
    }
}
