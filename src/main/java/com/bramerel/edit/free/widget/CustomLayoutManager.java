package com.bramerel.edit.free.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The horizontal layout of the editor's item strips (filter list). */
public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
