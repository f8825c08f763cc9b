// Stand-in for the SpotsDialog library (not served here): its Builder gives a plain
// ProgressDialog, whose message can change while it shows.
package com.satyajit.thespotsdialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class SpotsDialog {

    public static class Builder {
        private Context context;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
