/*
 * Apply page where the user picks skills in GoodBottomSheetDialog, opened with setActivity(1) and
 * the current five lists. canClick blocks a second dialog until onDismiss. GoodAtClick stores
 * copies of the five returned lists and shows them joined with '、', or goodat_none when all are
 * empty. GoodAtshowToast and GoodAtshowToastFilter show the goodat_max and goodat_filter strings
 * as short toasts.
 */
package com.belvelor.moyin.orders;

import android.content.DialogInterface;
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
 * 申请成为摩主：选择擅长（GoodBottomSheetDialog，ActivityType 1）。
 */
public class ApplyActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    private TextView apply_goodat_text;
    //擅长弹窗打开期间不再重复打开
    private boolean canClick;
    /**
     * The five selected skill categories, all empty until GoodAtClick runs.
     */
    private List<String> goodAt1 = new ArrayList<>(), goodAt2 = new ArrayList<>(), goodAt3 = new ArrayList<>(),
            goodAt4 = new ArrayList<>(), goodAt5 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Set here because the field has no initializer and would otherwise start as false.
        canClick = true;
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftClickListener(v -> finish());
        apply_goodat_text = findViewById(R.id.apply_goodat_text);
        findViewById(R.id.apply_goodat).setOnClickListener(v -> {
            if (canClick) {
                canClick = false;
                GoodBottomSheetDialog dialog = new GoodBottomSheetDialog();
                dialog.setActivity(1);
                dialog.setArray(goodAt1, goodAt2, goodAt3, goodAt4, goodAt5);
                // Shown through the activity's own FragmentManager, whereas the home fragment uses
                // its child manager.
                dialog.show(getSupportFragmentManager(), "GoodBottomSheetDialog");
            }
        });
    }

    /**
     * 擅长弹窗点确定后交回的五类擅长
     */
    public void GoodAtClick(List<String> list1, List<String> list2, List<String> list3, List<String> list4, List<String> list5) {
        // Copies detach the fields from the dialog's lists; a null argument throws.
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
        // For example ["A"], ["B"] and three empty lists show "A、B"; five empty lists show
        // goodat_none.
        apply_goodat_text.setText(all.isEmpty() ? getString(R.string.goodat_none) : TextUtils.join("、", all));
    }

    public void GoodAtshowToast() {
        CToast.getInstance(this, getString(R.string.goodat_max), Toast.LENGTH_SHORT).show();
    }

    public void GoodAtshowToastFilter() {
        CToast.getInstance(this, getString(R.string.goodat_filter), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog in any way lets the skill row open it again.
        canClick = true;
    }
}
