// Stand-in for the radish base library's class RadishDialog, written from the app's calls.
package com.radish.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class RadishDialog extends Dialog {

    public RadishDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setClick(int viewId, final OnDialogViewClickListener listener) {
        View view = findViewById(viewId);
        if (view == null) return;
        view.setOnClickListener(listener == null ? null : v -> listener.onClick(RadishDialog.this, v));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean canceledOnTouchOutside = true;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<OnDialogViewClickListener> clicks = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFullWidth() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setFromBottom(boolean fromBottom) {
            if (fromBottom) gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            return this;
        }

        public Builder setFromRight(boolean fromRight) {
            if (fromRight) gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setClick(int viewId, OnDialogViewClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public RadishDialog create() {
            RadishDialog dialog = new RadishDialog(context);
            if (layoutRes != 0) dialog.setContentView(layoutRes);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setGravity(gravity);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            for (int i = 0; i < texts.size(); i++) {
                View v = dialog.findViewById(texts.keyAt(i));
                if (v instanceof TextView) ((TextView) v).setText(texts.valueAt(i));
            }
            for (int i = 0; i < clicks.size(); i++) {
                dialog.setClick(clicks.keyAt(i), clicks.valueAt(i));
            }
            return dialog;
        }

        public RadishDialog show() {
            RadishDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
