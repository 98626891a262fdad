/*
 * Base activity for the app's screens, supplying its loading view and dialog, a shared title bar,
 * slide transitions, photo capture, picking and cropping, and back-press routing. Photo actions
 * start system activities through startActivityWithCallback and hand the resulting Uri to a
 * PictureCallback. showPhotoPickerDialog turns a popup choice into takePhoto or pickPhoto, and
 * cropPhoto can take that Uri afterwards. onResume and onPause flip the shared AppExit flag, and
 * onBackPressed opens the home screen when this is the only activity on the stack.
 */
package com.zalderio.basebusiness.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.basecomponent.activity.ActivityResultHelper;
import com.common.basecomponent.activity.BaseActivity;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.font.ActivityStackManager;
import com.common.basecomponent.font.FileUtils;
import com.common.basecomponent.font.Logger;
import com.zalderio.basebusiness.BaseBusinessApplication;
import com.zalderio.basebusiness.R;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.widget.LoadingDialog;
import com.zalderio.basebusiness.widget.LoadingLayout;
import com.zalderio.basebusiness.widget.popup.PhotoChoosePopup;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;

import java.io.File;

import rx.Subscriber;

public abstract class CommonBaseActivity extends BaseActivity {

    /**
     * Null if the layout lacks the common title; the title setters check for that.
     */
    TextView titleView;//通用title TextView
    View dividerView;//通用的title下的横线
    /**
     * Per-instance switch, read together with sSkipHomeOnBack in onBackPressed.
     */
    private boolean backToHome = true;//只剩一个页面时返回首页(默认返回到首页)
    /**
     * Static, so setting it affects every activity of this type until it is reset.
     */
    public static boolean sSkipHomeOnBack = false;//为true时onBackPressed不跳转首页

    /**
     * Throws NullPointerException for a null context or file. From API 24 it returns a content Uri
     * from the FileProvider whose authority is the application id plus ".provider"; below that it
     * returns a plain file Uri.
     */
    private static Uri getUriForFileCompat(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), BaseBusinessApplication.get().getApplicationId() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    @Override
    protected Dialog createLoadingDialog() {
        return new LoadingDialog(context);
    }

    @Override
    protected void initView() {
        // Notifies the push agent each time a screen runs initView.
        PushAgent.getInstance(this).onAppStart();
        // The title views are looked up before super.initView runs.
        titleView = (TextView) findViewById(R.id.id_page_title);
        dividerView = findViewById(R.id.id_page_divider);
        super.initView();
        // The toolbar may be absent; when present, its back button is shown with this app's
        // selector image.
        if (getToolbar() != null) {
            getToolbar().setBackVisible(true);
            getToolbar().getBackImageView().setImageResource(R.drawable.btn_back_selector);
        }
    }

