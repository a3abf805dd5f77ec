// Stand-in for MaterialStyledDialogs: a material-dialogs MaterialDialog whose custom view is a
// coloured header (with the title in it for HEADER_WITH_TITLE), then the description, plus the
// dialog's positive button.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {

        private final Context context;
        private int titleRes;
        private int descriptionRes;
        private int positiveTextRes;
        private boolean cancelable = true;
        private Style style = Style.HEADER_WITH_TITLE;
        private int headerColorRes;
        private MaterialDialog.SingleButtonCallback positiveCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDescription(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        public Builder setPositiveText(int positiveTextRes) {
            this.positiveTextRes = positiveTextRes;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColorRes = colorRes;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .customView(buildContent(), true)
                    .cancelable(cancelable);
            if (positiveTextRes != 0) {
                builder.positiveText(positiveTextRes);
            }
            if (positiveCallback != null) {
                builder.onPositive(positiveCallback);
            }
            return builder.show();
        }

        private View buildContent() {
            int padding = dp(24);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            TextView header = new TextView(context);
            header.setMinHeight(dp(96));
            header.setGravity(Gravity.BOTTOM | Gravity.START);
            header.setPadding(padding, padding, padding, padding);
            header.setBackgroundColor(headerColorRes != 0
                    ? ContextCompat.getColor(context, headerColorRes) : Color.DKGRAY);
            header.setTextColor(Color.WHITE);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(header, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // This stub shows no title at all for any style other than HEADER_WITH_TITLE. The
            // library instead shows the title below the header when the header holds an icon.
            if (titleRes != 0 && style == Style.HEADER_WITH_TITLE) {
                header.setText(titleRes);
            }

            if (descriptionRes != 0) {
                TextView description = new TextView(context);
                description.setPadding(padding, padding, padding, padding);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setText(descriptionRes);
                content.addView(description);
            }
            return content;
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
