/*
 * Callback an item adapter invokes so its owner rebuilds views after the data changes.
 */
package com.zalderio.fsb.widget.adapter;

public abstract class AdapterObserver {
    abstract void onChanged();
}
