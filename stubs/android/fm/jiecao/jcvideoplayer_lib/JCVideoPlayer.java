package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), which no registry
 * serves. A plain player: it keeps the url, screen and state it is given and plays nothing (no
 * decoding). One player plays at a time: starting one returns the one playing before to its
 * normal state, and {@link #releaseAllVideos()} returns the playing one. User actions go to the
 * listener set with {@link #setJcUserAction}.
 */
public abstract class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static JCUserAction JC_USER_EVENT;
    private static JCVideoPlayer CURRENT_PLAYER;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects = null;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets what to play; false if this url is already loaded and not in the normal state. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url != null && url.equals(this.url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts this player; the one playing before goes back to normal. */
    public void startVideo() {
        if (CURRENT_PLAYER != null && CURRENT_PLAYER != this) {
            CURRENT_PLAYER.setState(CURRENT_STATE_NORMAL);
        }
        CURRENT_PLAYER = this;
        setState(CURRENT_STATE_PLAYING);
    }

    protected void setState(int state) {
        currentState = state;
        onStateChanged();
    }

    /** Lets the view show the current state. */
    protected abstract void onStateChanged();

    protected void onEvent(int type) {
        if (JC_USER_EVENT != null) {
            JC_USER_EVENT.onEvent(type, url, currentScreen, objects == null ? new Object[0] : objects);
        }
    }

    /** Returns the playing player, if any, to its normal state. */
    public static void releaseAllVideos() {
        if (CURRENT_PLAYER != null) {
            CURRENT_PLAYER.setState(CURRENT_STATE_NORMAL);
            CURRENT_PLAYER = null;
        }
    }

    /** Handles back for a full-screen or tiny player; this player never leaves its view, so false. */
    public static boolean backPress() {
        return false;
    }

    public static void setJcUserAction(JCUserAction jcUserEvent) {
        JC_USER_EVENT = jcUserEvent;
    }
}
