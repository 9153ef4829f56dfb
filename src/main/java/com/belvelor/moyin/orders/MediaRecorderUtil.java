/*
 * Records microphone audio into an AAC-encoded MPEG-4 file in a folder on external storage, then
 * plays it back. The constructor fully prepares the recorder. startRecorder begins capture.
 * stopRecorder ends it, releases the recorder and loads the finished file into the player, after
 * which playRecorder and stopPlayRecorder can replay it. Int-returning methods return 0 when the
 * object they need is null and 1 otherwise.
 */
package com.belvelor.moyin.orders;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaRecorderUtil {
    private MediaRecorder mMediaRecorder;
    private File audioFile;
    private MediaPlayer player;
    private String filePath;

/**
 * 创建录音工具并准备录音
 * @param fileName 生成的文件名
 * filePath-文件路径
 * */
    public MediaRecorderUtil(String fileName) {
        try {
            player = new MediaPlayer();
            //1.创建MediaRecorder
            mMediaRecorder = new MediaRecorder();
            //2.设置录音的声音来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //3.设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);


//4.设置声音的编码格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            File audioDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/moyinAudio_files/");
            // mkdir creates only the last folder level, and an existing folder is left unchanged.
            audioDir.mkdir();
            // For example, fileName "take1" gives a path ending in "/moyinAudio_files/take1.m4a".
            filePath = audioDir.getAbsolutePath() + "/" + fileName + ".m4a";
            Log.d("moyin_mediaRecorder", "准备创建的文件路径：" + filePath);
            File file = new File(filePath);
            if (file.exists())
            {
                file.delete();
                Log.d("moyin_mediaRecorder", "删除已存在的文件：" + filePath);
            }
            file.createNewFile();
            filePath = file.getAbsolutePath();
            Log.d("moyin_mediaRecorder", "文件新创建的路径：" + filePath);
            mMediaRecorder.setOutputFile(filePath);
            //文件已存在则删除后重新创建，再将其路径设置
            //给mediarecorder,准备。
            mMediaRecorder.prepare();
        } catch (IOException e) {
            Log.d("moyin_mediaRecorder", "文件创建或mediarecorder出错：" + e.getMessage());
            // Nulling the recorder here makes startRecorder return 0 instead of starting an
            // unprepared recorder.
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath="";
        }
    }

    //开始录音
    public int startRecorder() {
        // The recorder is also nulled by stopRecorder, so each instance records only once.
        if (mMediaRecorder == null) {
            return 0;
        }
        mMediaRecorder.start();
        return 1;
    }

//停止录音
    public void stopRecorder(MediaPlayer.OnCompletionListener listener) {
        // Stopping before release finalises the file, so the player below can read a complete
        // recording.
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;

        //下面准备MediaPlayer中的资源去播放刚刚录制的声音
        player.setOnCompletionListener(listener);
        try {
            // The data source is set only after recording ends, since the file is incomplete until
            // then.
            player.setDataSource(filePath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            // A null player makes playRecorder and stopPlayRecorder return 0.
            player= null;
        }
    }

    //播放录音
    public int  playRecorder(){
        if(player==null) return 0;
        player.start();
        return  1;
    }

//停止播放录音
    public int  stopPlayRecorder(){
        if(player==null) return 0;
        player.stop();
        // A stopped player is prepared again, so playRecorder can replay the recording.
        try {
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player= null;
        }
        return  1;
    }


//释放mediarecorder资源  释放mediaplayer资源
    public  void  release(){
        // Null checks let this run after stopRecorder or after a failed setup.
        if(mMediaRecorder!=null){
            mMediaRecorder.release();
            mMediaRecorder=null;
        }
        if(player!=null){
            player.release();
            player=null;
        }
    }

//获取录音的声音文件最终路径
    public String getFilePath(){
        return  filePath;
    }


}
