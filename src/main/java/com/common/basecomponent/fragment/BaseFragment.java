/*
 * Adds a toolbar, a back button and a loading overlay on top of CommonBaseFragment, and tracks
 * delayed runnables so they can be cancelled on destroy. findViews looks up the toolbar, the back
 * button and a content_id container, inserting the subclass's loading view into that container
 * once. Loading calls forward to that view when it exists and do nothing otherwise. Dialog, toast
 * and loading-visibility calls forward to the host activity only when it is a BaseActivity.
 * Fragment arguments supply list positions, defaulting to -1.
 */
package com.common.basecomponent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.basecomponent.R;
import com.common.basecomponent.activity.BaseActivity;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadingController;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.widget.ToolBarEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFragment extends CommonBaseFragment implements LoadingController {

	private ToolBarEx toolBar;
	private ImageView backBut;
	private ALoadingView loadingView;
	protected LoadingStatus loadingType = LoadingStatus.COMMON;
	protected LoadFailure networkStatus = LoadFailure.NETWORD_UNAVAILABLE;

	private Handler handler;

	/**
	 * Weak references let the list point at posted runnables without keeping them alive; onDestroy
	 * removes those still reachable from the handler.
	 */
	List<WeakReference<Runnable>> runnableList ;

	protected boolean loading = false;

	public static final String POSITION_KEY = "position";
	public static final String SUPER_POSITION_KEY = "super_position";
	public static final int DEFAULT_POSITION = -1;

	protected int position = DEFAULT_POSITION;
	protected int superPosition = DEFAULT_POSITION;

	public BaseFragment() {
		super();
		// Created on the constructing thread's Looper; postRunnableDelayed and onDestroy use this
		// same handler, so removeCallbacks finds the posts.
		handler = new Handler();
		runnableList = new ArrayList<>();
	}

	@Override
	protected void initArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys fall back to DEFAULT_POSITION, so a fragment created without these
			// arguments reports -1 for both.
			this.position = bundle.getInt(POSITION_KEY, DEFAULT_POSITION);
			this.superPosition = bundle.getInt(SUPER_POSITION_KEY, DEFAULT_POSITION);
		}
	}
	
	@Override
	protected void findViews(View masterView) {
		toolBar = (ToolBarEx) masterView.findViewById(R.id.toolbar);
		backBut = (ImageView) masterView.findViewById(R.id.iv_back);
		ViewGroup view = (ViewGroup) masterView.findViewById(R.id.content_id);
		// The loadingView == null check keeps a second findViews call, e.g. for a reused root
		// view, from adding another overlay.
		if (shouldShowLoadingView() && view != null && loadingView == null) {
			loadingView = createLoadingView();
			view.addView(loadingView);
		}
		if (backBut != null) {
			backBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the back press through the activity, so the activity's own back
					// handling decides what happens.
					getActivity().onBackPressed();
				}
			});
		}
	}

	@Override
	protected void setupListeners(View masterView) {

	}

	protected abstract ALoadingView createLoadingView();

	@Override
	public void postRunnableDelayed(Runnable runnable, long time) {
		// Unlike the parent version, the runnable is posted on the shared handler and recorded, so
		// onDestroy can cancel it.
		runnableList.add(new WeakReference<>(runnable));
		handler.postDelayed(runnable, time);
	}

	public void setLoadingType(LoadingStatus loadingType) {
		this.loadingType = loadingType;
	}

	public void setNetworkStatus(LoadFailure networkStatus) {
		this.networkStatus = networkStatus;
	}

	@Override
	public void setLoadingActionListener(View.OnClickListener listener) {
		if (loadingView != null) {
			loadingView.setLoadingActionListener(listener);
		}
	}

	@Override
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.showLoadingView();
		}
	}

	@Override
	public void showContentView() {
		if (loadingView != null) {
			loadingView.showContentView();
		}
	}

	@Override
	public void setLoadingImage(@DrawableRes int imageRes) {
		if (loadingView != null) {
			loadingView.setLoadingImage(imageRes);
		}
	}

	@Override
	public void setRefreshListener(LoadFailure failure) {
		if (loadingView != null) {
			loadingView.setRefreshListener(failure);
		}
	}

	@Override
	public void setLoadingStatus(LoadingStatus loadingStatus) {
		if (loadingView != null) {
			loadingView.setLoadingStatus(loadingStatus);
		}
	}

	@Override
	public void showLoadingDialog(String message) {
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.showLoadingDialog(message);
		}
	}

	@Override
	public void hideLoadingDialog() {
		if (getActivity()  instanceof  BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.hideLoadingDialog();
		}
	}

	@Override
	public boolean isLoadingVisible() {
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			return activity.isLoadingVisible();
		}
		// Hosts that are not a BaseActivity always report no loading dialog.
		return false;
	}

	/**
	 * fragment是否显示LoadingView，默认显示，子类覆盖该方法修改
	 * @return
	 */
	public boolean shouldShowLoadingView() {
		return true;
	}

	public ToolBarEx getToolBar() {
		return this.toolBar;
	}

	public void showToolBar() {
		if (this.toolBar != null) {
			toolBar.show();
		}
	}

	public void hideToolBar() {
		if (this.toolBar != null) {
			toolBar.hide();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Iterator<WeakReference<Runnable>> iterator = runnableList.iterator();
		while (iterator.hasNext()){
			// A cleared reference yields null and is skipped; the list is emptied afterwards
			// either way.
			Runnable runnable = iterator.next().get();
			if (runnable != null){
				handler.removeCallbacks(runnable);
			}
		}
		runnableList.clear();
	}

	/**
	 * 获得加载状态
	 * @return
	 */
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading){
		this.loading = loading;
	}

	public void showToast(String message) {
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.showToast(message);
		}
	}

}
