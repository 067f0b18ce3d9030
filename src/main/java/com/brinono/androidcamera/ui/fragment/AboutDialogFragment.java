/*
 * Shows a title-less about dialog with the app version, creator and contact text, plus buttons
 * that open the update flow, copy a fixed number to the clipboard, or close the host activity.
 * When the view is created, it also queries a remote version endpoint in the background. A status
 * of 1 stores the returned ad gap time and shows the new-version view only when the server's code
 * is higher than the installed version code. The reply arrives off the main thread, so the
 * visibility change is posted back to the view.
 */
package com.brinono.androidcamera.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.AdConfig;
import com.brinono.androidcamera.utils.UpdateHelper;
import com.brinono.androidcamera.utils.AppVersionUtil;
import com.brinono.androidcamera.ui.BaseApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AboutDialogFragment extends DialogFragment {
    private View mRootView;
    private TextView newVersionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, and that
        // happens only after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView=inflater.inflate(R.layout.about_dialog_layout,container,false);
        initViews();
        // Must follow initViews, because the network callback writes to newVersionView, which
        // initViews assigns.
        checkVersion();
        return mRootView;
    }
    private void initViews(){
        TextView versionView=(TextView)mRootView.findViewById(R.id.about_version_code);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) versionView.getLayoutParams();
        // The cast requires the version view's parent to be a LinearLayout. The width is 80
        // percent of the screen width, so 1080 px gives 864 px.
        params.width=(int)(BaseApp.screenWidth*0.8);
        versionView.setLayoutParams(params);
        versionView.setText(getString(R.string.version) + AppVersionUtil.getVersionName(getActivity()));
        ((TextView)mRootView.findViewById(R.id.about_creator)).setText(R.string.creator);
        ((TextView)mRootView.findViewById(R.id.about_contact)).setText(R.string.contact);
        newVersionView = (TextView)mRootView.findViewById(R.id.about_newVersion);
        newVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateHelper.openUpdate(getActivity());
            }
        });
        mRootView.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // The copied text and the toast message repeat the same literal, so change
                    // both together.
                    ClipData mClipData = ClipData.newPlainText(null, "100000000");
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(getActivity(), "已经将(100000000)放到剪贴板", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRootView.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the whole host activity rather than just dismissing the dialog.
                getActivity().finish();
            }
        });
    }
    private void checkVersion(){
        Request request = new Request.Builder().url("http://update.example/index.php/CheckVersion/getVersion").build();
        // enqueue returns at once, and the callbacks run later on OkHttp's worker threads.
        BaseApp.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A read or JSON error, or a missing key, falls into the catch below and
                    // leaves the view as it was.
                    String s = response.body().string();
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.getInt("status") == 1) {
                        int show = jsonObject.getInt("show_ad_gap_time");
                        AdConfig.setShowAdGapTime(show,false);
                        // For example, a server code of 12 against an installed code of 11 gives
                        // VISIBLE, while an equal or lower code gives GONE.
                        final int visibility = jsonObject.getInt("code") > AppVersionUtil.getVersionCode(getActivity()) ? View.VISIBLE : View.GONE;
                        // post moves the change to the UI thread, because views may only be
                        // changed there.
                        newVersionView.post(new Runnable() {
                            @Override
                            public void run() {
                                newVersionView.setVisibility(visibility);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
