/*
 * Routes shutter button input to the camera fragment. The button view reports gestures through
 * touchCallback, while volumeKeyCallback and encodingCallback first update buttonView and then go
 * through touchCallback, so every path passes the same isCameraReady check. cameraFragment is set
 * once, by onHomePageChanged, to the first fragment that implements both ShutterStatusCallback and
 * CameraActionListener; until then all input is dropped. The shutter methods cast that fragment to
 * TakeShutterCallback as well, so it must implement that interface too.
 */
package com.peldatia.nb.common.camera.shutter;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.peldatia.nb.common.camera.preview.CameraActionListener;
import com.peldatia.nb.common.camera.preview.ShutterStatusCallback;
import com.peldatia.nb.common.camera.preview.TakeShutterCallback;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.HomePageChangedCallback;
import com.peldatia.snow.feature.HomePageType;

import jp.quatenex.voip.android.VoipInfo;

public class CameraShutterImpl implements ICameraShutter, HomePageChangedCallback
{
    CameraButtonView buttonView;
    Fragment cameraFragment;

    public CameraShutterImpl(CameraButtonView buttonView)
    {
        this.buttonView = buttonView;
    }

    /**
     * True only when a button view exists, a fragment has been captured and that fragment is
     * visible; when it returns false, every tap, touch and release is ignored.
     */
    final boolean isCameraReady()
    {
        return (buttonView != null && cameraFragment != null && cameraFragment.isVisible());
    }

    public CameraShutterTouchCallback getTouchCallback()
    {
        return touchCallback;
    }

    /**
     * Also called from the volume-key and encoding runnables below, so input from hardware keys
     * and from encoding completion is routed the same way as touches.
     */
    CameraShutterTouchCallback touchCallback = new CameraShutterTouchCallback()
    {
        @Override
        public void onShutterTap()
        {
            if (isCameraReady())
                ((TakeShutterCallback) cameraFragment).takePicture();
        }

        @Override
        public void onTouchDown(MotionEvent e)
        {
            if (isCameraReady())
                ((CameraActionListener) cameraFragment).onActionDown(e);
        }

        @Override
        public void onTouchUp(MotionEvent e)
        {
            if (isCameraReady())
                ((CameraActionListener) cameraFragment).onActionUp(e);
        }

        @Override
        public void onTouchMove(MotionEvent e)
        {
            if (isCameraReady())
                ((CameraActionListener) cameraFragment).onActionMove(e);
        }

        @Override
        public void onShutterLongPress()
        {
            if (isCameraReady())
            {
                // During a call (VoipInfo.isInCall()), recording does not start. A dialog that cannot be
                // cancelled shows snowcorecommon_eachfb_during_call instead.
                if (VoipInfo.isInCall())
                {
                    new SnowDefaultDialog.Builder(buttonView.getContext(), true)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setMessage(buttonView.getResources().getString(R.string.snowcorecommon_eachfb_during_call))
                            .setConfirmButton(R.string.snow_signature_ok, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // On confirm the button is reset, because this long press
                                    // never started a recording.
                                    if (buttonView != null)
                                        buttonView.reset();
                                }
                            })
                            .create()
                            .show();
                }
                else
                {
                    ((TakeShutterCallback) cameraFragment).startRecording();
                }

            }
        }

        // isStopRecord decides the action: (false, false) from a volume-key photo calls
        // onShutterReleased(false), while (false, true) from a volume-key stop and (true, true)
        // from encoding completion both call stopRecording, so recordPrepared is used only when
        // nothing is stopped.
        @SuppressWarnings("ResourceType") @Override
        public void onShutterRelease(boolean recordPrepared, boolean isStopRecord)
        {
            if (isCameraReady())
            {
                if (isStopRecord)
                {
                    ((TakeShutterCallback) cameraFragment).stopRecording();
                }
                else
                {
                    ((TakeShutterCallback) cameraFragment).onShutterReleased(recordPrepared);
                }

            }
        }

    };

    @Override
    public void onHomePageChanged(Fragment fragment, HomePageType from, HomePageType to)
    {
        // Only the first qualifying fragment is kept; later page changes never replace it, and
        // from and to are not read.
        if (cameraFragment == null)
        {
            if (fragment instanceof ShutterStatusCallback && fragment instanceof CameraActionListener)
            {
                cameraFragment = fragment;
            }
        }
    }

    private VolumeKeyShutterCallback volumeKeyCallback = new VolumeKeyShutterCallback()
    {
        boolean isVolumeKeyHeld = false; // volume key 가 눌린 상태인지 기록하는 localState

        @Override
        public void onTakePhotoRequested()
        {
            // Resets the button and clears the held flag right away; the release itself runs later
            // in the runnable handed over with the take-photo animator.
            buttonView.reset();
            isVolumeKeyHeld = false;
            Runnable callback = new Runnable()
            {
                @Override
                public void run()
                {
                    if (buttonView != null)
                        buttonView.reset();

                    touchCallback.onShutterRelease(false, false);
                }
            };

            buttonView.postAfterAnimators(callback, 0, buttonView.getTakePhotoAnmator());
        }

        @Override
        public void onRecordStarted()
        {
            // Stops repeated start calls while the key is held from starting more than one
            // recording; a photo request or a stop clears the flag again.
            if (isVolumeKeyHeld == false)
            {
                isVolumeKeyHeld = true;

                Runnable callback = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        touchCallback.onShutterLongPress();
                    }
                };

                buttonView.postAfterAnimators(callback, 0, buttonView.getPrepareVideoStartAnimator());
                // Marks the button as pressed while the long-press runnable is pending on the
                // prepare-video animator.
                buttonView.setActionDown(true);
            }

        }

        @Override
        public void onRecordStopped()
        {
            // Cleared first, so the next onRecordStarted can begin a new recording.
            isVolumeKeyHeld = false;

            Runnable callback = new Runnable()
            {
                @Override
                public void run()
                {
                    if (buttonView != null)
                        buttonView.reset();

                    touchCallback.onShutterRelease(false, true);
                }
            };

            buttonView.postAfterAnimators(callback, 0, buttonView.getReturnStatusAnimator());
        }
    };

    private EncodingProgressCallback encodingCallback = new EncodingProgressCallback()
    {
        @Override
        public void onEncodingComplete()
        {
            Runnable callback = new Runnable()
            {
                @Override
                public void run()
                {
                    if (buttonView != null)
                        buttonView.reset();

                    // Reports recordPrepared true with isStopRecord true, which onShutterRelease
                    // turns into stopRecording.
                    touchCallback.onShutterRelease(true, true);
                }
            };

            buttonView.postAfterAnimators(callback, 0, buttonView.getReturnStatusAnimator());
        }

        @Override
        public void onEncodingProgress(final float progress)
        {
            // View.post runs setEncodingProgress on the view's UI thread, whichever thread reports
            // the progress.
            buttonView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (buttonView != null)
                        buttonView.setEncodingProgress(progress);
                }
            });
        }
    };

    @Override
    public VolumeKeyShutterCallback getVolumeKeyCallback()
    {
        return volumeKeyCallback;
    }

    @Override
    public EncodingProgressCallback getEncodingCallback()
    {
        return encodingCallback;
    }

    @Override
    public CameraButtonView getButtonView()
    {
        return this.buttonView;
    }
}
