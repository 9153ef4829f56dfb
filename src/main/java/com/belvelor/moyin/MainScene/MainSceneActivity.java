/*
 * Home-screen fragment that sends button taps to other pages and keeps five skill selections.
 * Tapping the skill row opens GoodBottomSheetDialog2 through the child FragmentManager. canClick
 * blocks a second dialog until onDismiss sets it back. GoodAtClick takes the five chosen lists,
 * keeps copies and shows them joined with '、', or the goodat_all text when all are empty. The
 * video button fetches the first batch on a background thread, hands it over through
 * Constans.SaveVideoList and starts ShowVideoActivity on the UI thread.
 */
package com.belvelor.moyin.MainScene;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belvelor.moyin.AgreementScene.UserAgreementActivity;
import com.belvelor.moyin.CToast;
import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.orders.ApplyActivity;
import com.belvelor.moyin.orders.getOrderSetActivity;
import com.belvelor.moyin.refresh.getListsData;
import com.belvelor.moyin.talkScene.GoodBottomSheetDialog2;
import com.belvelor.moyin.talkScene.fastOrderActivity;
import com.belvelor.moyin.videoPlayer.ShowVideoActivity;
import com.belvelor.moyin.videoPlayer.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（Fragment）：擅长筛选，以及各页面的入口。
 */
public class MainSceneActivity extends Fragment implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Shows the joined skill names; only GoodAtClick rewrites it.
     */
    private TextView main_goodat_text;
    //擅长弹窗打开期间不再重复打开
    private boolean canClick = true;
    //已选的擅长，五类
    private List<String> goodAt1 = new ArrayList<>(), goodAt2 = new ArrayList<>(), goodAt3 = new ArrayList<>(),
            goodAt4 = new ArrayList<>(), goodAt5 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_scene, container, false);
        main_goodat_text = view.findViewById(R.id.main_goodat_text);
        view.findViewById(R.id.main_goodat).setOnClickListener(this);
        view.findViewById(R.id.main_apply).setOnClickListener(this);
        view.findViewById(R.id.main_order_set).setOnClickListener(this);
        view.findViewById(R.id.main_fast_order).setOnClickListener(this);
        view.findViewById(R.id.main_agreement).setOnClickListener(this);
        view.findViewById(R.id.main_video).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_goodat) {
            // If onDismiss is never delivered, canClick stays false and the skill row does nothing
            // from then on.
            if (canClick) {
                canClick = false;
                // 通过子 FragmentManager 显示，弹窗确定时交回给本页的 GoodAtClick
                GoodBottomSheetDialog2 dialog = new GoodBottomSheetDialog2();
                // Passes 0, the same value getOrderSetActivity passes; ApplyActivity passes 1.
                dialog.setActivity(0);
                // The current lists are handed over as they are, not copied; GoodAtClick later
                // replaces the fields with fresh copies.
                dialog.setArray(goodAt1, goodAt2, goodAt3, goodAt4, goodAt5);
                dialog.show(getChildFragmentManager(), "GoodBottomSheetDialog2");
            }
        } else if (id == R.id.main_apply) {
            startActivity(new Intent(getActivity(), ApplyActivity.class));
        } else if (id == R.id.main_order_set) {
            startActivity(new Intent(getActivity(), getOrderSetActivity.class));
        } else if (id == R.id.main_fast_order) {
            startActivity(new Intent(getActivity(), fastOrderActivity.class));
        } else if (id == R.id.main_agreement) {
            startActivity(new Intent(getActivity(), UserAgreementActivity.class));
        } else if (id == R.id.main_video) {
            openVideos();
        }
    }

    /**
     * 子线程取第一批视频放进 Constans.SaveVideoList，再打开视频页
     */
    private void openVideos() {
        // Captured on the UI thread, because requireActivity throws once the fragment is detached;
        // the background work then uses this Activity rather than the fragment.
        final Activity activity = requireActivity();
        // Read from resources here, so the worker thread only needs the int.
        final int dtUid = getResources().getInteger(R.integer.main_video_uid);
        new Thread(() -> {
            // getListsData keeps a static offset; without this reset, a second tap would continue
            // after the previous batch instead of starting at the first video.
            getListsData.setVideoId(0);
            List<VideoInfo> list = getListsData.getVideoInfos(0, dtUid);
            activity.runOnUiThread(() -> {
                // null means the request failed and an empty list means no videos; both end with
                // the toast and no page opens.
                if (list == null || list.isEmpty()) {
                    CToast.getInstance(activity, "暂无视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list goes through a shared static field, not through the Intent extras.
                Constans.SaveVideoList = list;
                Intent intent = new Intent(activity, ShowVideoActivity.class);
                intent.putExtra("Current_dtid", 0);
                intent.putExtra("Current_type", 0);
                intent.putExtra("Current_dtuid", dtUid);
                activity.startActivity(intent);
            });
        }).start();
    }

    /**
     * 擅长弹窗点确定后交回的五类擅长；都为空即“不限”
     */
    public void GoodAtClick(List<String> list1, List<String> list2, List<String> list3, List<String> list4, List<String> list5) {
        // Copies detach these fields from the caller's lists; a null argument would make the
        // ArrayList constructor throw.
        goodAt1 = new ArrayList<>(list1);
        goodAt2 = new ArrayList<>(list2);
        goodAt3 = new ArrayList<>(list3);
        goodAt4 = new ArrayList<>(list4);
        goodAt5 = new ArrayList<>(list5);
        // Joined in category order 1 to 5, for example ["A"], [], ["B","C"], [], [] becomes
        // "A、B、C".
        List<String> all = new ArrayList<>(goodAt1);
        all.addAll(goodAt2);
        all.addAll(goodAt3);
        all.addAll(goodAt4);
        all.addAll(goodAt5);
        main_goodat_text.setText(all.isEmpty() ? getString(R.string.goodat_all) : TextUtils.join("、", all));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called when the skill dialog closes, which allows the row to open it again.
        canClick = true;
    }
}
