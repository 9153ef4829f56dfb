/*
 * Shows a vertical pager of videos, filled from Constans.SaveVideoList and opened at the page
 * index given in the intent. VideoPagerAdapter gives each page a player, and playPosition starts
 * the player on a selected page through the pager's inner RecyclerView. While the activity is
 * resumed, and unless type is 3, a Handler chains background fetches of more videos and appends
 * them to the adapter. runThread_data is cleared on resume and set on pause, stop and destroy, so
 * a fetch in flight drops its result. Call invitations go either to RtcCallUtils or to
 * VideoActivity.
 */
package com.belvelor.moyin.videoPlayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.refresh.getListsData;

import java.util.ArrayList;
import java.util.List;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowVideoActivity extends BaseActivity {

    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;
    VideoPagerAdapter videoPagerAdapter;
    List<VideoInfo> dataList=new ArrayList<>();
    /**
     * The start page and the two values passed to getListsData.getVideoInfos; each stays 0 if the
     * intent lacks it.
     */
    int pos,type,DtUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        ButterKnife.bind(this);
        dataList.addAll(com.belvelor.moyin.call.utils.Constans.SaveVideoList);
        Intent intent = getIntent();
        pos=0;
        type=0;
        DtUid=0;
        if (intent!=null) {
            pos = intent.getIntExtra("Current_dtid", 0);
            type = intent.getIntExtra("Current_type", 0);
            DtUid = intent.getIntExtra("Current_dtuid", 0);
        }

        Log.d("视频列表", "待播放 pos = "+pos);
        LinearLayout back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        runThread_data=0;
        getListsData.setVideoId(dataList.size());

        videoPagerAdapter = new VideoPagerAdapter(this,this);
        videoPagerAdapter.setListData(dataList);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setAdapter(videoPagerAdapter);
        viewPager2.setCurrentItem(pos,false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Acts only when the current play position is non-negative and belongs to a player
                // tagged videoPage, as this adapter's players are. Reselecting the page that is
                // already playing is skipped to avoid a restart.
                int index = GSYVideoManager.instance().getPlayPosition();
                if (index >= 0&&GSYVideoManager.instance().getPlayTag().equals("videoPage")){
                    if (position !=index ) {
                        playPosition(position);
                    }
                }
            }
        });

        // Posted so it runs after the pager lays out its pages; before that, the holder lookup in
        // playPosition returns null and nothing plays.
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                playPosition(pos);
            }
        });
    }

    private void playPosition(int position) {
        // ViewPager2 keeps its pages in its first child, a RecyclerView; a page without a bound
        // holder is skipped.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            VideoPagerAdapter.ListHolder listHolder = (VideoPagerAdapter.ListHolder) holder;
            listHolder.videoLayout.startPlayLogic();
        }
    }

    /*更新数据*/
    private void backInsertData(){
        Thread checkData_thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked before and after the blocking fetch, so a result that arrives after
                // onPause or onStop is dropped and polling ends.
                if (runThread_data==1) return;
                List<VideoInfo> infoList = getListsData.getVideoInfos(type,DtUid);
                if (runThread_data==1) return;
                // Only a non-empty result schedules the next fetch, 3000 ms later; a null or empty
                // result stops polling until onResume. Example: on resume, 4 items are appended
                // 1000 ms later, and the next fetch runs 3000 ms after that.
                if (infoList!=null&&infoList.size()>0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoPagerAdapter.addListData(infoList);
                            handler_upData.sendEmptyMessageDelayed(0,3000);
                        }
                    });
                }
            }
        });
        checkData_thread.start();
    }

    /**
     * Any message starts one background fetch; every message is sent with what 0, which onPause
     * removes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler_upData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backInsertData();
        }
    };

    int runThread_data=0;

    @Override
    public void onBackPressed() {
        // True when the back press only left a fullscreen player, so the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        runThread_data=0;
        if (type!=3)
            handler_upData.sendEmptyMessageDelayed(0,1000);
        GSYVideoManager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        runThread_data=1;
    }

    @Override
    public void onPause() {
        super.onPause();
        runThread_data=1;
        // A poll still queued would run beside the one onResume starts.
        handler_upData.removeMessages(0);
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        runThread_data=1;
        // Frees every player GSYVideoManager holds, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        Log.d("生命周期", "首页接收响应 onRemoteInvitationReceived");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When a call is already active and this invite names a different ChanId,
                    // RtcCallUtils handles it and this screen stays. Otherwise, including when the
                    // content fails to parse as JSON or lacks ChanId, VideoActivity opens with
                    // RecCall set.
                    JSONObject jsonObject=new JSONObject(remoteInvitation.getContent());
                    if (com.belvelor.moyin.call.utils.Constans.APP_BACK_ISCALLING!=0&& !com.belvelor.moyin.call.utils.Constans.nowCallChanId.equals(jsonObject.getString("ChanId"))){
                        RtcCallUtils.RemoteInvitationReceived(remoteInvitation);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("生命周期", "首页接收响应 onRemoteInvitationReceived-准备跳转");

                Intent intent=new Intent(ShowVideoActivity.this, VideoActivity.class);
                intent.putExtra("RecCall", true);
                startActivity(intent);
            }
        });
    }
}
