/*
 * Order settings page that keeps skills, introduction and price in fields and mirrors them in
 * three TextViews. Skills go through GoodBottomSheetDialog opened with setActivity(0) and come
 * back in GoodAtClick; canClick locks the row until onDismiss. Introduction and price are edited
 * in addIntrosuctionActivity and addPriceActivity, which receive the current value and return a
 * new one through onActivityResult. The last two rows only open other pages.
 */
package com.belvelor.moyin.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelor.moyin.CToast;
import com.belvelor.moyin.R;
import com.belvelor.moyin.call.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单设置：擅长（GoodBottomSheetDialog，ActivityType 0）、个人简介、价格、后台权限和信用分规则。
 */
public class getOrderSetActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    private TextView set_goodat_text, set_introduction_text, set_price_text;
    //擅长弹窗打开期间不再重复打开
    private boolean canClick;
    private List<String> goodAt1 = new ArrayList<>(), goodAt2 = new ArrayList<>(), goodAt3 = new ArrayList<>(),
            goodAt4 = new ArrayList<>(), goodAt5 = new ArrayList<>();
    /**
     * Empty until the introduction page returns one.
     */
    private String introduction = "";
    /**
     * Price shown until the price page returns a new value.
     */
    private int price = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_set);
        canClick = true;
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftClickListener(v -> finish());
        set_goodat_text = findViewById(R.id.set_goodat_text);
        set_introduction_text = findViewById(R.id.set_introduction_text);
        set_price_text = findViewById(R.id.set_price_text);
        set_price_text.setText(String.valueOf(price));

        findViewById(R.id.set_goodat).setOnClickListener(v -> {
            if (canClick) {
                canClick = false;
                GoodBottomSheetDialog dialog = new GoodBottomSheetDialog();
                // Passes 0, the same value the home fragment uses; ApplyActivity passes 1.
                dialog.setActivity(0);
                dialog.setArray(goodAt1, goodAt2, goodAt3, goodAt4, goodAt5);
                dialog.show(getSupportFragmentManager(), "GoodBottomSheetDialog");
            }
        });
        findViewById(R.id.set_introduction).setOnClickListener(v -> {
            Intent intent = new Intent(this, addIntrosuctionActivity.class);
            intent.putExtra("introduction_text", introduction);
            // The current text is sent so the editor starts from it.
            startActivityForResult(intent, 1001);
        });
        findViewById(R.id.set_price).setOnClickListener(v -> {
            Intent intent = new Intent(this, addPriceActivity.class);
            intent.putExtra("price_text", price);
            // Sent as an int extra, so the price page has to read it as an int.
            startActivityForResult(intent, 1003);
        });
        findViewById(R.id.set_root).setOnClickListener(v -> startActivity(new Intent(this, getOrderRootActivity.class)));
        findViewById(R.id.set_credit).setOnClickListener(v -> startActivity(new Intent(this, CreditRuleActivity.class)));
    }

    /**
     * 简介页返回 1001（getIntroduction），价格页返回 1003（getPrice）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page closed without a result Intent changes nothing.
        if (data == null) return;
        // Branches on resultCode rather than requestCode, so each child page must set 1001 or 1003
        // as its result code.
        if (resultCode == 1001) {
            introduction = data.getStringExtra("getIntroduction");
            // An empty introduction shows the introduction_none text.
            set_introduction_text.setText(introduction.equals("") ? getString(R.string.introduction_none) : introduction);
        } else if (resultCode == 1003) {
            // If the getPrice extra is missing, the current price stays.
            price = data.getIntExtra("getPrice", price);
            set_price_text.setText(String.valueOf(price));
        }
    }

    /**
     * 擅长弹窗点确定后交回的五类擅长
     */
    public void GoodAtClick(List<String> list1, List<String> list2, List<String> list3, List<String> list4, List<String> list5) {
        goodAt1 = new ArrayList<>(list1);
        goodAt2 = new ArrayList<>(list2);
        goodAt3 = new ArrayList<>(list3);
        goodAt4 = new ArrayList<>(list4);
        goodAt5 = new ArrayList<>(list5);
        List<String> all = new ArrayList<>(goodAt1);
        all.addAll(goodAt2);
        all.addAll(goodAt3);
        all.addAll(goodAt4);
        all.addAll(goodAt5);
        // For example ["A"], [], ["B"] and two empty lists show "A、B"; all empty shows
        // goodat_none.
        set_goodat_text.setText(all.isEmpty() ? getString(R.string.goodat_none) : TextUtils.join("、", all));
    }

    public void GoodAtshowToast() {
        CToast.getInstance(this, getString(R.string.goodat_max), Toast.LENGTH_SHORT).show();
    }

    public void GoodAtshowToastFilter() {
        CToast.getInstance(this, getString(R.string.goodat_filter), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Re-enables the skill row once the dialog closes.
        canClick = true;
    }
}
