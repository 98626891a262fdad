/*
 * Feedback form with a question field, a contact field and a row of image slots. Tapping a slot
 * picks a photo, resizes it in the background and stores the file path under the slot's tag in
 * imagePaths. Submitting first uploads every picked image on a new thread, collecting the returned
 * URLs, then sends contact, question and the URL list as JSON through AppApi.submitFeedback.
 * needUpload records whether a resubmit must upload again; it is cleared when only the feedback
 * request fails, so a retry reuses uploadedUrls.
 */
package com.zalderio.fsb.personal.setting;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.font.Logger;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.api.UploadApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.entity.UploadFileResponseData;
import com.zalderio.basebusiness.net.CommonHttpResponse;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.widget.popup.PhotoChoosePopup;
import com.zalderio.fsb.R;
import com.zalderio.fsb.util.ImageResizer;
import com.zalderio.fsb.widget.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 说明:意见反馈
 */

public class FeedbackActivity extends CommonBaseActivity {

    @BindView(R.id.tv_question)
    EditText etQuestion;
    @BindView(R.id.tv_contact)
    EditText etContact;
    @BindView(R.id.llimgs)
    LinearLayout llimgs;

    String question;
    String contact;
    ImageView selectedImage;

    /**
     * Every ImageView child of llimgs in layout order; each view's tag is its child index in
     * llimgs.
     */
    List<ImageView> imageViews;
    /**
     * Maps a slot tag to its resized file; null until the first pick, and picking the same slot
     * again replaces its entry.
     */
    Map<Integer, String> imagePaths;
    /**
     * URLs from the latest upload run, cleared at the start of each run and sent as a JSON array.
     */
    List<String> uploadedUrls = new ArrayList<>();
    /**
     * true means the next submit must upload picked images; set again by a new resized image or an
     * upload error, cleared after a failed feedback request.
     */
    boolean needUpload = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar();
        initListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    private void initToolbar() {
        // The right toolbar button submits; it starts disabled and textWatcher enables it only
        // while both fields have text.
        getToolbar().setBackVisible(isBackEnabled()).setRightButton("", new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int itemId, View view) {
                submit();
            }
        });
        getToolbar().getButton(0).setEnabled(false);
        imageViews = new ArrayList<>();
        // Each ImageView slot starts hidden and disabled; only the first is shown below, and each
        // pick reveals the next one.
        for (int i = 0; i < llimgs.getChildCount(); i++) {
            if (llimgs.getChildAt(i) instanceof ImageView) {
                imageViews.add((ImageView) llimgs.getChildAt(i));
                imageViews.get(imageViews.size() - 1).setTag(i);
                imageViews.get(imageViews.size() - 1).setVisibility(View.INVISIBLE);
                imageViews.get(imageViews.size() - 1).setEnabled(false);
                imageViews.get(imageViews.size() - 1).setOnClickListener(imageClickListener);
            }
        }

        // Requires llimgs to contain at least one ImageView, or get(0) throws.
        imageViews.get(0).setVisibility(View.VISIBLE);
        imageViews.get(0).setEnabled(true);
    }

    private void initListeners() {
        etContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The Done key on the contact field submits directly, bypassing the toolbar
                // button's both-fields check; submit itself only requires the question.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        etContact.addTextChangedListener(textWatcher);
        etQuestion.addTextChangedListener(textWatcher);
    }

    void submit() {
        question = etQuestion.getText().toString();
        contact = etContact.getText().toString();

        // An empty question stops here; pending images are uploaded first and their completion
        // calls submitFeedback; otherwise feedback goes out with whatever uploadedUrls already
        // holds.
        if (TextUtils.isEmpty(question)) {
            ToastUtil.show(context, "问题不能为空");
        } else if (needUpload && imagePaths != null && imagePaths.size() > 0) {
            uploadImages();
        } else {
            submitFeedback();
        }
    }

    void submitFeedback() {
        Gson gson = new Gson();
        // Reads both fields again at send time and serializes uploadedUrls, e.g. two uploaded
        // images give a JSON array of two URL strings, none gives [].
        AppApi.submitFeedback(context, etContact.getText().toString(), etQuestion.getText().toString(),
                gson.toJson(uploadedUrls), new OnResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess, ResponseStatus status) {
                        hideLoadingDialog();
                        if (isSuccess) {
                            ToastUtil.show(context, "");
                            finish();
                        } else {
                            ToastUtil.show(context, "");
                            // After a failed send the uploaded URLs are kept, so the next submit
                            // skips uploading unless a new image is resized first.
                            needUpload = false;
                        }
                    }
                });
    }

    void uploadImages() {
        uploadedUrls.clear();
         // Images are uploaded in the HashMap's value iteration order, one after another on the
         // same thread.
         Observable.from(imagePaths.values())
                 .map(new Func1<String, UploadFileResponseData>() {
                     @Override
                     public UploadFileResponseData call(String file) {
                         UploadFileData data = new UploadFileData();
                         data.setFile(file);
                         data.setCreator(1233455l);
                         data.setMediumType(UploadFileData.FileMediaType.PIC);
                         data.setStoreType(UploadFileData.FileStoreType.USER);
                         // The upload call is synchronous, which is why the chain runs on a new
                         // thread through subscribeOn.
                         CommonHttpResponse commonHttpResponse = UploadApi.uploadFileSync(context, data);
                         // Throwing ends the whole chain: later images are not uploaded and
                         // onError runs on the main thread.
                         if (!commonHttpResponse.isBusinessSuccessful()) {
                             throw new RuntimeException(commonHttpResponse.getException());
                         }
                         return (UploadFileResponseData) commonHttpResponse.getData();
                     }
                 })
                 .subscribeOn(Schedulers.newThread())
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadFileResponseData>() {
                    @Override
                    public void onStart() {
                        // A Subscriber's onStart runs on the subscribing thread when subscribe is
                        // called, before any upload starts.
                        showLoadingDialog("");
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug((Object) "onCompleted");
                        // The loading dialog stays up here; submitFeedback's onFinish hides it
                        // when the feedback request ends.
                        submitFeedback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e, "");
                        ToastUtil.show(context, "");
                        hideLoadingDialog();
                        // Keeps needUpload true so the next submit uploads every image again,
                        // since each run clears uploadedUrls first.
                        needUpload =  true;
                    }

                    @Override
                    public void onNext(UploadFileResponseData data) {
                        Logger.debug((Object) "onNext");
                        uploadedUrls.add(data.getOssUrl());
                    }
                });
    }

    void pickImage() {
        showPhotoPickerDialog(selectedImage, new PhotoChoosePopup.PictureCallback() {
            @Override
            public void onPicked(Uri uri) {
                if(imagePaths == null) {
                    imagePaths = new HashMap<>();
                }
                // The tag is the slot's child index, captured as final for the resize callback,
                // which stores the path under it.
                final int index = (Integer) selectedImage.getTag();

                // Resizes in the background to a 400 pixel longest side; the path and the preview
                // are set only when that finishes, on the main thread.
                ImageResizer.resize(context, uri, new Action1<String>() {
                    @Override
                    public void call(String file) {
                        imagePaths.put(index, file);
                        needUpload = true;
                        selectedImage.setImageURI(Uri.fromFile(new File(file)));
                    }
                }, 400);

                // Reveals the next slot at once unless this is the last; e.g. with 3 slots tagged
                // 0 to 2, picking slot 2 reveals nothing.
                if(index + 1 != imageViews.size()) {
                    imageViews.get(index + 1).setVisibility(View.VISIBLE);
                    imageViews.get(index + 1).setEnabled(true);
                }
            }
        });
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedImage = (ImageView) v;
            pickImage();
        }
    };

    TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Evaluated on every edit of either field, so the button follows both fields' current
            // text.
            getToolbar().getButton(0).setEnabled(etContact.getText().length() > 0 && etQuestion.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
