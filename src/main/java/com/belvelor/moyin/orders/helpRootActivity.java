/*
 * Static help page from activity_help_root; the title bar's left button and its title both close
 * it.
 */
package com.belvelor.moyin.orders;

import android.os.Bundle;

import com.belvelor.moyin.R;
import com.belvelor.moyin.call.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 后台权限设置帮助：说明三项权限怎么开启。
 */
public class helpRootActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_root);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftClickListener(v -> finish());
        titleBar.setOnTitleClickListener(v -> finish());
    }
}
