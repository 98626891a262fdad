/*
 * Shows the picture named by the "request_key" extra, fetches the template list, and either reuses
 * template images cached under the template directory or downloads them all on a background
 * thread. Picking an item in the horizontal list overlays that template's image on the picture
 * through the container, and the seek bar sets the overlay's opacity. Type tabs built from the
 * fetched list scroll the list to each type's first item. The templates list is shared by the
 * adapter, the tabs, the cache check and the download thread, which writes each item's local path.
 * "Next" deselects, captures the capture layout at half size, saves and uploads it, then passes
 * both paths on.
 */
package com.zalderio.fsb.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.FileUtils;
import com.common.basecomponent.font.HashUtils;
import com.common.basecomponent.font.Logger;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.api.CampaignApi;
import com.zalderio.basebusiness.api.UploadApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.FZFTemplateData;
import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.entity.UploadFileResponseData;
import com.zalderio.basebusiness.net.CommonHttpResponse;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.GuideDialog;
import com.zalderio.fsb.widget.GuideManager;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.StasticScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Screen that lays a downloaded template image over the source picture, lets the user set the
 * overlay's opacity, then captures the result at half size, uploads it and opens
 * ZalderioABSSaveActivity.
 */
public class ZalderioABSEditActivity extends CommonBaseActivity {

    /**
     * Bundle keys for ZalderioABSSaveActivity: the picture that was received and the saved
     * composite.
     */
    public static final String SOURCE_PATH_KEY = "sourcePath";
    public static final String DEST_PATH_KEY = "destPath";

