/*
 * Drives a fixed setup order and a once-per-view data load for fragments. onCreate reads saved
 * state and arguments, and onViewCreated binds views and runs findViews, setupListeners and
 * initData. loadData runs only when the fragment is both user-visible and has a view, reached
 * through setUserVisibleHint, onActivityCreated or LazyLoader callbacks. The extras Bundle is
 * written into saved state and merged back on restore, which is how the use_cache flag survives
 * recreation. It also wraps activity launching and optional EventBus registration.
 */
package com.common.basecomponent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * fragment基类
 */
public abstract class CommonBaseFragment extends RxFragment implements LazyLoader.LazyCallback {
	public static final String USE_CACHE_KEY = "use_cache";
	protected static String TAG = CommonBaseFragment.class.getSimpleName();

	private Unbinder unbinder;
	/**
	 * Given this fragment both as owner and as callback; visibility and resume/pause changes are
	 * forwarded to it, and it reports back through onLazyVisible and setVisibleHint.
	 */
	private LazyLoader lazyLoader = new LazyLoader(this, this);
	private boolean retainView;
	private boolean useCache;
	private Bundle savedState;
	private Bundle extras = new Bundle();

	protected Context context;
	protected LayoutInflater layoutInflater;
	protected View rootView;
	protected boolean viewCreated; // view是否已经创建成功
	protected boolean userVisible; // 用户是否可见
	/**
	 * Set once loadData has run, or been skipped for cache, for the current view; cleared in
	 * onDestroyView only when retainView is true.
	 */
	protected boolean dataLoaded; // 可见状态，数据是否加载标志

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		if (savedInstanceState != null) {
			useCache = savedInstanceState.getBoolean(USE_CACHE_KEY, false);
		}
		if (isEventBusEnabled()) {
			EventBusHelper.getInstance().register(this);
		}
		initArguments();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		layoutInflater = inflater;
		// With retainView set, a fresh view is inflated on every call and rootView is not kept;
		// otherwise the first inflated view is cached and returned each time.
		if (retainView) {
			return inflater.inflate(getLayoutResId(), null);
		}
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutResId(), null);
		} else {
			// detach the cached view from its old parent so it can be reused
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens before initViews so bound fields are ready in findViews, setupListeners
		// and initData; viewCreated is set only after they finish.
		unbinder = ButterKnife.bind(this, view);
		initViews(view);
		viewCreated = true;
	}

	private void initViews(View view) {
		findViews(view);
		setupListeners(view);
		initData(view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lazyLoader.onActivityCreated();
		// Runs after lazyLoader is told the activity exists; it loads only if userVisible was
		// already set by a visibility call.
		tryLoadData();
		if (useCache) {
			if (savedInstanceState != null) {
				extras.putAll(savedInstanceState);
			}
			// Restore runs only when the cache flag came back from saved state; restoreState may
			// receive null.
			restoreState(savedInstanceState);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		lazyLoader.onVisibilityChanged(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		tryLoadData();
	}

	private boolean tryLoadData() {
		return loadIfNeeded(false);
	}

	private boolean loadIfNeeded(boolean needLoad) {
		if (userVisible && viewCreated) {
			// Example: visible with a view, first time, so it loads and marks dataLoaded; later
			// visibility changes return false until dataLoaded is cleared or needLoad is true.
			if (!dataLoaded || needLoad) {
				// With the cache flag the load step is skipped but the data still counts as
				// loaded, leaving restoreState to supply content.
				if (!useCache) {
					loadData();
				}
				dataLoaded = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * 加载数据
	 */
	protected void loadData() {

	}

	protected void onLazyReset() {

	}

	protected void restoreState(Bundle savedInstanceState) {

	}

	protected abstract void initArguments();

	protected abstract void findViews(View masterView);

	protected abstract void setupListeners(View masterView);

	protected abstract void initData(View masterView);

	protected abstract int getLayoutResId();

	public void setUseCache(boolean useCache) {
		// Writes only to extras. The useCache field changes only when onCreate reads saved state,
		// so the cache is used when the fragment is recreated.
		Bundle extras = getExtras();
		extras.putBoolean(USE_CACHE_KEY, useCache);
	}

	public Bundle getExtras() {
		return extras;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onLazyReset runs before extras are copied, so a subclass can update extras there and
		// have them saved.
		onLazyReset();
		outState.putAll(extras);
	}

	public void setRetainView(boolean retainView) {
		this.retainView = retainView;
	}

	public boolean isRetainView() {
		return retainView;
	}

	/*--------------------------
	* EventBus 相关
	--------------------------*/
	public void onMainEvent(EventMessage event) {

	}

	protected boolean isEventBusEnabled() {
		return false;
	}

	public void launchActivityWithFinish(Class activity, boolean finish) {
		startActivity(new Intent(context, activity));
		if (finish) {
			finishActivity();
		}
	}

	public void launchActivityWithParcelable(Class activity, String key, Parcelable obj) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(key, obj);
		launchActivityWithExtras(activity, bundle);
	}

	public void launchActivity(Class activity) {
		launchActivityWithFinish(activity, false);
	}

	public void launchActivityWithExtras(Class activity, Bundle bundle) {
		startActivity(new Intent(context, activity).putExtras(bundle));
	}

	public void launchIntent(Intent intent) {
		startActivity(intent);
	}

	public void postRunnableDelayed(Runnable runnable, long delayTime) {
		// Each call makes its own Handler on the calling thread's Looper and keeps no reference,
		// so the post cannot be removed later from here; BaseFragment overrides this to track
		// posts.
		Handler handler = new Handler() {};
		handler.postDelayed(runnable, delayTime);
	}

	public void finishActivityDelayed(long delayTime) {
		Handler handler = new Handler() {};
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Checked when the runnable fires because the fragment may have been detached
				// during the delay.
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		}, delayTime);
	}

	protected void launchActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(getActivity(), cls), requestCode);
	}

	protected void launchActivityForResultWithExtras(Class<?> cls, int requestCode, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void finishActivity() {
		getActivity().finish();
	}

	@Override
	public void updateUseCache(boolean useCache) {
		lazyLoader.setUseCache(useCache);
	}

	@Override
	public boolean isLazyEnabled() {
		return lazyLoader.isEnabled();
	}

	@Override
	public boolean isLazyLoaded() {
		return lazyLoader.isLoaded();
	}

	@Override
	public void setVisibleHint(boolean isVisibleToUser) {
		// Calls the parent's setUserVisibleHint directly, so this class's override, which notifies
		// lazyLoader and tries a load, is not re-entered.
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onLazyVisible(boolean visible, boolean firstTime) {
		// Visibility reported by LazyLoader replaces userVisible and may trigger the first load.
		this.userVisible = visible;
		tryLoadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		lazyLoader.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		lazyLoader.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
		if (retainView) {
			// With retainView the next onCreateView inflates a new view, so clearing dataLoaded
			// makes that view load its data again.
			dataLoaded = false;
		}
		// unbinder is set in onViewCreated, which precedes onDestroyView in the lifecycle.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isEventBusEnabled()) {
			// Matches the registration in onCreate, so isEventBusEnabled must return the same
			// value at both points.
			EventBusHelper.getInstance().unregister(this);
		}
	}
}
