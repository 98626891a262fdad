/*
 * Stub view that only shows the title and a text start button cycling through normal, playing and
 * paused states; the library's standard player also plays the url and shows progress, a thumbnail
 * and full-screen controls, none of which exist here.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib), which no
 * registry serves. A black panel with the title (the first set-up object) and a start button
 * that starts, pauses and resumes the plain {@link JCVideoPlayer}, reporting each tap as a user
 * action. Nothing is decoded.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private final TextView titleTextView;
    private final TextView startButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        startButton.setGravity(Gravity.CENTER);
        startButton.setPadding(padding, padding, padding, padding);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_NORMAL) {
                    onEvent(JCUserAction.ON_CLICK_START_ICON);
                    startVideo();
                } else if (currentState == CURRENT_STATE_PLAYING) {
                    onEvent(JCUserAction.ON_CLICK_PAUSE);
                    setState(CURRENT_STATE_PAUSE);
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onEvent(JCUserAction.ON_CLICK_RESUME);
                    setState(CURRENT_STATE_PLAYING);
                }
            }
        });
        onStateChanged();
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        if (!super.setUp(url, screen, objects)) {
            return false;
        }
        titleTextView.setText(objects != null && objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    @Override
    protected void onStateChanged() {
        if (startButton == null) {
            return;
        }
        startButton.setText(currentState == CURRENT_STATE_PLAYING ? "\u275A\u275A" : "\u25B6");
    }
}
