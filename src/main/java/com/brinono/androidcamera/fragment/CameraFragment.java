/*
 * Customises the SDK camera screen. It binds the close, about, mirror-switch and album-poster
 * controls, and shows each captured bitmap shrunk to fit the poster thumbnail. MainActivity
 * delivers captures through the callback registered in loadView, and that callback posts the
 * scaled image to the UI thread. A half-second timer, also started in loadView, turns front-camera
 * mirroring off once. It then keeps the mirror switch visible only while the flash button is
 * hidden. onDestroyView cancels the timer, and mOverTurn holds the mirror state that the switch
 * toggles.
 */
package com.brinono.androidcamera.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.MainActivity;
import com.brinono.androidcamera.utils.Utils;

import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.lasque.tusdk.core.seles.sources.SelesVideoCamera;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

public class CameraFragment extends TuCameraFragment implements View.OnClickListener {
    private ImageView mImageView;
    /**
     * The current front-camera mirror setting. The timer's first successful reset sets it to
     * false, and each tap on the switch flips it.
     */
    private boolean mOverTurn;
    private View mSwitchBtn;
    private Timer mTimer;
    /**
     * Becomes true once the timer has turned mirroring off, so later ticks leave the user's choice
     * alone.
     */
    private boolean mChanged;

    public CameraFragment() {
    }

    /**
     * 布局id
     */
    public static int getLayoutId() {
        // MainActivity passes this to TuCameraOption as the root layout, so the layout must
        // contain every id that loadView looks up.
        return R.layout.custom_camera_fragment_layout;
    }

    @Override
    protected void loadView(ViewGroup view) {
        super.loadView(view);
        mSwitchBtn = getViewById(R.id.over_turn);
        mImageView = (ImageView) getViewById(R.id.lsq_albumPosterView);
        getViewById(R.id.lsq_closeButton).setOnClickListener(this);
        getViewById(R.id.about).setOnClickListener(this);
        mSwitchBtn.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        ((MainActivity) getActivity()).setmOnCaptureImage(new MainActivity.OnCaptureImage() {
            @Override
            public void onCaptured(final Bitmap bitmap) {
                // This callback is reached from MainActivity's async capture hook, so the bitmap
                // is set through post. Utils.small takes the view's measured width and height as
                // the target size.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(Utils.small(bitmap, mImageView.getMeasuredWidth(), mImageView.getMeasuredHeight()));
                    }
                });
            }
        });
        // Ticks run on the timer's own thread, starting at once and repeating every 500 ms. Any
        // change to a view is posted back to the UI thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mChanged) {
                    // getCamera may not be ready on early ticks. An exception leaves mChanged
                    // false, so the next tick tries the reset again.
                    try {
                        ((SelesVideoCamera) getCamera()).setHorizontallyMirrorFrontFacingCamera(false);
                        mOverTurn = false;
                        mChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The switch is kept the inverse of the flash button's visibility. Visibility is
                // checked first, so an update is posted only when the switch's state actually has
                // to change.
                if (getFlashButton().getVisibility() == View.VISIBLE) {
                    if (mSwitchBtn.getVisibility() == View.VISIBLE) {
                        mSwitchBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwitchBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    if (mSwitchBtn.getVisibility() == View.GONE) {
                        mSwitchBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwitchBtn.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }, 0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadView starts a new timer with each view, so this one ends with its view.
        mTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lsq_closeButton:
                getActivity().finish();
                break;
            case R.id.over_turn:
                // Flips the stored state and applies it to the camera at once, so the two stay in
                // step.
                mOverTurn = !mOverTurn;
                ((SelesVideoCamera) getCamera()).setHorizontallyMirrorFrontFacingCamera(mOverTurn);
                break;
            case R.id.about:
                AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
                aboutDialogFragment.show(getActivity().getSupportFragmentManager(), "about");
                break;
            case R.id.lsq_albumPosterView:
                // Opens the image selector activity with no extras.
                startActivity(new Intent(getActivity(), MultiImageSelectorActivity.class));
                break;
            default:
                break;
        }
    }
}