    @BindView(R.id.frame)
    WaterMarkContainer container;
    @BindView(R.id.iv_source)
    ImageView ivSource;
    @BindView(R.id.recycle)
    RecyclerView rvTemplate;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.rl_capture)
    RelativeLayout captureLayout;
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;

    /**
     * Path or address read from the "request_key" extra; it is loaded into ivSource, passed to the
     * adapter, and forwarded as SOURCE_PATH_KEY.
     */
    String requestValue;

    TemplateAdapter adapter;
    List<FZFTemplateData> templates;
    File templateDir;
    boolean templatesLoaded;

    /**
     * Maps a template type to the adapter position of its first template. Type 0 maps to position
     * 0, the item that clears the overlay.
     */
    Map<Integer, Integer> positionByType = new HashMap<>();
    /**
     * Tab order: index i is the type shown by the tab tagged i in llSelection.
     */
    List<Integer> types = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zalderio_absedit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: the adapter needs requestValue, and loadTemplates fills the list and
        // adapter that setupTemplateList creates. finish() in initReceivedValue does not stop the
        // later steps.
        initReceivedValue();
        setupToolBar();
        setupSeekBar();
        setupTemplateList();
        loadTemplates();
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                GuideManager.showOnce(context, GuideDialog.GuidePage.ABS);
            }
        }, 1000);
    }

    private void initReceivedValue() {
        requestValue = getStringExtra("request_key");

        if (requestValue == null) {
            finish();
        } else {

            ImageLoader.loadImage(context, ivSource, requestValue, -1);

        }
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index set in setupTypeTabs; it goes through types, then
            // positionByType, to get the adapter position, and an offset of 0 puts that item at
            // the list's leading edge.
            int index = (int) v.getTag();
            LinearLayoutManager manager = (LinearLayoutManager) rvTemplate.getLayoutManager();
            manager.scrollToPositionWithOffset(positionByType.get(types.get(index)), 0);
        }
    };

    /**
     * Called once the templates have arrived. Adapter position p shows templates.get(p - 1), so a
     * template at list index i sits at position i + 1.
     */
    private void setupTypeTabs() {

        positionByType.put(0, 0);
        // Walking backwards means the last write for each type is its lowest index. For types [1,
        // 1, 2, 3, 2] this gives 1→1, 2→3, 3→4, and types becomes [2, 3, 1].
        for (int i = templates.size() - 1; i >= 0; i--) {
            int type = templates.get(i).getType();
            positionByType.put(type, i + 1);
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        // Reversing [2, 3, 1] gives [1, 3, 2]; the insert below makes it [0, 1, 3, 2], with type 0
        // as the first tab.
        Collections.reverse(types);
        types.add(0, 0);

        String typeName = "";
        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i);
            // Each inflate with llSelection as root appends one child, so the new tab is child i
            // as long as llSelection held no children beforehand.
            LayoutInflater.from(context).inflate(R.layout.layout_abs_selection_item, llSelection);
            TextView view = (TextView) llSelection.getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(tabClickListener);
            if (type == 0)
                typeName = "原图";
            else if (type == 1)
                typeName = "男";
            else if (type == 2)
                typeName = "女";
            else if (type == 3)
                typeName = "其他";
            view.setText(typeName);
        }
    }

    private void loadTemplates() {

        CampaignApi.getActivityTemplate(context, new OnResponseCallback<List<FZFTemplateData>>() {
            @Override
            public void onStart() {
                showLoadingDialog((String) null);
            }

            @Override
            public void onFinish(boolean isOk, ResponseStatus status) {
                // On success the loading dialog stays up; checkCachedTemplates or the download
                // subscriber hides it.
                if (!isOk) {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<FZFTemplateData> templateData) {
                // Fills the list in place and hands the adapter its own copy of it.
                templates.clear();
                templates.addAll(templateData);
                adapter.replaceItems(templates);
                adapter.notifyDataSetChanged();
                // 按模板类型建出"原图/男/女/其他"标签
                setupTypeTabs();

                // Runs after the tabs are built, so the templates can be selected before their
                // image paths are set.
                checkCachedTemplates();
            }

        });
    }

    private void setupTemplateList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplate.setLayoutManager(manager);

        templates = new ArrayList<>();
        adapter = new TemplateAdapter(context, requestValue, templates, new SimpleItemListener() {
            @Override
            public void onItemSelectedChanged(View view, int position, boolean reselect) {
                // Position 0 is the extra leading item. It resets the container instead of
                // indexing templates.
                if (position == 0) {
                    clearTemplate(position);
                    container.reset();

                } else {
                    StatisticsHelper.trackEvent(context, "{\"event_id\":319003,\"event_name\":\"点击选择腹肌模板\",\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams("", templates.get(position - 1).getTitle()));

                    // 预览腹肌视图
                    String path = templates.get(position - 1).getPath();
                    // A template whose download failed has no path, so selecting it changes
                    // nothing. A reselect keeps the current overlay.
                    if (!TextUtils.isEmpty(path) && !reselect) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        container.setBitmap(bitmap, ivSource.getMeasuredWidth());

                        // Moves the seek bar to the new overlay's alpha, e.g. 0.7 becomes 70.
                        // Because the value changes, the listener runs and writes the same alpha
                        // back.
                        if (container.getContentFrame() != null)
                            seekBar.setProgress((int) (container.getContentFrame().getAlpha() * 100));
                    }
                }
            }
        });
        rvTemplate.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context, "{\"event_id\":319002,\"event_name\":\"滑动选模板区域\",\"action_type\":\"点击\"}");
            }
        });
        rvTemplate.setAdapter(adapter);
    }

    /**
     * The cache counts as complete only if it holds exactly as many files as there are templates
     * and each template's hashed file name is among them. Otherwise every template is downloaded
     * again.
     */
    private void checkCachedTemplates() {
        templateDir = new File(AppPathManager.getInstance().getTemplatePath());
        File[] files = templateDir.listFiles();
        if (files == null || files.length == 0) {
            downloadTemplates(templates);
        } else {
            Set<String> fileNames = new HashSet<>();
            for (File file : files) {
                fileNames.add(file.getName());
            }

            // Example: 5 templates and 5 files, but one template's hash is missing, sets
            // shouldDownload. Templates checked before that one already have their paths set.
            if (templates.size() == files.length) {
                boolean shouldDownload = false;
                for (FZFTemplateData data : templates) {
                    String templateName = templateFileName(data);
                    if (!fileNames.contains(templateName)) {
                        shouldDownload = true;
                        break;
                    } else {
                        File file = new File(templateDir, templateName);
                        data.setPath(file.getAbsolutePath());
                    }
                }

                if (shouldDownload) {
                    downloadTemplates(templates);
                } else {
                    hideLoadingDialog();
                }
            } else {
                downloadTemplates(templates);
            }
        }
    }

    /**
     * Downloads run one at a time in list order on a single new thread; results come back on the
     * main thread. Each success writes the local path into the shared template item.
     */
    private void downloadTemplates(List<FZFTemplateData> templates) {
        FileUtils.prepareDir(templateDir);

        Observable.from(templates).map(new Func1<FZFTemplateData, String>() {

            @Override
            public String call(FZFTemplateData data) {
                File file = new File(templateDir, templateFileName(data));
                String localPath = file.getAbsolutePath();
                // The file name comes from the large-picture URL, so a later launch finds the same
                // file under the same name.
                boolean rlt = FileUtils.download(largePicUrl(data), localPath);
                if (rlt) {
                    data.setPath(localPath);
                } else {
                    // Removes the partial file so it is not taken for a cached template.
                    file.delete();
                }
                // The path is emitted even when the download failed; onNext only logs it.
                return localPath;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("onCompleted");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(throwable, "onError");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.debug("onNext");
                    }
                });
    }

    /**
     * The hash of the large-picture URL plus ".png" serves as the cache key that
     * checkCachedTemplates looks up.
     */
    private String templateFileName(FZFTemplateData data) {
        return HashUtils.hash(data.getLargePic()) + ".png";
    }

    private String largePicUrl(FZFTemplateData data) {
        return data.getLargePic();
    }

    private void ignoreTemplates(List<FZFTemplateData> templates) {

    }


    private void setupSeekBar() {
        // Set before the listener is attached, so it does not reach the container; 70 becomes an
        // alpha of 0.7 only once the listener maps progress / 100.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0–100 maps to alpha 0.0–1.0, e.g. 45 becomes 0.45.
                container.setContentFrameAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":319005,\"event_name\":\"滑动编辑透明度\",\"action_type\":\"手指滑动\"}");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void clearTemplate(int position) {
    }

    private void setupToolBar() {
        getToolbar().setRightButton("下一步", new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int id, View v) {

                // Deselects first; the capture runs 100 ms later, so the layout gets a chance to
                // redraw before its drawing cache is read.
                container.deselectAll();

                postDelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        captureLayout.setDrawingCacheEnabled(true);
                        Bitmap source = captureLayout.getDrawingCache();

                        Matrix matrix = new Matrix();
                        // Halves both sides, e.g. a 1080×1440 capture becomes 540×720, with
                        // filtering on.
                        matrix.postScale(0.5f, 0.5f);

                        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                        // The scaled bitmap is a separate copy, so the drawing cache can be
                        // switched off before saving.
                        captureLayout.setDrawingCacheEnabled(false);

                        FileUtils.saveBitmap(context, bitmap, null, new FileUtils.BitmapSaveCallback() {
                            @Override
                            public void onStart() {
                                showLoadingDialog((String) null);
                            }

                            @Override
                            public void onBackground(String fileName, Bitmap bitmap) {

                                UploadFileData fileData = new UploadFileData();
                                fileData.setMediumType(UploadFileData.FileMediaType.PIC);
                                fileData.setStoreType(UploadFileData.FileStoreType.USER);
                                fileData.setFile(fileName);
                                // The upload is synchronous, inside the saver's background step.
                                // The uploaded URL is used only for the tracking event.
                                CommonHttpResponse httpResponse = UploadApi.uploadFileSync(context, fileData);
                                if (httpResponse.isBusinessSuccessful()) {
                                    UploadFileResponseData data = (UploadFileResponseData) httpResponse.getData();
                                    String ossUrl = data.getOssUrl();

                                    StatisticsHelper.trackEvent(context, "{\"event_id\":319006,\"event_name\":\"下一步\",\"action_type\":\"点击\"}", StatisticsHelper.buildContentParams(ossUrl));

                                } else {
                                    // An unsuccessful upload throws, wrapping the exception from
                                    // the response.
                                    throw new RuntimeException(httpResponse.getException());
                                }
                            }

                            @Override
                            public void onSuccess(String filePath) {
                                hideLoadingDialog();
                                Bundle bundle = new Bundle();
                                // The save screen receives the original request value and the
                                // local path of the saved composite, not the uploaded URL.
                                bundle.putString(SOURCE_PATH_KEY, requestValue);
                                bundle.putString(DEST_PATH_KEY, filePath);
                                launchClassWithBundle(ZalderioABSSaveActivity.class, bundle);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                hideLoadingDialog();
                                MessageDialogs.showFailDialog(context, "合成图片失败");
                            }
                        });

                    }
                }, 100);

            }
        }).setImage(3, R.drawable.btn_cancel, new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int id, View v) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":319007,\"event_name\":\"点击叉退出\",\"action_type\":\"点击\"}");
                // Closes without saving anything.
                finish();
            }
        }).getButton(0).setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause under page id 319.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":319,\"page_name\":\"编辑腹肌页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context, "319");
    }

}
