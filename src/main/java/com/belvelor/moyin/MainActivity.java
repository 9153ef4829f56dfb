/*
 * Launch page that inflates activity_main and puts the MainSceneActivity fragment into the
 * main_fragment container. Because it extends BaseActivity, it also receives incoming call
 * invitations while it is in front.
 */
package com.belvelor.moyin;

import android.os.Bundle;

import com.belvelor.moyin.MainScene.MainSceneActivity;
import com.belvelor.moyin.call.BaseActivity;

/**
 * 启动页：显示首页 MainSceneActivity（一个 Fragment）。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 重建时 FragmentManager 会自己恢复首页，只在第一次创建时添加
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment, new MainSceneActivity())
                    .commit();
        }
    }
}