    /**
     * 设置通用title样式的Title
     */
    public void setTitleText(String content) {
        // Also hides the divider; use setTitleTextWithDivider to keep it.
        if (titleView != null) {
            titleView.setText(content);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置通用的标题样式
     *
     * @param isShowDivider 是否显示下划线
     */
    public void setTitleTextWithDivider(String content, boolean isShowDivider) {
        if (titleView != null) {
            titleView.setText(content);
        }
        if (dividerView != null) {
            dividerView.setVisibility(isShowDivider ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onAfterStartActivity() {
        // Applied after each start so every new screen uses the same push transition;
        // onAfterFinish applies the reverse pair.
        overridePendingTransition(R.anim.push_left_in, com.common.basecomponent.R.anim.push_left_out);
    }

    @Override
    protected void onAfterFinish() {
        overridePendingTransition(R.anim.push_right_in, com.common.basecomponent.R.anim.push_right_out);
    }

    /**
     * 弹出照片选择或者拍照界面
     */
    protected void showPhotoPickerDialog(View anchor, final PhotoChoosePopup.PictureCallback callback) {
        // A new popup is made on each call; its dismiss listener hides the mask, so every path
        // that closes it also fades the mask out.
        final PhotoChoosePopup popup = new PhotoChoosePopup(context);
        popup.setListener(new PhotoChoosePopup.ChooseListener() {
            @Override
            public void onCamera() {
                // Asks for CAMERA first; the value emitted is a Boolean grant result.
                new RxPermissions((Activity) context)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors from the permission request are only logged.
                                Logger.error(e, "");
                            }

                            @Override
                            public void onNext(Object o) {
                                handlePermission((Boolean) o);
                            }

                            public void handlePermission(Boolean granted) {
                                // On denial the popup stays open and nothing else happens.
                                if (granted) {
                                    popup.dismiss();
                                    takePhoto(callback);
                                }
                            }
                        });
            }

            @Override
            public void onChoose() {
                popup.dismiss();
                pickPhoto(callback);
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }

        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMask(200);
            }
        });
        // The mask fades in over 200 ms before the popup shows, matching the 200 ms fade on
        // dismiss.
        showMask(200);
        popup.showAtAnchor(anchor);
    }

    protected void takePhoto(final PhotoChoosePopup.PictureCallback callback) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app to handle capture, the method returns silently and the callback is never
        // called.
        if (takePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            final File photoFile = FileUtils.getTempFile(context);
            // The camera app writes the photo into this temp file, so the result Uri comes from
            // here and not from the result intent.
            final Uri photoURI = getUriForFileCompat(context, photoFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Grants the camera app read access to the content Uri on API 24 and above.
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityWithCallback(takePhotoIntent, new ActivityResultHelper.ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent result) {
                    // On success, passes the temp-file Uri on; on cancel or failure, deletes the
                    // unused temp file.
                    if (resultCode == Activity.RESULT_OK) {
                        if (photoFile != null) {
                            callback.onPicked(photoURI);
                        }
                    } else {
                        if (photoFile != null && photoFile.exists()) {
                            photoFile.delete();
                        }
                    }
                }
            });
        }
    }

    protected void pickPhoto(final PhotoChoosePopup.PictureCallback callback) {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");
        startActivityWithCallback(pickPhotoIntent, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent result) {
                // Results other than RESULT_OK are dropped, and the callback is not called.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = result.getData();
                    if (callback != null) {
                        callback.onPicked(uri);
                    }
                }
            }
        });
    }

    /**
     * Asks a crop activity for a square crop (aspect 1:1), scaled to outputWidth by outputHeight
     * and written as JPEG to outputFile. Because return-data is false, the image is read from
     * outputUri rather than from the result intent.
     */
    protected void cropPhoto(final Uri inputUri, int outputWidth, int outputHeight, File outputFile, final PhotoChoosePopup.PictureCallback callback) {
        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");
        // Grants read access to the input Uri, which matters when it is a FileProvider content Uri
        // from takePhoto.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            cropPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A plain file Uri is used for the output here, unlike getUriForFileCompat.
        final Uri outputUri = Uri.fromFile(outputFile);
        cropPhotoIntent.setDataAndType(inputUri, "image/*");
        cropPhotoIntent.putExtra("crop", true);
        cropPhotoIntent.putExtra("aspectX", 1);
        cropPhotoIntent.putExtra("aspectY", 1);
        cropPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cropPhotoIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropPhotoIntent.putExtra("outputX", outputWidth);
        cropPhotoIntent.putExtra("outputY", outputHeight);
        cropPhotoIntent.putExtra("scale", true);
        cropPhotoIntent.putExtra("scaleUpIfNeeded", true);
        cropPhotoIntent.putExtra("return-data", false);
        startActivityWithCallback(cropPhotoIntent, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent result) {
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        callback.onPicked(outputUri);
                    }
                }
            }
        });
    }

    protected void showErrorState(ResponseStatus status) {
        // Network errors show the network-unavailable retry view; every other error type shows the
        // server-error view.
        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
            setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
        } else {
            setRefreshListener(LoadFailure.SERVER_ERROR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume and set on every pause, so the flag stays true from a pause until
        // one of these screens resumes again.
        AppExit.setExiting(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppExit.setExiting(true);
    }

    /**
     * 只剩一个页面时按返回键是否跳转首页
     *
     * @param backToHome true | false, default true
     */
    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }

    @Override
    public void onBackPressed() {
        // For example, on the last remaining screen with default settings, home is started by
        // class name and then super finishes this screen, so back leads home instead of leaving
        // the app.
        if (backToHome && ActivityStackManager.getInstance().size() == 1 && !sSkipHomeOnBack) {
            Intent goHome = new Intent();
            goHome.setClassName(context, "com.zalderio.fsb.main.HomeActivity");
            startActivity(goHome);
        }
        super.onBackPressed();
    }

}
