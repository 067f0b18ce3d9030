/*
 * Wraps one native ad's data and placement id, and turns views supplied by the host app into click
 * targets. bindClickViews installs touch and click listeners on each view in the map. The touch
 * listeners record press and release screen coordinates into shared fields. The click listener
 * reads those fields and the view's measured size, reports the click through the AbAdNativeUnit,
 * then hands off to handleAdClick and the interaction callback. handleAdClick branches on the ad's
 * interact type and landing URL to open a link, launch an action screen, or start DownloadService,
 * optionally behind a confirmation dialog. createVideoView must run before a click for the video
 * policy and position to be forwarded, and only the placement id and ad data survive parceling.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import support.Keeper;
import support.helper.app.util.AbTukit;
import support.helper.app.util.ActivityUtils;
import support.helper.app.util.ClickGuard;

import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.type.AdViewKey;
import com.ab.ads.base.listener.AbAdDialogListener;
import com.ab.ads.base.listener.AbAdExtendedInteractionListener;
import com.ab.ads.base.listener.AbAdInteractionListener;
import com.ab.ads.core.video.AdVideoPolicy;
import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.entity.AdImage;
import com.ab.ads.util.AdActionLauncher;
import com.ab.ads.util.AdLinkOpener;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

/**
 * 类介绍:广告信息类
 */
public class ABAdNative implements Parcelable
{
    private static final String TAG = ABAdNative.class.getSimpleName();
    private ABAdData abAdData;
    private AbAdNativeUnit abAdNativeUnit;
    private String placementId;
    private boolean isSplash = false;
    /**
     * Held weakly so this object does not keep the video view, and its context, alive; it is read
     * at click time to forward the playback position.
     */
    private WeakReference<ADVideoView> videoViewRef;
    /**
     * Policy given to createVideoView; stays null until that call and is passed on for creative
     * type 3.
     */
    private AdVideoPolicy policy;
    /**
     * Raw screen coordinates of the latest press and release on any bound view; all bound views
     * share these fields, so a click reports the last touch this object saw.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Measured size of the clicked view, captured when the click is handled.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Optional; told when the download dialog is shown, cancelled or confirmed; null means no
     * notification.
     */
    private AbAdDialogListener mAbAdDialogListener;
    private AbAdInteractionListener abAdInteractionListener;

