/*
 * Shows a read-only personal auth record. The name and ID number come from the fragment arguments
 * and are displayed masked, and tapping the re-auth text opens the company auth screen. Views are
 * bound in onCreateView and unbound in onDestroyView. The presenter, which the activity sets, is
 * destroyed in onDestroy. The back icon finishes the hosting activity.
 */
package com.renvifen.hgc.module.personalauthinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.module.companyauth.CompanyInfoAuthActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.MyTitleBar;

public class PersonalAuthInfoFragment extends BaseFragment implements PersonalAuthContract.View2 {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_id_flag)
    TextView tvIdFlag;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.tv_re_auth)
    TextView tvReAuth;
    /**
     * Assigned through setPresenter by the presenter's constructor and cleared in onDestroy.
     */
    private PersonalAuthContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_pernonal_auth_info, null);

        // Binding must come before initTitleBar and loadArguments, because both dereference the
        // bound views.
        ButterKnife.bind(this, layout);

        initTitleBar();

        loadArguments();

        return layout;
    }

    private void initTitleBar() {
        viewMyTitlebar.showBackIcon().setTitle("个人认证详情").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void setPresenter(PersonalAuthContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static PersonalAuthInfoFragment newInstance(String name, String idNum) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("idNum", idNum);
        PersonalAuthInfoFragment personalAuthenticateFragment = new PersonalAuthInfoFragment();
        personalAuthenticateFragment.setArguments(args);
        return personalAuthenticateFragment;
    }

    private void loadArguments() {
        // Relies on the fragment having been created through newInstance. A key that is missing
        // falls back to an empty string.
        Bundle arguments = getArguments();
        String name = arguments.getString("name", "");
        showName(name);
        String idNum = arguments.getString("idNum", "");
        showIdNum(idNum);
    }

    private void showIdNum(String idNum) {
        // Masking runs only on non-empty input; a null or empty ID number leaves the field blank.
        if (!TextUtils.isEmpty(idNum)) {
            tvId.setText(AppUtils.maskString(idNum, 3, 4));
        } else {
            tvId.setText("");
        }
    }

    private void showName(String name) {
        // As with the ID number, an empty name skips masking and clears the text.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(AppUtils.maskString(name, 1, 0));
        } else {
            tvName.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so nothing may touch them until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that never received a presenter, and nulling the
        // reference keeps destroy from running twice.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @OnClick(R.id.tv_re_auth)
    public void onClick() {
        // The fragment does not finish its activity here, so this screen stays underneath the
        // company auth screen.
        CompanyInfoAuthActivity.start(getActivity(), false);
    }
}
