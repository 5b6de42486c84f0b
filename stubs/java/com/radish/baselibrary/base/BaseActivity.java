// Stand-in for the radish base library's class BaseActivity, written from the app's calls.
package com.radish.baselibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.radish.baselibrary.utils.ActivityCollector;

public abstract class BaseActivity extends AppCompatActivity {
    protected LinearLayout llRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        initLayoutBefore();
        llRoot = new LinearLayout(this);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        int layout = initLayout();
        if (layout != 0) {
            View content = LayoutInflater.from(this).inflate(layout, llRoot, false);
            llRoot.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        setContentView(llRoot);
        initLayoutAfter();
        initBundle();
        initTitle();
        initView();
        initListener();
        initData();
    }

    protected void initLayoutBefore() {
    }

    protected void initLayoutAfter() {
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
