/*
 * Binds TestRecordActivity's views with Butter Knife. The constructor looks up record_state,
 * record and btn_play in source, assigns the two fields, and wires the play button to startPlay.
 * unbind reverses this: it clears the fields and listener and nulls target. A second unbind
 * therefore throws.
 */
package com.zalderio.fsb.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class TestRecordActivity_ViewBinding<T extends TestRecordActivity> implements Unbinder {
  protected T target;

  private View playButton;

  @UiThread
  public TestRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequired* throws if the id is absent; the string names the field in that error.
    target.mRecordState = Utils.findRequiredViewAsType(source, R.id.record_state, "field 'mRecordState'", TextView.class);
    target.vRecord = Utils.findRequiredView(source, R.id.record, "field 'vRecord'");
    playButton = Utils.findRequiredView(source, R.id.btn_play, "method 'startPlay'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps do
    // not restart playback repeatedly.
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecordState = null;
    target.vRecord = null;

    // Removing the listener stops the button from calling back into an unbound activity.
    playButton.setOnClickListener(null);
    playButton = null;

    this.target = null;
  }
}
