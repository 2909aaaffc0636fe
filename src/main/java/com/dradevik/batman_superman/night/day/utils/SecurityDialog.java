/*
 * Builds the content view for a security dialog from a layout. The privacy policy label in it is
 * underlined and opens WebActivity with the string extra type set to private when tapped. The
 * caller attaches the returned view to whatever dialog shows it.
 */
package com.dradevik.batman_superman.night.day.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.activities.WebActivity;

public class SecurityDialog {

    public static View getView(final Context context) {
        View dialogView = View.inflate(context, R.layout.security_dialog, null);
        TextView tvPrivacyPolicy = (TextView) dialogView.findViewById(R.id.privacy_policy_text);
        SpannableString contentPrivacyPolicy = new SpannableString(
                dialogView.getResources().getString(R.string.settings_privacy_policy_name)
        );
        // Covers offsets 0 to the full length, so the whole label is underlined. With flags 0 the
        // span uses the default behaviour.
        contentPrivacyPolicy.setSpan(new UnderlineSpan(), 0, contentPrivacyPolicy.length(), 0);
        tvPrivacyPolicy.setText(contentPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new-task flag is set, so the context passed to getView should be an Activity
                // for startActivity to work.
                final Intent browserIntent = new Intent(context, WebActivity.class);
                browserIntent.putExtra("type", "private");
                context.startActivity(browserIntent);
            }
        });
        return dialogView;
    }
}
