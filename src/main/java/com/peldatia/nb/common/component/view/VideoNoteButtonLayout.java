/*
 * Turns a hold on the record button into record start, finish or cancel calls on a
 * ChatRecordingVideoListener. A long press starts recording and shows the cancel button. While the
 * finger moves, the touch listener checks its raw screen position against the cancel button's
 * on-screen rectangle to switch the hint and icons. On release it cancels if the finger is inside
 * that rectangle and finishes otherwise. cameraReady must be set by the owner: it enables the
 * record button and the cancel-area test.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;

public class VideoNoteButtonLayout extends LinearLayout {

  @BindView(R.id.btn_recording) ImageView mBtnRecording;

  @BindView(R.id.btn_cancel) ImageView mBtnCancel;

  @BindView(R.id.btn_recording_guide) TextView mGuideTextView;

  /**
   * True from a long press that starts a recording until the next UP or CANCEL; the touch listener
   * returns it, so the button consumes events only during a hold.
   */
  private boolean longPressing;

  /**
   * Set by startRecording and cleared only when a listener is present, so onRecordEnd or
   * onRecordCancel fire at most once per recording.
   */
  private boolean recording = false;

  /**
   * Cancel button's on-screen rectangle, compared with raw event coordinates; refreshed by
   * onLayout only when the layout changes.
   */
  private Rect cancelArea;

  /**
   * Gates the cancel area and the cancel hint; cleared when this layout becomes GONE.
   */
  private boolean cameraReady;

  private ChatRecordingVideoListener listener;

  public VideoNoteButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    cancelArea = new Rect();
    initViews(context);
  }

  private void initViews(Context context) {
    // Inflates into this layout and binds the fields; the record button stays disabled until
    // setCameraReady(true).
    View container = LayoutInflater.from(context).inflate(R.layout.video_note_btn_item, this);
    ButterKnife.bind(this, container);

    mBtnRecording.setEnabled(false);

    mBtnRecording.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (recording == false) {
          // recording will be started before MotionEvent.ACTION_UP
          longPressing = true;
          startRecording();
        }

        // Returning false reports the long click as not consumed.
        return false;
      }
    });

    mBtnRecording.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent motionEvent) {
        // Masking strips the pointer index, so multi-touch actions compare against the base codes.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_DOWN:
            mBtnRecording.setPressed(true);
            break;
          case MotionEvent.ACTION_UP:
            if (longPressing) { // Only when long press
              // Raw coordinates are used because cancelArea is in screen coordinates.
              if (isInCancelArea((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                cancelRecording();
              } else {
                finishRecording();
              }
            }

            longPressing = false;
            mBtnRecording.setPressed(false);
            break;

          case MotionEvent.ACTION_CANCEL:
            if (longPressing) {
              cancelRecording();
            }

            longPressing = false;
            mBtnRecording.setPressed(false);
            break;

          case MotionEvent.ACTION_MOVE:
            if (longPressing) {
              setMoveToCancelableArea(isInCancelArea((int) motionEvent.getRawX(), (int) motionEvent.getRawY()));
            }
        }

        // The button keeps consuming events only while a hold is active.
        return longPressing;
      }
    });
  }

  /**
   * While the camera is not ready this is always false, so a release anywhere finishes instead of
   * cancelling.
   */
  private boolean isInCancelArea(int rawX, int rawY) {
    return cameraReady && cancelArea.contains(rawX, rawY);
  }

  /**
   * recording is set before the listener runs, so showCancelHint sees it and reveals the cancel
   * button.
   */
  private void startRecording() {
    recording = true;

    if (listener != null) {
      listener.onRecordStart();
    }

    showCancelHint();
  }

  private void finishRecording() {
    if (listener != null && recording) {
      recording = false;
      listener.onRecordEnd();
    }

    resetToIdle();
  }

  /**
   * Restores the idle icon, hides the cancel button and shows the default hint, whether or not a
   * recording was active.
   */
  private void resetToIdle() {
    setButtonImageResource(false);
    mBtnCancel.setVisibility(INVISIBLE);

    setGuideText(R.string.scroll_gif_hint);
  }

  private void setButtonImageResource(boolean moveToCancelableArea) {
    if (moveToCancelableArea) {
      mBtnRecording.setImageResource(R.drawable.btn_add_gif_recording_cancel);
      mBtnCancel.setSelected(true);
    } else {
      mBtnRecording.setImageResource(R.drawable.btn_add_gif_recording_suspended);
      mBtnCancel.setSelected(false);
    }
  }

  /**
   * Ignored unless recording; otherwise it updates the listener, the hint text and both button
   * images.
   */
  private void setMoveToCancelableArea(boolean moveToCancelableArea) {
    if (recording) {
      if (listener != null) {
        listener.onMoveToCancelArea(moveToCancelableArea);
      }

      setGuideText(moveToCancelableArea ? R.string.scroll_gif_hint_release : R.string.scroll_gif_hint_slide);
      setButtonImageResource(moveToCancelableArea);
    }
  }

  /**
   * The analytics event is logged on every call, even when nothing is recording.
   */
  public void cancelRecording() {
    FlurryHelper.logEvent("chat.room.gif.cancel");

    if (listener != null && recording) {
      recording = false;
      listener.onRecordCancel();
    }

    resetToIdle();
  }

  public void showCancelHint() {
    if (cameraReady && recording) {
      setGuideText(R.string.scroll_gif_hint_slide);
      mBtnCancel.setVisibility(VISIBLE);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Only a changed layout can move the cancel button, so the rectangle is recaptured then.
    if (changed) {
      mBtnCancel.getGlobalVisibleRect(cancelArea);
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    if (changedView == this && visibility == GONE) {
      cameraReady = false;
    }
  }

  /**
   * Also enables or disables the record button, which is how recording is blocked until the camera
   * is ready.
   */
  public void setCameraReady(boolean ready) {
    this.cameraReady = ready;
    mBtnRecording.setEnabled(ready);
  }

  public void setChatRecordingVideoListener(ChatRecordingVideoListener listener) {
    this.listener = listener;
  }

  public void setGuideText(int resId) {
    mGuideTextView.setText(resId);
  }

  public interface ChatRecordingVideoListener {

    void onRecordStart();

    void onRecordEnd();

    void onRecordCancel();

    void onMoveToCancelArea(boolean enteredCancelArea);
  }
}
