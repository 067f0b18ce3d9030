/*
 * Shows the screen for R.string.secret_statement: inflates its layout, tints the toolbar with the
 * theme color, sets the title, and closes when the back button is tapped.
 */
package com.brinono.androidcamera.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.view.ThemeUtils;

public class SecretStatementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_statement);

        View toolbar = findViewById(R.id.toolbar);
        // The color is read once here, when the screen is created.
        toolbar.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
        TextView title = findViewById(R.id.title);
        title.setText(R.string.secret_statement);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
