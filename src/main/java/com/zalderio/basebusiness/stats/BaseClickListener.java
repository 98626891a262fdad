/*
 * Routes every View click to onViewClick, the single method subclasses must implement.
 */
package com.zalderio.basebusiness.stats;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
