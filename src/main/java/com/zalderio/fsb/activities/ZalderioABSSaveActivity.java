/*
 * Shows a before/after image pair on a capture panel. The user picks one of three backgrounds and,
 * for each background, one of three title overlays, then captures the panel as a half-size bitmap
 * to share or save. initData reads the two image paths from the intent, builds the template lists,
 * and wires the toolbar share button and the two template tabs. A background position from 0 to 2
 * indexes four parallel structures: bgTemplates, maskResIds, countColors and titleTemplatesByPos.
 * shareImagePath and savedFilePath cache the last capture and save, and every template selection
 * resets both to null so the next share captures the panel again.
 */
package com.zalderio.fsb.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.font.FileUtils;
import com.common.basecomponent.font.TimeUtils;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.CampaignApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.FZFTemplateData;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZalderioABSSaveActivity extends CommonBaseActivity {
  public static final String EMPTY_STRING_A = "";
  public static final String EMPTY_STRING_B = "";
  @BindView(R.id.tv_after)
  TextView tvAfter;
  @BindView(R.id.tv_before)
  TextView tvBefore;
  @BindView(R.id.rl_after)
  RelativeLayout rlAfter;
  @BindView(R.id.iv_after)
  ImageView ivAfter;
  @BindView(R.id.iv_before)
  ImageView ivBefore;
  @BindView(R.id.rl_before)
  RelativeLayout rlBefore;
  @BindView(R.id.llCapture)
  LinearLayout llCapture;
  @BindView(R.id.rv_template)
  RecyclerView rvTemplate;
  @BindView(R.id.rv_title_template)
  RecyclerView rvTitleTemplate;
  @BindView(R.id.iv_title_template)
  ImageView ivTitleTemplate;
  @BindView(R.id.tv_change_bg)
  TextView tvChangeBg;
  @BindView(R.id.tv_change_title)
  TextView tvChangeTitle;
  @BindView(R.id.tv_count)
  TextView tvCount;
  @BindView(R.id.iv_after_mask)
  ImageView ivAfterMask;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  /**
   * bgTemplateAdapter lists bgTemplates; titleTemplateAdapter starts with no list and gets a title
   * set from titleTemplatesByPos whenever a background is chosen.
   */
  TemplateBgTitleAdapter bgTemplateAdapter;
  TemplateBgTitleAdapter titleTemplateAdapter;

  SharePopupWindow shareDialog;
  /**
   * Starts false, so the changeBgTemplateClick call at the end of initData switches to the
   * background tab; both tab handlers check it, so clicking the tab that is already active does
   * nothing.
   */
  boolean isBgTabSelected;
  int selectedTabColor;
  int unselectedTabColor;
  protected String beforeImagePath;
  protected String afterImagePath;
  /**
   * One title list per background; the three sets share titles and resId2 values but use different
   * overlay drawables.
   */
  List<FZFTemplateData> titleTemplatesSetA = new ArrayList<>();
  List<FZFTemplateData> titleTemplatesSetB = new ArrayList<>();
  List<FZFTemplateData> titleTemplatesSetC = new ArrayList<>();
  List<FZFTemplateData> bgTemplates = new ArrayList<>();
  List<Integer> maskResIds = new ArrayList<>();
  Map<Integer, List<FZFTemplateData>> titleTemplatesByPos = new HashMap<>();
  /**
   * Path of the cached capture given to the share window; null means the panel must be captured
   * again before sharing.
   */
  String shareImagePath;
  String savedFilePath;
  /**
   * Indexed by background position; index 0 is the same color used for the selected tab text.
   */
  List<Integer> countColors = new ArrayList<>();
  Bitmap captureBitmap;

  @Override protected int getLayoutId() {
    return R.layout.activity_zalderio_abs_save;
  }

  /**
   * Call order matters: templates are built before the adapters that list them, and
   * titleTemplateAdapter must exist before a background can be selected, because that listener
   * refills it.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    selectedTabColor = ContextCompat.getColor(context, R.color.abs_button_text_color);
    countColors.add(selectedTabColor);
    countColors.add(Color.parseColor(""));
    countColors.add(Color.parseColor(""));
    unselectedTabColor = Color.parseColor("");
    beforeImagePath = getStringExtra(ZalderioABSEditActivity.SOURCE_PATH_KEY);
    afterImagePath = getStringExtra(ZalderioABSEditActivity.DEST_PATH_KEY);
    // If either extra is missing, new File receives a null path and throws, so both paths must be
    // passed in.
    ivAfter.setImageURI(Uri.fromFile(new File(afterImagePath)));
    ivBefore.setImageURI(Uri.fromFile(new File(beforeImagePath)));
    setupShareButton();
    initTemplateData();
    initBgTemplateList();
    initTitleTemplateList();
    // The count uses countColors index 0 until a background is picked.
    updateCountText(0);
    changeBgTemplateClick(tvChangeBg);
  }

  private void setupShareButton() {
    // The share window is built anew on each tap, possibly with a null shareImagePath;
    // shareToMedia then captures the panel and updates the window's content.
    getToolbar().setRightButton("", new ToolBarEx.OnItemClickListener() {
      @Override public void onItemClick(int pos, View v) {
        StatisticsHelper.trackEvent(context, "");
        shareDialog = new SharePopupWindow.ShareWindowBuilder(context).
            setShareType(SharePopupWindow.SHARE_TYPE_FILE).setShareContent(null, null, shareImagePath)
            .setLayoutId(R.layout.layout_abs_share_window)
            .setListener(new SharePopupWindow.ShareListener() {
              @Override public void onShare(int pos, SHARE_MEDIA shareMedia) {
                // Capture or save runs first, then one tracking event is sent for each of the four
                // listed platforms; other platforms send none.
                shareToMedia(pos, shareMedia);
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                  StatisticsHelper.trackEvent(context, "");
                } else if (shareMedia == SHARE_MEDIA.QQ) {
                  StatisticsHelper.trackEvent(context, "");
                } else if (shareMedia == SHARE_MEDIA.SINA) {
                  StatisticsHelper.trackEvent(context, "");
                } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                  StatisticsHelper.trackEvent(context, "");
                }
              }

              @Override public void onDismissed() {
                // Hides the bottom layout again after shareToMedia made it visible for the
                // capture.
                llBottom.setVisibility(View.INVISIBLE);
                StatisticsHelper.trackEvent(context,
                    "");
              }

              @Override public void onResult(SHARE_MEDIA share_media) {
                CampaignApi.joinActivity(context, null);
              }
            }).showAt(v);
      }
    });
    getToolbar().show();
    getToolbar().getButton(0).setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
  }

  /**
   * Captures at most once per template combination: while shareImagePath is set, the earlier
   * bitmap and file are reused. Only share-window position 0 leads to a save to storage.
   */
  private void shareToMedia(int pos, SHARE_MEDIA shareMedia) {
    if (shareImagePath == null) {
      // Made visible before the drawing cache is read, so it is visible at capture time.
      llBottom.setVisibility(View.VISIBLE);
      llCapture.setDrawingCacheEnabled(true);
      Bitmap bitmap = llCapture.getDrawingCache();
      Matrix matrix = new Matrix();
      // Halves both sides, e.g. a 1080x1920 panel becomes 540x960, a quarter of the pixels.
      matrix.postScale(0.5F, 0.5F);
      captureBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
          matrix, true);
      // Turned off only after createBitmap has produced the scaled bitmap from the cached one.
      llCapture.setDrawingCacheEnabled(false);
      shareImagePath = FileUtils.saveBitmapToCache(context, captureBitmap);
      // The window was built with the old, possibly null path, so it is pointed at the new file
      // here.
      shareDialog.setShareContent(null, null, shareImagePath);
    }
    if (pos == 0) {
      switch (pos) {
        case 0:
          StatisticsHelper.trackEvent(context, "");
          // savedFilePath is reset to null on every template change; while it holds a path, the
          // save is refused with a failure dialog.
          if (savedFilePath == null) {
            saveAndShareBitmap(captureBitmap);
          } else {
            MessageDialogs.showFailDialog(context, "");
          }
          break;
      }
    }
  }

  /**
   * Saves through FileUtils under a name built around the current time; the loading dialog is
   * shown on start and hidden on both outcomes, and a success also closes the share window.
   */
  private void saveAndShareBitmap(Bitmap bitmap) {
    FileUtils.saveBitmap(context, bitmap, "" + TimeUtils.currentTime() + "",
        new FileUtils.BitmapSaveCallback() {
          @Override public void onStart() {
            ZalderioABSSaveActivity.this.showLoadingDialog((String) null);
          }

          @Override public void onSuccess(String s) {
            ZalderioABSSaveActivity.this.hideLoadingDialog();
            shareDialog.dismiss();
            MessageDialogs.showSuccessDialog(ZalderioABSSaveActivity.this.context, "");
          }

          @Override public void onError(Throwable throwable) {
            ZalderioABSSaveActivity.this.hideLoadingDialog();
            MessageDialogs.showFailDialog(ZalderioABSSaveActivity.this.context, "");
          }
        });
  }

  private void initBgTemplateList() {
    // Positions from this list index maskResIds, countColors and titleTemplatesByPos, which, like
    // bgTemplates, each hold exactly three entries.
    bgTemplateAdapter = new TemplateBgTitleAdapter(context, null, bgTemplates, new SimpleItemListener() {
      @Override public void onItemSelectedChanged(View checkableView, int pos, boolean checked) {
        // The body runs only when the callback reports checked as false.
        if (!checked) {
          StatisticsHelper.trackEvent(context, "",
              StatisticsHelper.buildPageParams("", bgTemplates.get(pos).getTitle()));
          updateCountText(pos);
          // Clearing both cached paths forces a new capture and allows a new save on the next
          // share.
          savedFilePath = null;
          shareImagePath = null;
          ivAfterMask.setImageResource(maskResIds.get(pos));
          llCapture.setBackground(ContextCompat.getDrawable(context, bgTemplates.get(pos).getResId()));
          // Swaps in the title set for this background, e.g. position 1 shows the a2, b2 and c2
          // overlays, then resets the title selection index to -1.
          titleTemplateAdapter.replaceItems(titleTemplatesByPos.get(pos));
          titleTemplateAdapter.setSelectedIndex(-1);
          titleTemplateAdapter.notifyDataSetChanged();
        }
      }
    });
    LinearLayoutManager llTemplate = new LinearLayoutManager(this);
    llTemplate.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvTemplate.setLayoutManager(llTemplate);
    rvTemplate.setAdapter(bgTemplateAdapter);
    bgTemplateAdapter.setSelectedIndex(-1);
  }

  private void initTitleTemplateList() {
    // Created with no items; it receives its list only through replaceItems in the background
    // listener.
    titleTemplateAdapter = new TemplateBgTitleAdapter(context, null, null, new SimpleItemListener() {
      @Override public void onItemSelectedChanged(View v, int position, boolean b) {
        if (!b) {
          StatisticsHelper.trackEvent(context, "",
              StatisticsHelper.buildPageParams("", ((FZFTemplateData) titleTemplateAdapter.getItem(position)).getTitle()));
          savedFilePath = null;
          shareImagePath = null;
          // Only the title overlay image changes; the background and mask stay as chosen.
          ivTitleTemplate.setImageResource(((FZFTemplateData) titleTemplateAdapter.getItem(position)).getResId());
        }
      }
    });
    LinearLayoutManager llTitleTemplate = new LinearLayoutManager(this);
    llTitleTemplate.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvTitleTemplate.setLayoutManager(llTitleTemplate);
    rvTitleTemplate.setAdapter(titleTemplateAdapter);
  }

  private void updateCountText(int index) {
    // endIndex is 3 plus the digit count of the next count value, e.g. a stored count of 9 gives
    // 10, two digits, so endIndex is 5.
    int endIndex = ("" + (UserPrefs.getAbsCount() + 1)).length() + 3;
    SpannableString spannableString =
        new SpannableString("" + (UserPrefs.getAbsCount() + 1) + "");
    // Both spans cover offsets 3 to endIndex: a 26 dp size, since the true flag selects dip units,
    // and the color for the given background index.
    spannableString.setSpan(new AbsoluteSizeSpan(26, true), 3,
        endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(countColors.get(index)), 3,
        endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvCount.setText(spannableString);
  }

  @OnClick(R.id.tv_change_bg)
  public void changeBgTemplateClick(View v) {
    if (!isBgTabSelected) {
      StatisticsHelper.trackEvent(context, "",
          StatisticsHelper.buildPageParams("", ""));
      isBgTabSelected = true;
      tvChangeBg.setTextColor(selectedTabColor);
      // -1 is the color int 0xFFFFFFFF, opaque white, marking the active tab, while the other tab
      // gets unselectedTabColor.
      tvChangeBg.setBackgroundColor(-1);
      tvChangeTitle.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey_color));
      tvChangeTitle.setBackgroundColor(unselectedTabColor);
      // INVISIBLE rather than GONE keeps the hidden list's layout space.
      rvTitleTemplate.setVisibility(View.INVISIBLE);
      rvTemplate.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.tv_change_title)
  public void changeTitleTemplateClick(View v) {
    if (isBgTabSelected) {
      StatisticsHelper.trackEvent(context, "",
          StatisticsHelper.buildPageParams("", ""));
      isBgTabSelected = false;
      tvChangeBg.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey_color));
      tvChangeBg.setBackgroundColor(unselectedTabColor);
      tvChangeTitle.setTextColor(selectedTabColor);
      tvChangeTitle.setBackgroundColor(-1);
      rvTitleTemplate.setVisibility(View.VISIBLE);
      rvTemplate.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Each loop reads parallel arrays at index i, so every array must be as long as the titles array
   * that bounds the loop.
   */
  private void initTemplateData() {
    maskResIds.add(R.drawable.fzf_xgt_01_after);
    maskResIds.add(R.drawable.fzf_xgt_02_after);
    maskResIds.add(R.drawable.fzf_xgt_03_after);
    String[] titles = {"", "", ""};
    int[] bgTemplateResIds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3};
    int[] bgTemplateIconResIds = {
        R.drawable.pic_fzf_beijing_01, R.drawable.pic_fzf_beijing_02, R.drawable.pic_fzf_beijing_03
    };
    for (int i = 0; i < titles.length; i++) {
      FZFTemplateData data = new FZFTemplateData();
      // resId is the drawable the background listener applies to the capture panel.
      data.setResId(bgTemplateResIds[i]);
      data.setTitle(titles[i]);
      data.setResId2(bgTemplateIconResIds[i]);
      bgTemplates.add(data);
    }

    String[] titles2 = {"", "", ""};
    int[] bgTemplateResIds2 = {
        R.drawable.pic_fzf_biaoti_01, R.drawable.pic_fzf_biaoti_02,
        R.drawable.pic_fzf_biaoti_03
    };
    int[] titleResIdsA = {R.drawable.fzf_title_a1, R.drawable.fzf_title_b1, R.drawable.fzf_title_c1};
    int[] titleResIdsB = {R.drawable.fzf_title_a2, R.drawable.fzf_title_b2, R.drawable.fzf_title_c2};
    int[] titleResIdsC = {R.drawable.fzf_title_a3, R.drawable.fzf_title_b3, R.drawable.fzf_title_c3};
    // Row i of each title set shares title and resId2, and only the overlay resId differs, e.g. i
    // = 0 gives a1, a2 and a3 in sets A, B and C.
    for (int i = 0; i < titles2.length; i++) {
      FZFTemplateData dataA = new FZFTemplateData();
      dataA.setResId(titleResIdsA[i]);
      dataA.setTitle(titles2[i]);
      dataA.setResId2(bgTemplateResIds2[i]);
      titleTemplatesSetA.add(dataA);

      FZFTemplateData dataB = new FZFTemplateData();
      dataB.setResId(titleResIdsB[i]);
      dataB.setTitle(titles2[i]);
      dataB.setResId2(bgTemplateResIds2[i]);
      titleTemplatesSetB.add(dataB);

      FZFTemplateData dataC = new FZFTemplateData();
      dataC.setResId(titleResIdsC[i]);
      dataC.setTitle(titles2[i]);
      dataC.setResId2(bgTemplateResIds2[i]);
      titleTemplatesSetC.add(dataC);
    }

    // Keys 0 to 2 must match background positions, because the background listener looks up its
    // title list by position.
    titleTemplatesByPos.put(0, titleTemplatesSetA);
    titleTemplatesByPos.put(1, titleTemplatesSetB);
    titleTemplatesByPos.put(2, titleTemplatesSetC);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards activity results to UMShareAPI, which handles the results returned from sharing
    // platforms.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onResume() {
    super.onResume();
    // Paired with trackPageEnd in onPause, so the time spent on this screen is tracked.
    StatisticsHelper.trackPageStart(context, "");
  }

  @Override protected void onPause() {
    super.onPause();
    StatisticsHelper.trackPageEnd(context, "");
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // The event is sent after super.onBackPressed(), which starts finishing the activity.
    StatisticsHelper.trackEvent(context, "");
  }
}
