/*
 * Status overlay for loading web content that shows a loading, network-invalid, load-failed,
 * system-busy or token-invalid panel, or hides itself, from the int passed to setErrorUI.
 * Construction inflates layout_load_web_status, binds the panels, wires the handlers and leaves
 * the layout hidden. Back icons, reload texts and the relogin text all forward taps to one
 * OnLoadWebListener. The showBackIv flag is read both when a panel is shown and when it is tapped,
 * turning the failed and busy reload actions into back actions.
 */
package com.renvifen.hgc.views.emptylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.callback.OnLoadWebListener;
import com.renvifen.hgc.utils.ImageLoadUtil;

public class LayoutLoadWeb extends RelativeLayout{

	private static final String TAG = LayoutLoadWeb.class.getSimpleName();

	/**
	 * Private codes that use EmptyLayout's numbering for the same states, so callers outside this
	 * class pass the raw values 2 to 7.
	 */
	private static final int LOADING = 2;
	private static final int NETWORK_INVALID = 3;
	private static final int LOAD_FAILED = 4;
	private static final int HIDE = 5;
	private static final int SYSTEM_BUSY = 6;
	private static final int TOKEN_INVALID = 7;
	
	private RelativeLayout networkInvalidView;
	private RelativeLayout loadFailedView;
	private RelativeLayout loadingView;
	private RelativeLayout sysBusyView;
	private RelativeLayout tokenInvalidView;

	private TextView networkInvalidReloadText;
	private TextView loadFailedReloadText;
	private TextView sysBusyReloadText;
	private TextView reloginText;

	private ImageView networkInvalidBackIv;
	private ImageView loadFailedBackIv;
	private ImageView loadingIv;
	private ImageView sysBusyBackIv;

	//是否显示返回按钮
	private boolean showBackIv = false;

	private OnLoadWebListener reloadListener;
	private Context context;

	/**
	 * Last code given to setErrorUI, -1 until the first call; the is* queries read this value, not
	 * the actual visibility.
	 */
	private int errorType = -1;

	public LayoutLoadWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LayoutLoadWeb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void bindViews(View parentView){

		networkInvalidView = (RelativeLayout) parentView.findViewById(R.id.rl_network_invalid);
		loadFailedView = (RelativeLayout) parentView.findViewById(R.id.rl_load_failed);
		loadingView = (RelativeLayout) parentView.findViewById(R.id.rl_loading);
		sysBusyView = (RelativeLayout) parentView.findViewById(R.id.rl_system_busy);
		tokenInvalidView = (RelativeLayout)parentView.findViewById(R.id.rl_token_invalid);
		
		networkInvalidBackIv = (ImageView) parentView.findViewById(R.id.iv_network_invalid_and_back);
		loadFailedBackIv = (ImageView) parentView.findViewById(R.id.iv_failed_and_back);
		loadingIv = (ImageView) parentView.findViewById(R.id.iv_loading);
		sysBusyBackIv = (ImageView) parentView.findViewById(R.id.iv_system_busy_and_back);
		
		networkInvalidReloadText = (TextView) parentView.findViewById(R.id.tv_network_invalid_reload);
		loadFailedReloadText = (TextView) parentView.findViewById(R.id.tv_load_failed_reload);
		sysBusyReloadText = (TextView)parentView.findViewById(R.id.tv_system_busy_reload);
		reloginText = (TextView)parentView.findViewById(R.id.tv_relogin);
	}

	private void init() {
		// Inflated with attachToRoot false and added only after binding, wiring and hiding, so
		// setClickListeners finds every field bound.
		View mainView = LayoutInflater.from(context).inflate(R.layout.layout_load_web_status, this, false);
		bindViews(mainView);
		setClickListeners();
		hide();
		addView(mainView);
	}
	
