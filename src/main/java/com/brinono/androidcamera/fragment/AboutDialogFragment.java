/*
 * Shows the about dialog with no title bar. Its title, creator and contact lines come from string
 * resources, and its version line joins the version label with the name that CommonUtils reads for
 * the host activity.
 */
package com.brinono.androidcamera.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.CommonUtils;

public class AboutDialogFragment extends DialogFragment {

    /**
     * An empty public constructor is needed so the framework can re-create the fragment.
     */
    public AboutDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar. It is done here because onCreateView runs before the
        // dialog's content is set, and a window feature must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.about_dialog_layout, container, false);
        ((TextView) view.findViewById(R.id.about_title)).setText(R.string.about);
        ((TextView) view.findViewById(R.id.about_version_code)).setText(getString(R.string.version) + CommonUtils.getVersionName(getActivity()));
        ((TextView) view.findViewById(R.id.about_creator)).setText(R.string.creator);
        ((TextView) view.findViewById(R.id.about_contact)).setText(R.string.contact);
        return view;
    }
}
