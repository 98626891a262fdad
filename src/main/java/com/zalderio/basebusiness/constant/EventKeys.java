/*
 * Event key strings for business events, adding to the set inherited from BaseEventKeys; the
 * string value, not the field name, is what identifies an event.
 */
package com.zalderio.basebusiness.constant;

import com.common.basecomponent.constant.BaseEventKeys;

/**
 * 事件标识
 */
public class EventKeys extends BaseEventKeys {

    public static final String EVENT_ON_PAIN_CLICKED = "EVENT_ON_PAIN_CLICKED";
    public static final String EVENT_ON_SEARCH_TAG_CLICKED = "EVENT_ON_SEARCH_TAG_CLICKED";
    public static final String EVENT_ON_LOGIN = "EVENT_ON_LOGIN";
    public static final String EVENT_ON_LOGIN_OUT = "EVENT_ON_LOGIN_OUT";
    public static final String EVENT_SHARE_TEMPLE_SAVE = "EVENT_SHARE_TEMPLE_SAVE";
    public static final String EVENT_CHANGE_ENVIRONMENT = "EVENT_CHANGE_ENVIRONMENT";
    public static final String EVENT_PLAY_RELEASE = "EVENT_PLAY_RELEASE";
    public static final String EVENT_EXPERT_DATA = "EVENT_EXPERT_DATA";
    /**
     * The value is not spelled the same as the field name, so code that matches on the raw string
     * must use the value as written.
     */
    public static final String EVENT_SELECT_TAB_REFRESH = "EVENT_SELECT_TAB_RERESH";
    public static final String EVENT_VIDEO_PRAISE_STATUS = "EVENT_VIDEO_PRAISE_STATUS";
    /**
     * Unlike the other values in this class, this one is lowercase and does not repeat its field
     * name.
     */
    public static final String EVENT_SEARCH_KEYWORDS = "event_search_keywords";
    public static final String EVENT_UPDATE_SCALES_DATA = "EVENT_UPDATE_SCALES_DATA";
    public static final String EVENT_FOLLOW_EXPERT = "EVENT_FOLLOW_EXPERT";
    public static final String EVENT_SELECT_TAB = "EVENT_SELECT_TAB";
    public static final String EVENT_EDIT_TAB_FINISH = "EVENT_EDIT_TAB_FINISH";
    public static final String EVENT_UPDATE_STAT_SCALES_DATA = "EVENT_UPDATE_STAT_SCALES_DATA";
    public static final String EVENT_FINISH_OLD_RECOMMEND = "EVENT_FINISH_OLD_RECOMMEND";
}