    /**
     * Restores only the placement id and ad data, in the order writeToParcel writes them; unit,
     * listeners, video state and splash flag come back as defaults.
     */
    protected ABAdNative(Parcel in)
    {
        placementId = in.readString();
        abAdData = in.readParcelable(ABAdData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order must match the Parcel constructor: placement id first, then ad data.
        dest.writeString(placementId);
        dest.writeParcelable(abAdData, 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public ABAdData getAbAdData()
    {
        return abAdData;
    }

    public AbAdNativeUnit getAbAdNativeUnit()
    {
        return abAdNativeUnit;
    }

    /**
     * Required by the Parcelable contract to rebuild instances from a Parcel.
     */
    public static final Creator<ABAdNative> CREATOR = new Creator<ABAdNative>()
    {
        @Override
        public ABAdNative createFromParcel(Parcel in)
        {
            return new ABAdNative(in);
        }

        @Override
        public ABAdNative[] newArray(int size)
        {
            return new ABAdNative[size];
        }
    };

    /**
     * Empty instance; data, placement id and unit are filled in through setters before binding.
     */
    public ABAdNative()
    {
    }

    public void setSplash(boolean splash)
    {
        isSplash = splash;
    }

    /**
     * Each call replaces the remembered policy and video view reference, so a later click forwards
     * the state of the most recent view.
     */
    public View createVideoView(Context context, AdVideoPolicy policy)
    {
        this.policy = policy;
        ADVideoView adVideoView = new ADVideoView(context, getAbAdData(), policy);
        videoViewRef = new WeakReference<>(adVideoView);
        return adVideoView;
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    /**
     * Unit that reports clicks, binds the impression and supplies the click URL; when null those
     * steps are skipped and the click URL stays null.
     */
    public void setAbAdNativeUnit(AbAdNativeUnit abAdNativeUnit)
    {
        this.abAdNativeUnit = abAdNativeUnit;
    }

    /**
     * 广告数据初始化
     *
     * @param abAdData
     */
    public void setAbAdData(ABAdData abAdData)
    {
        this.abAdData = abAdData;
    }

    /**
     * 广告绑定视图,为集合中的View设置触摸与点击事件
     *
     * @param willSkipClick         为true时点击后不执行跳转或下载处理
     * @param showDialog            下载类广告是否先弹出确认对话框
     * @param rootView              根布局
     * @param viewAllMap            需要响应点击事件的View集合
     * @param adImage               广告图片
     * @param adInteractionCallback 广告点击事件返回
     */
    public void bindClickViews(boolean willSkipClick, boolean showDialog, ViewGroup rootView, final Map<AdViewKey, View> viewAllMap, AdImage adImage, final AbAdInteractionListener adInteractionCallback)
    {
        abAdInteractionListener = adInteractionCallback;
        // A null map binds no click views, but the root view is still bound and onAdShow still
        // fires below.
        if (viewAllMap != null)
        {
            Iterator<Map.Entry<AdViewKey, View>> entries = viewAllMap.entrySet().iterator();
            while (entries.hasNext())
            {
                final Map.Entry<AdViewKey, View> entry = entries.next();
                // Null entries are skipped.
                if (entry == null)
                {
                    continue;
                }
                final View clickView = entry.getValue();
                // Returning false from onTouch leaves the event unconsumed, so the view's click
                // listener still runs after the release.
                clickView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // Raw coordinates are relative to the screen, not to the view.
                            downX = event.getRawX();
                            downY = event.getRawY();
                            AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+event.getRawX(),true);
                            AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+event.getRawY(),true);
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            upX = event.getRawX();
                            upY = event.getRawY();
                            AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+event.getRawX(),true);
                            AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+event.getRawY(),true);
                        }
                        return false;
                    }
                });

                clickView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // When ClickGuard.isFastClick(1000L) is true the click is dropped before
                        // any report, navigation or callback.
                        if (ClickGuard.isFastClick(1000L))
                        {
                            return;
                        }
                        // Read at click time, so the size reflects the latest layout pass.
                        viewWidth = clickView.getMeasuredWidth();
                        viewHeight = clickView.getMeasuredHeight();
                        AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+clickView.getMeasuredWidth(),true);
                        AbTukit.log(Keeper.decode(new byte[]{},""),Keeper.decode(new byte[]{},"")+clickView.getMeasuredHeight(),true);
                        if (abAdNativeUnit != null)
                        {
                            // Example: a 600x300 view pressed at (120.7, 450.2) and released at
                            // (121.4, 452.9) reports width 600, height 300, down (120, 450) and up
                            // (121, 452), since the int casts truncate.
                            abAdNativeUnit.reportClick(placementId, adImage, entry.getKey().getFlag(), viewWidth,viewHeight,(int)downX,(int)downY,(int)upX,(int)upY);
                        }
                        AbTukit.log(TAG,Keeper.decode(new byte[]{},""),true);
                        // With willSkipClick set, the click is still reported and the callback
                        // still fires; only navigation or download is skipped.
                        if(!willSkipClick)
                        {
                            handleAdClick(clickView, showDialog, adInteractionCallback);
                        }
                        // onAdClicked gets the landing URL whether or not the click was handled.
                        AdClickEvent event = new AdClickEvent();
                        event.setLandingUrl(abAdData.getLandingUrl());
                        adInteractionCallback.onAdClicked(v,event);
                    }
                });
            }
        }
        AbTukit.log(TAG,Keeper.decode(new byte[]{},"")+placementId,true);
        // Impression binding needs both a unit and a placement id; without them it is skipped but
        // onAdShow still fires.
        if (abAdNativeUnit != null && placementId != null)
        {
            abAdNativeUnit.bindView(rootView, this.placementId, adImage);
        }
        // onAdShow runs once per bind call, with a null argument.
        adInteractionCallback.onAdShow(null);
    }

    /**
     * Dispatches on interact type: 0 takes the landing path, 1 takes the app-download path, and
     * any other value does nothing.
     */
    private void handleAdClick(final View view, boolean showDialog, AbAdInteractionListener adInteractionCallback)
    {
        if (abAdData.getInteractType() == 0)
        {
            AdClickInfo clickInfo = new AdClickInfo();
            clickInfo.SetLandingUrl(abAdData.getLandingUrl());
            // The click URL comes from the unit for this placement, or is null when no unit is
            // set.
            clickInfo.SetClickUrl(abAdNativeUnit == null ? null : abAdNativeUnit.getClickUrl(this.placementId));
            // The first image's URL becomes the show image; a null or empty image list leaves it
            // unset.
            if (abAdData.getImages() != null && abAdData.getImages().size() > 0)
            {
                clickInfo.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
            }
            // Creative type 3 also carries the policy from createVideoView, the video URL, the
            // current playback position if the view is still reachable, and the first image as
            // cover.
            if (abAdData.getCreativeType() == 3)
            {
                clickInfo.SetVideoPolicy(policy);
                clickInfo.SetVideoUrl(abAdData.getVideoUrl());
                // The reference may be cleared between reads, so the local copy is checked again
                // before use.
                if (videoViewRef != null && videoViewRef.get() != null)
                {
                    ADVideoView videoView = videoViewRef.get();
                    if (videoView != null)
                    {
                        clickInfo.SetVideoPos(videoView.getVideoPosition());
                    }
                }
                if (abAdData.getImages() != null && abAdData.getImages().size() > 0)
                {
                    clickInfo.SetCoverImage(abAdData.getImages().get(0));
                }
            }
            // A landing URL starting with either of two prefixes goes to AdActionLauncher; any
            // other URL is opened by AdLinkOpener.
            if (abAdData.getLandingUrl().startsWith(Keeper.decode(new byte[]{},"")) ||
                    abAdData.getLandingUrl().startsWith(Keeper.decode(new byte[]{},"")))
            {
                // The global AdBrightConfig setting picks which launcher entry point is used.
                if (AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled())
                {
                    AdActionLauncher.launchAlt(view.getContext(), clickInfo);
                }
                else
                {
                    AdActionLauncher.launch(view.getContext(), clickInfo);
                }
                // Only an extended listener is handed to the launcher, after the launch call.
                if (adInteractionCallback instanceof AbAdExtendedInteractionListener)
                {
                    AdActionLauncher.setInteractionListener((AbAdExtendedInteractionListener) adInteractionCallback);
                }
            }
            else
            {
                AdLinkOpener.open(view.getContext(), abAdData.getLandingUrl());
            }
        }
        else if (abAdData.getInteractType() == 1)
        {
            // A null landing URL, or one ending in a given suffix, means a direct app download;
            // otherwise the type-0 landing path runs with app details added.
            if (abAdData.getLandingUrl() == null || abAdData.getLandingUrl().endsWith(Keeper.decode(new byte[]{},"")))
            {
                // With showDialog the download starts only from the positive button; the negative
                // button only notifies the listener.
                if (showDialog)
                {
                    AdDialogBuilder builder = new AdDialogBuilder(view.getContext()).build();
                    // The dialog is set non-cancelable and not closable by an outside touch, so
                    // one of the two buttons decides.
                    builder.prepare().setTitle(Keeper.decode(new byte[]{},"")).setMessage(Keeper.decode(new byte[]{},"")).setCancelable(false).setCanceledOnTouchOutside(false)
                            .setNegativeButton(Keeper.decode(new byte[]{},""), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    if (mAbAdDialogListener != null)
                                    {
                                        mAbAdDialogListener.onDialogCancel();
                                    }
                                }
                            })
                            .setPositiveButton(Keeper.decode(new byte[]{},""), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    if (mAbAdDialogListener != null)
                                    {
                                        mAbAdDialogListener.onDialogConfirm();
                                    }
                                    // This check runs after the confirm callback, so the listener
                                    // hears confirm even when no download starts.
                                    if (view.getContext() instanceof Activity && !ActivityUtils.isActivityValid((Activity) view.getContext()))
                                    {
                                        return;
                                    }
                                    // DownloadService gets the download URL, package name and app
                                    // name as three extras.
                                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppDownloadUrl());
                                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppPkg());
                                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppName());
                                    view.getContext().startService(intent);
                                }
                            });
                    // onDialogShow fires right after show(), before the user picks a button.
                    builder.show();
                    if (mAbAdDialogListener != null)
                    {
                        mAbAdDialogListener.onDialogShow();
                    }
                }
                else
                {
                    // Without a dialog, an invalid activity context stops the download; a context
                    // that is not an activity skips this check.
                    if (view.getContext() instanceof Activity && !ActivityUtils.isActivityValid((Activity) view.getContext()))
                    {
                        return;
                    }
                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppDownloadUrl());
                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppPkg());
                    intent.putExtra(Keeper.decode(new byte[]{},""), abAdData.getAppName());
                    view.getContext().startService(intent);
                }
            }
            else
            {
                // On top of the type-0 fields, the payload carries the download URL, icon, title,
                // description, app name and package.
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.SetLandingUrl(abAdData.getLandingUrl());
                clickInfo.SetClickUrl(abAdNativeUnit == null ? null : abAdNativeUnit.getClickUrl(this.placementId));
                clickInfo.SetDownloadUrl(abAdData.getAppDownloadUrl());
                clickInfo.SetIconUrl(abAdData.getIconUrl());
                clickInfo.SetTitle(abAdData.getTitle());
                clickInfo.SetDesc(abAdData.getDescription());
                clickInfo.SetAppName(abAdData.getAppName());
                clickInfo.SetPkgName(abAdData.getAppPkg());
                if (abAdData.getImages() != null && abAdData.getImages().size() > 0)
                {
                    clickInfo.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
                }
                if (abAdData.getCreativeType() == 3)
                {
                    clickInfo.SetVideoPolicy(policy);
                    clickInfo.SetVideoUrl(abAdData.getVideoUrl());
                    if (videoViewRef != null && videoViewRef.get() != null)
                    {
                        ADVideoView videoView = videoViewRef.get();
                        if (videoView != null)
                        {
                            clickInfo.SetVideoPos(videoView.getVideoPosition());
                        }
                    }
                    if (abAdData.getImages() != null && abAdData.getImages().size() > 0)
                    {
                        clickInfo.SetCoverImage(abAdData.getImages().get(0));
                    }
                }
                // Same prefix rule as type 0 chooses between the action screen and a direct link.
                if (abAdData.getLandingUrl().startsWith(Keeper.decode(new byte[]{},"")) ||
                        abAdData.getLandingUrl().startsWith(Keeper.decode(new byte[]{},"")))
                {
                    if (AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled())
                    {
                        AdActionLauncher.launchAlt(view.getContext(), clickInfo);
                    }
                    else
                    {
                        AdActionLauncher.launch(view.getContext(), clickInfo);
                    }
                    if (adInteractionCallback instanceof AbAdExtendedInteractionListener)
                    {
                        AdActionLauncher.setInteractionListener((AbAdExtendedInteractionListener) adInteractionCallback);
                    }
                }
                else
                {
                    AdLinkOpener.open(view.getContext(), abAdData.getLandingUrl());
                }
            }
        }
    }

    /**
     * The dialog buttons read this field when pressed, so a listener set after the dialog opens
     * still gets cancel and confirm.
     */
    public void setAbAdDialogListener(AbAdDialogListener listener)
    {
        this.mAbAdDialogListener = listener;
    }
}
