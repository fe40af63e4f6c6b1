/*
 * Base class that keeps the Context given at construction for its subclasses.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;

public abstract class ContextHolder {
    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