	private void setClickListeners(){
		
		networkInvalidBackIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(reloadListener != null)reloadListener.onBack();
			}
		});
		
		loadFailedBackIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(reloadListener != null)reloadListener.onBack();
			}
		});
		
		sysBusyBackIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(reloadListener != null)reloadListener.onBack();
			}
		});
		
		networkInvalidReloadText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reloadListener != null){
					// Unlike the failed and busy buttons, this one always asks for a reload,
					// whatever showBackIv is.
					reloadListener.onNetworkInvalidReload();
				}
			}
		});
		
		loadFailedReloadText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (reloadListener != null){
					// Read at tap time: with showBackIv set, this button calls onBack instead of
					// asking for a reload.
					if (showBackIv) {
						reloadListener.onBack();
					} else {
						reloadListener.onLoadFailedReload();
					}
				}
			}
		});

		sysBusyReloadText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (reloadListener != null){
					if (showBackIv) {
						reloadListener.onBack();
					} else {
						reloadListener.onSysBusyReload();
					}
				}
			}
		});
		
		reloginText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reloadListener != null) reloadListener.onRelogin();
			}
		});
	}
	
	private void showNetworkInvalid(){
		networkInvalidView.setVisibility(VISIBLE);
		loadFailedView.setVisibility(GONE);
		loadingView.setVisibility(GONE);
		sysBusyView.setVisibility(GONE);
		tokenInvalidView.setVisibility(GONE);
		//设置是否显示返回按钮
		networkInvalidBackIv.setVisibility(showBackIv ? VISIBLE : GONE);
	}
	
	/**
	 * showBackIv is read when this runs, so setIsShowBackIv must come before
	 * setErrorUI(LOAD_FAILED) for the back icon and button text to reflect it; showSysBusy works
	 * the same way.
	 */
	private void showLoadFailed(){
		networkInvalidView.setVisibility(GONE);
		loadFailedView.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
		sysBusyView.setVisibility(GONE);
		tokenInvalidView.setVisibility(GONE);
		//设置是否显示返回按钮和重新加载按钮文字
		loadFailedBackIv.setVisibility(showBackIv ? VISIBLE : GONE);
		loadFailedReloadText.setText(showBackIv ? "点击返回" : "重新加载");
	}
	
	private void showLoading(){
		networkInvalidView.setVisibility(GONE);
		loadFailedView.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
		sysBusyView.setVisibility(GONE);
		tokenInvalidView.setVisibility(GONE);
		// The loading image is loaded again each time the loading panel is shown.
		loadErrorImage();
	}
	
	private void showSysBusy(){
		networkInvalidView.setVisibility(GONE);
		loadFailedView.setVisibility(GONE);
		loadingView.setVisibility(GONE);
		sysBusyView.setVisibility(VISIBLE);
		tokenInvalidView.setVisibility(GONE);
		//设置是否显示返回按钮和重新加载按钮文字
		sysBusyBackIv.setVisibility(showBackIv ? VISIBLE : GONE);
		sysBusyReloadText.setText(showBackIv ? "点击返回" : "重新加载");
	}
	
	private void showTokenInvalid(){
		networkInvalidView.setVisibility(GONE);
		loadFailedView.setVisibility(GONE);
		loadingView.setVisibility(GONE);
		sysBusyView.setVisibility(GONE);
		tokenInvalidView.setVisibility(VISIBLE);
	}
	
	private void hide(){
		this.setVisibility(GONE);
	}
	
	private void loadErrorImage() {
		ImageLoadUtil.loadResourceImage(context, loadingIv, R.mipmap.bg_error_loading);
	}

	public boolean isTokenInvalid() {
		return errorType == TOKEN_INVALID;
	}

	public boolean isReloadable() {
		// Only the failed and busy states count as reloadable; network-invalid does not, though
		// its panel has a reload text.
		return errorType == LOAD_FAILED
				|| errorType == SYSTEM_BUSY;
	}

	public boolean isHidden() {
		// Compares the stored code only: right after construction errorType is -1, so this returns
		// false although the layout is GONE, and an unknown code hides the layout yet also returns
		// false.
		return errorType == HIDE;
	}


	public void setErrorUI(int errorType){
		this.errorType = errorType;
		// Each visible case sets VISIBLE before showing its panel; HIDE and any unknown code go to
		// hide(), for example setErrorUI(1) ends GONE because 1 has no case here.
		switch (errorType) {
		case LOADING:
			setVisibility(VISIBLE);
			showLoading();
			break;
		case NETWORK_INVALID:
			setVisibility(VISIBLE);
			showNetworkInvalid();
			break;
		case LOAD_FAILED:
			setVisibility(VISIBLE);
			showLoadFailed();
			break;
		case HIDE:
			hide();
			break;
		case SYSTEM_BUSY:
			setVisibility(VISIBLE);
			showSysBusy();
			break;
		case TOKEN_INVALID:
			setVisibility(VISIBLE);
			showTokenInvalid();
			break;
		default:
			hide();
			break;
		}
	}
	
	public void setIsShowBackIv(boolean isShowBackIv){
		showBackIv = isShowBackIv;
	}
	
	public void setOnReloadListener(OnLoadWebListener listener){
		// A null listener is ignored, keeping any listener already set.
		if(listener != null){
			this.reloadListener = listener;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Only delegates to the superclass; hide() and setErrorUI go through it.
		super.setVisibility(visibility);

	}
}
