// Stand-in for the radish base library's interface OnDialogViewClickListener, written from the app's calls.
package com.radish.baselibrary.dialog;

import android.view.View;

public interface OnDialogViewClickListener {
    void onClick(RadishDialog dialog, View v);
}
