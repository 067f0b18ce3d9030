/*
 * Sets up the toolbar in the theme colour with a back button. On send, it checks the text and
 * hands it to a chooser as a plain-text share, then closes the screen once the chooser is
 * launched.
 */
package com.brinono.androidcamera.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.view.ThemeUtils;
import com.brinono.common.utils.view.ToastUtil;

/**
 * The suggestion screen: the user writes a suggestion and sends it with any app that takes text.
 */
public class SuggestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        findViewById(R.id.toolbar).setBackgroundColor(ThemeUtils.getThemeColor(mContext));
        TextView title = findViewById(R.id.title);
        title.setText(R.string.suggestion);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Captured by the send listener below, which reads it at click time rather than at setup.
        EditText input = findViewById(R.id.suggestion_input);
        findViewById(R.id.suggestion_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of sending.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.getInstance().show(getString(R.string.suggestion_empty));
                    return;
                }
                // The subject is the suggestion title string and the body is the trimmed text, so
                // the receiving app gets no extra formatting.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggestion));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, getString(R.string.suggestion_send)));
                // Finishes right after launching the chooser, so the typed text is lost if the
                // user backs out without sending.
                finish();
            }
        });
    }

}
