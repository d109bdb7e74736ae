/*
 * Builds and shows a fresh privacy dialog on each call, unless the saved "mstate" value already
 * equals 6. The dialog cannot be dismissed by back or by touching outside it, so it only closes
 * through its two buttons. Each button reports the choice to the listener through rule(true) or
 * rule(false). In the content text, the two bracketed titles become coloured clickable spans that
 * call the listener's matching method. When the dialog is skipped, no listener method is called at
 * all.
 */
package com.zenrirex.catlight.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenrirex.catlight.R;

/**
 * Shows the privacy dialog until the user has agreed once (prefs "wujay", "mstate" = 6, which the
 * listener's rule(true) stores).
 */
public class PolicyUtil {
    private static final PolicyUtil INSTANCE = new PolicyUtil();

    public interface RuleListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void rule(boolean isAgree);
    }

    public static PolicyUtil getInstance() {
        return INSTANCE;
    }

    public void showRuleDialog(Context context, String title, String content, int colorRes, RuleListener listener) {
        // When the stored value is 6, the method returns before any view is built, so the caller
        // gets no callback on this path.
        if (context.getSharedPreferences("wujay", Context.MODE_PRIVATE).getInt("mstate", 0) == 6) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_policy);
        // A transparent window background lets the layout's own drawn background and corners show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        SpannableString text = new SpannableString(content);
        int color = ContextCompat.getColor(context, colorRes);
        // Only the first occurrence of each title is linked; if a title is missing from the
        // content, link returns and that text stays plain.
        link(text, "《用户协议》", color, listener::onUserAgreementClick);
        link(text, "《隐私政策》", color, listener::onPrivacyPolicyClick);
        TextView tvText = dialog.findViewById(R.id.tv_text);
        tvText.setText(text);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the titles would be coloured but not clickable.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that finishes the
            // activity or opens another screen does not leave the dialog showing.
            dialog.dismiss();
            listener.rule(true);
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.rule(false);
        });
        dialog.show();
    }

    private static void link(SpannableString text, String word, int color, Runnable onClick) {
        // The search runs on the plain text, so the span covers exactly word.length() characters
        // from the first match.
        int start = text.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The span colour replaces the default link colour, and the underline is turned
                // off so the titles read as styled words.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
