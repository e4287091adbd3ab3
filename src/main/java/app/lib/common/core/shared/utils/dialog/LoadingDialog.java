package app.lib.common.core.shared.utils.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The untitled loading dialog shown while an ad or a call is on its way. The caller builds the
 * Dialog itself from the Builder's context and cancelable flag and keeps it in the static dialog.
 */
public class LoadingDialog {

    public static Dialog dialog;

    public static class Builder {
        public Context context;
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Closes the shown dialog, if any, and forgets it. */
        public void dismiss() {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
    }
}
