/*
 * Press-and-hold audio recording screen. initData creates the AudioRecorder and MediaPlayer and
 * puts a touch listener on the record view. Pressing down starts recording to the path from
 * AppPathManager, and lifting or cancelling stops it and shows the duration. While recording,
 * callbacks write the volume and countdown into mRecordState. The play button replays
 * recorder.getFilePath(). initData must run before any touch or play, since both fields are null
 * until then; onDestroy releases both.
 */
package com.zalderio.fsb.test;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.audio.AudioRecorder;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.ValueCallback;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

import java.io.IOException;

public class TestRecordActivity extends CommonBaseActivity {

    /**
     * Created in initData; null until then, which onDestroy checks.
     */
    private AudioRecorder recorder;

    @BindView(R.id.record)
    View vRecord;

    @BindView(R.id.record_state)
    TextView mRecordState;

    private MediaPlayer mediaPlayer;

    private void startRecording() {
        // The path is fetched again on every start, so each recording uses whatever path
        // AppPathManager currently returns.
        final String strPcmFilePath = AppPathManager.getInstance().getRecordFilePath();
        recorder.startRecording(strPcmFilePath, new ValueCallback<Integer>() {
            @Override
            public void onValue(Integer volume) {
                // Concatenating with "" turns the Integer into text; a null volume would show as
                // "null".
                mRecordState.setText("" + volume);
            }
        }, new ValueCallback<Long>() {
            @Override
            public void onValue(Long duration) {
                mRecordState.setText("倒计时" + duration);
            }
        });
    }

    private void stopRecordingAndShowDuration() {

        recorder.stopRecording();
        // The duration is read only after stopRecording, once the recording has ended.
        mRecordState.setText("duration = " + recorder.getDuration());
    }

    @OnClick(R.id.btn_play)
    public void startPlay(){

        // reset returns the player to idle so setDataSource is allowed again on a second or later
        // tap.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(recorder.getFilePath());
            // prepare is synchronous, so the UI thread waits while the file is opened.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // An IOException is only printed, and playback does not start.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_record;
    }

    @Override
    protected void onDestroy() {

        // recorder is null if initData never ran.
        if(recorder != null) {
            recorder.release();
        }
        if(mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field means a second onDestroy skips the release.
            mediaPlayer = null;
        }

        // super runs last, after both native resources are freed.
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recorder = new AudioRecorder();
        mediaPlayer = new MediaPlayer();
        vRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // getAction is compared without masking, so only single-pointer down, up and
                // cancel match; other actions are ignored.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        startRecording();

                        break;
                    // CANCEL falls through to UP, so a gesture taken over by a parent view still
                    // stops the recording.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        stopRecordingAndShowDuration();
                        break;
                    }
                }
                // Returning true consumes ACTION_DOWN, which is what makes the later UP or CANCEL
                // reach this listener.
                return true;
            }
        });
    }
}
