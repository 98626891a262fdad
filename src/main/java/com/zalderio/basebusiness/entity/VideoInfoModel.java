/*
 * Holds counts and status for one video (comments, plays, praises, total play time) and turns them
 * into display strings, caching each string on first use. Praise state is kept twice: as the raw
 * praiseStatus int and as a praised flag derived from it, which setPraiseStatus and the parcel
 * constructor keep in step. Only the five int fields travel through a Parcel. The cached strings
 * and the playing flag keep their defaults on the receiving side and are rebuilt or set again
 * there.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.font.PhoneUtils;

public class VideoInfoModel implements BaseData {
  private int commentNum;
  private String playNumString;
  private int playNum;
  private String praiseNumString;
  private int praiseNum;
  /**
   * Raw status value from the data; only 1 counts as praised, and any other number counts as not
   * praised.
   */
  private int praiseStatus;
  private String totalPlayTimeString;
  private int totalPlayTime;

  /**
   * Only ever assigned from praiseStatus, so status changes must go through setPraiseStatus to
   * keep the two in step.
   */
  private boolean praised;
  /**
   * Runtime-only flag that is not parcelled, so a model rebuilt from a Parcel starts as not
   * playing.
   */
  private boolean playing;

  public void setPlaying(boolean isPlaying) {
    playing = isPlaying;
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isPraised() {
    return praised;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public void setCommentNum(int commentNum) {
    this.commentNum = commentNum;
  }

  public int getPlayNum() {
    return playNum;
  }

  public String getPlayNumString() {
    if (TextUtils.isEmpty(playNumString)) {
      // The formatted count gets a fixed suffix, and the result is kept in playNumString for later
      // calls.
      playNumString = String.format("%s次播放", PhoneUtils.formatNumber(playNum));
    }
    return playNumString;
  }

  public void setPlayNum(int playNum) {
    this.playNum = playNum;
  }

  public String getPraiseNumString() {
    if (TextUtils.isEmpty(praiseNumString)) {
      praiseNumString = PhoneUtils.formatNumber(praiseNum);
    }
    return praiseNumString;
  }

  public int getPraiseNum() {
    return praiseNum;
  }

  public void setPraiseNum(int praiseNum) {
    this.praiseNum = praiseNum;
    // Clearing the cached text makes the next getPraiseNumString call format the new count instead
    // of returning the old one.
    this.praiseNumString = null;
  }

  public int getPraiseStatus() {
    return praiseStatus;
  }

  public void setPraiseStatus(int praiseStatus) {
    this.praiseStatus = praiseStatus;
    // For example, status 1 gives praised true, while 0 or 2 give false.
    this.praised = praiseStatus == 1;
  }

  public int reversalPraised() {
    // Returns the status a toggle would send: a praised video yields 0 and an unpraised one yields
    // 1.
    return isPraised() ? 0 : 1;
  }

  public int getTotalPlayTime() {
    return totalPlayTime;
  }

  public void setTotalPlayTime(int totalPlayTime) {
    this.totalPlayTime = totalPlayTime;
  }

  public String getTotalPlayTimeFormat() {
    if (TextUtils.isEmpty(totalPlayTimeString)) {
      totalPlayTimeString = PhoneUtils.formatTime(totalPlayTime);
    }
    return totalPlayTimeString;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel values are positional, so this write order must match the reads in the parcel
    // constructor exactly.
    dest.writeInt(this.commentNum);
    dest.writeInt(this.playNum);
    dest.writeInt(this.praiseNum);
    dest.writeInt(this.praiseStatus);
    dest.writeInt(this.totalPlayTime);
  }

  public VideoInfoModel() {
  }

  protected VideoInfoModel(Parcel in) {
    this.commentNum = in.readInt();
    this.playNum = in.readInt();
    this.praiseNum = in.readInt();
    this.praiseStatus = in.readInt();
    // praised is not written to the parcel, so it is recomputed here from the status just read.
    this.praised = this.praiseStatus == 1;
    this.totalPlayTime = in.readInt();
  }

  public static final Parcelable.Creator<VideoInfoModel> CREATOR = new Parcelable.Creator<VideoInfoModel>() {
    @Override
    public VideoInfoModel createFromParcel(Parcel source) {
      return new VideoInfoModel(source);
    }

    @Override
    public VideoInfoModel[] newArray(int size) {
      return new VideoInfoModel[size];
    }
  };
}
