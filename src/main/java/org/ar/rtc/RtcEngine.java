package org.ar.rtc;

import android.content.Context;
import android.view.TextureView;

import java.util.concurrent.ConcurrentHashMap;

import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.video.ARVideoFrame;
import org.ar.rtc.video.VideoCanvas;
import org.webrtc.ARAudioManager;
import org.webrtc.TextureViewRenderer;

/**
 * Base of the engine API. At most one RtcEngineImpl is live at a time: create hands out the one
 * held in mInstance until destroy clears it.
 */
public abstract class RtcEngine {
  /**
   * CreateRendererView also reads this to borrow the engine's EGL context.
   */
  private static RtcEngineImpl mInstance;

  protected VideoCanvas m_local_video_canvas;
  /**
   * A concurrent map, so entries can be read and changed from several threads without an outside
   * lock.
   */
  protected ConcurrentHashMap<String, VideoCanvas> m_remote_render_list = new ConcurrentHashMap<String, VideoCanvas>();
  /**
   * Holds a render_mode value in the same numbering as setLocalRenderMode's argument. 1 is only
   * the starting value.
   */
  protected int m_localRenderMode = 1;//RENDER_MODE_FIT, RENDER_MODE_HIDDEN, RENDER_MODE_ADAPTIVE
  protected int m_localRenderMirrorMode = 1;// VIDEO_MIRROR_MODE_AUTO，VIDEO_MIRROR_MODE_DISABLED，VIDEO_MIRROR_MODE_ENABLED

  protected ARAudioManager.AudioDevice curAudioDevice;
  protected boolean isOpenEarMonitoring = false;
  protected boolean isOpeningEarMonitoring = false;


  /**
   * 根据唯一参数创建引擎实例
   *
   * @param context 传入 Application Context
   * @return 成功返回引擎对象，失败返回null
   */
  public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
    // Returns null when there is no context or the native libraries fail to load. It returns
    // before touching mInstance, so an existing engine is left as it was.
    if (context == null || !RtcEngineImpl.initializeNativeLibs()) return null;

    // Because create is synchronized, this check and the construction are atomic among callers, so
    // concurrent calls still end with a single instance.
    if (mInstance == null) {
      mInstance = new RtcEngineImpl(context, appId, handler);
    } else {
      // A repeat call builds no new engine. The existing one is reinitialized with the new
      // context, appId and handler, and every caller gets the same object.
      mInstance.reinitialize(context, appId, handler);
    }

    return mInstance;
  }

  public static TextureView CreateRendererView(Context context) {
    TextureViewRenderer renderer = new TextureViewRenderer(context);
    // The view is bound to the engine's shared EGL context only when an engine exists. A view made
    // before create comes back uninitialized.
    if (mInstance != null) {
      renderer.init(mInstance.getEglBase().getEglBaseContext(), null);
    }
    return renderer;
  }

  /**
   * Returns 0 after tearing down the live engine and -1 when there is none. A second call just
   * sees null and returns -1.
   */
  public static synchronized int destroy() {
    if (mInstance != null) {
      // Tear down before dropping the reference, so the teardown runs while the object is still
      // reachable.
      mInstance.doDestroy();
      mInstance = null;
      // Only a request; the VM may ignore it.
      System.gc();
      return 0;
    }
    return -1;
  }

  /**
   * A fixed string; the native library is not asked.
   */
  public static String getSdkVersion() {
    return "4.1.0.2";
  }


  /**
   * 获取底层引擎句柄
   */
  abstract public long getNativehanlde();

  /**
   * 释放运行时占用的资源，一般在应用退出前调用
   *
   * @return 0：方法调用成功<br>
   */
  abstract protected int release();


  /**
   * 根据错误码输出简要错误描述
   *
   * @param error 错误码
   * @return 简要错误描述
   */
  abstract public String getErrorDescription(int error);

  /* for call api only */

  /**
   * 获取本次通话callId
   *
   * @return callId
   */
  abstract public String getCallId();

  /**
   * 开启或关闭本地语音功能
   *
   * @param enabled true表示开启，false表示关闭
   * @return 0：方法调用成功<br>
   */
  abstract public int enableLocalAudio(boolean enabled);

  /**
   * 加入指定频道
   *
   * @param token        token
   * @param channelName  频道号
   * @param optionalInfo 备用参数
   * @param optionalUid  备用参数
   * @return 0:成功
   */
  abstract public int joinChannel(String token, String channelName, String optionalInfo, String optionalUid);

  /**
   * 更换token
   *
   * @param token 新的token
   * @return 0:成功
   */
  abstract public int renewToken(String token);

  /**
   * 切换频道
   *
   * @param token       新的token
   * @param channelName 新的频道号
   * @return 0:成功
   */
  abstract public int switchChannel(String token, String channelName);

  /**
   * 离开指定频道
   *
   * @return 0:成功
   */
  abstract public int leaveChannel();

  /**
   * 创建频道实例
   *
   * @param channelName 频道号
   * @return RtcChannel 实例
   */
  abstract public RtcChannel createRtcChannel(String channelName);

  /**
   * 启用说话者音量提示。
   *
   * @param interval       用来设置返回 onAudioVolumeIndication 回调的时间间隔<br>
   *                       1. <=0表示禁用这个功能,多数情况下我们建议此值使用1500ms <br>
   *                       2. >0如果小于100，取默认值1000ms <br>
   * @param smooth         平滑系数，表示对音量大小启用平滑算法，参数范围:[0-10] 默认值为3;
   * @param report_vad_state SDK支持应用程序在不调用外部语音活动检测 (VAD) 的情况下报告本地用户的语音活动状态传递到 SDK，并将 SDK 报告的本地用户语音活动状态集成到音量指示回调。
   * @return int 0: 方法调用成功。
   */
  abstract public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad_state);


  /* for stream api only */

  /**
   * 开启本地视频预览功能
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int startPreview();

  /**
   * 停止本地视频预览功能
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int stopPreview();

  /**
   * 开启或关闭 本地视频通话
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int enableLocalVideo(boolean enabled);

  /**
   * 推送外部音频帧
   *
   * @param buffer 发送的数据
   * @param ts     帧的时间戳
   */
  abstract public int pushExternalAudioFrame(byte[] buffer, long ts);

  /**
   * 设置指定远端用户显示视频属性
   *
   * @param canvas 视频和用户信息
   * @return 0：方法调用成功<br>
   */
  abstract public int setupRemoteVideo(VideoCanvas canvas);

  /**
   * 设置本地显示视频属性
   *
   * @param canvas 视频和用户信息
   * @return 0：方法调用成功<br>
   */
  abstract public int setupLocalVideo(VideoCanvas canvas);

  /**
   * 指定远端视频显示模式
   *
   * @param uid        uid
   * @param render_mode 显示模式, RENDER_MODE_FIT, RENDER_MODE_HIDDEN, RENDER_MODE_ADAPTIVE
   * @param mirror_mode 显示模式, VIDEO_MIRROR_MODE_AUTO：自适应，VIDEO_MIRROR_MODE_DISABLED：禁用，VIDEO_MIRROR_MODE_ENABLED：启用
   * @return 0：方法调用成功<br>
   */
  abstract public int setRemoteRenderMode(String uid, int render_mode, int mirror_mode);

  /**
   * 指定本地视频显示模式
   *
   * @param render_mode 显示模式, RENDER_MODE_FIT, RENDER_MODE_HIDDEN, RENDER_MODE_ADAPTIVE
   * @param mirror_mode 显示模式, VIDEO_MIRROR_MODE_AUTO：自适应，VIDEO_MIRROR_MODE_DISABLED：禁用，VIDEO_MIRROR_MODE_ENABLED：启用
   * @return 0：方法调用成功<br>
   */
  abstract public int setLocalRenderMode(int render_mode, int mirror_mode);

  /**
   * 设置视频编码属性
   *
   * @param config 编码属性配置
   * @return 0：方法调用成功<br>
   */
  abstract public int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

  /**
   * 切换前置/后置摄像头
   *
   */
  abstract public int switchCamera();

  /**
   * 激活音频模式
   *
   * @param isOpen 是否开启
   */
  abstract public void setAudioMode(boolean isOpen);

  /**
   * 使用外部视频源
   *
   * @param enable  是否使用外部视频源
   * @param useTexture  外部视频源是否使用纹理数据
   * @param pushMode 是否使用 push 模式
   */
  abstract public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);

  /**
   * push 外部视频源数据
   *
   * @param frame 视频源数据
   */
  abstract public boolean pushExternalVideoFrame(ARVideoFrame frame);

  /**
   * 是否支持视频纹理数据编码
   *
   * @return 支持：true，不支持：false
   */
  abstract public boolean isTextureEncodeSupported();
  
  /**
   * 设置使用外部音频数据源
   */
  abstract public int setExternalAudioSource(boolean enable, int sampleRate, int channels);

  /**
   * 注册音频媒体观察者
   */
  abstract public int registerAudioFrameObserver(IAudioFrameObserver observer);

  /**
   * 设置外部视频源
   *
   * @param videoSource 外部视频源实例
   * @return 0
   */
  abstract public int setVideoSource(IVideoSource videoSource);

  /* for media api only */

  /**
   * 关闭或开启本地音频发送
   *
   * @param muted true表示静音，false表示取消静音
   * @return 0：方法调用成功<br>
   */
  abstract public int muteLocalAudioStream(boolean muted);

  /**
   * 关闭或开启本地视频发送
   *
   * @param muted true表示停止发送，false表示恢复发送
   * @return 0：方法调用成功<br>
   */
  abstract public int muteLocalVideoStream(boolean muted);

  /* for engine only */

  /**
   * 禁用视频功能
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int disableVideo();

  /**
   * 启用视频功能
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int enableVideo();

  /**
   * 启用语音功能
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int enableAudio();

  /**
   * 关闭当前麦克风
   *
   * @return 0：方法调用成功<br>
   */
  abstract public int disableAudio();

  /**
   * 开启或关闭耳返
   *
   * @param true_false true表示开启，false表示关闭
   */
  abstract public int enableInEarMonitoring(boolean true_false);

  /**
   * 设置默认麦克风数须在joinChannel之前
   *
   * @param defaultToSpeaker true: 使用扬声器;false为听筒
   */
  abstract public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

  /**
   * 设置是否外放
   */
  abstract public int setEnableSpeakerphone(boolean enabled);

  /**
   * 是否外放true 外放 false 听筒
   */
  abstract public boolean isSpeakerphoneEnabled();

  /**
   * 设置耳返的音量
   * 仅对已启用 {@link #enableInEarMonitoring} 的用户有效。
   *
   * @param inEarMonitoringVolume 耳返的音量范围是0-100。
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int setInEarMonitoringVolume(int inEarMonitoringVolume);

  /**
   * 开始加载混音
   *
   * @param filePath 混音文件路径
   * @param loopback 是否只在本地播放
   * @param replace  是否替换麦克风采集的音频
   * @param cycle    重复次数
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

  /**
   * 结束加载混音
   *
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int stopAudioMixing();

  /**
   * 暂停播放伴奏
   *
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int pauseAudioMixing();

  /**
   * 混音音继续播放
   *
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int resumeAudioMixing();

  /**
   * 调节伴奏音量/对用户的播放音量
   *
   * @param volume 音量大小 [0-400]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustAudioMixingVolume(int volume);

  /**
   * 调节对端本地播放的音频混音音量的大小
   *
   * @param volume [0-100]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustAudioMixingPlayoutVolume(int volume);

  /**
   * 调节对端的音频混音音量的大小
   *
   * @param volume [0-100]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustAudioMixingPublishVolume(int volume);

  /**
   * 获取对端本地播放的音频混音音量的大小
   */
  abstract public int getAudioMixingPlayoutVolume();

  /**
   * 获取推流的音频混音音量的大小
   */
  abstract public int getAudioMixingPublishVolume();

  /**
   * 静音指定远端用户的音频流
   */
  abstract public int muteRemoteAudioStream(String uid, boolean audioOn);

  /**
   * 静音所有远端音频流
   */
  abstract public int muteAllRemoteAudioStreams(boolean audioOn);

  /**
   * 设置是否默认静音所有远端音频流，
   * 这个接口在收到第一个远端消息前有效。<br>
   * 一旦收到第一条消息，这个接口的全局状态将会被覆盖，此时调用接口后将不会生效。<br>
   * 这时可通过调用 {@link #muteAllRemoteAudioStreams} 来控制所有
   * remote audio streams。
   */
  abstract public int setDefaultMuteAllRemoteAudioStreams(boolean mute);

  /**
   * 静音所有视频流
   */
  abstract public int muteAllRemoteVideoStreams(boolean muted);

  /**
   * 行为同setDefaultMuteAllRemoteAudioStreams
   */
  abstract public int setDefaultMuteAllRemoteVideoStreams(boolean muted);

  /**
   * 停止收看某个用户的视频流
   */
  abstract public int muteRemoteVideoStream(String uid, boolean muted);

  /**
   * 调节本地用户的音频播放音量大小
   *
   * @param volume [0-400]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustPlaybackSignalVolume(int volume);

  /**
   * 调节本地用户的实时录音音量大小
   *
   * @param volume [0-400]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustRecordingSignalVolume(int volume);

  /**
   * 调节某个用户的播放音量大小
   *
   * @param uid    The uid
   * @param volume [0-400]
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int adjustUserPlaybackSignalVolume(String uid, int volume);

  /**
   * 设置 SDK 参数
   *
   * @param parameters 参数字符串
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int setParameters(String parameters);

  /**
   * 设置LOG文件
   *
   * @param filePath 日志文件在本机的全路径
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int setLogFile(String filePath);

  /**
   * 设置日志文件大小，单位KB，建议范围[128KB，20MB]
   *
   * @param fileSizeInKBytes 日志文件大小
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int setLogFileSize(int fileSizeInKBytes);

  /**
   * 设置日志的输出等级，即哪些级别的日志输出。
   *
   * @param filter Log级别,0：不输出任何日志，1：只输出FATAL(0x0800) 日志，2：输出FATAL，ERROR(0x0040)日志，
   *               4：输出FATAL，ERROR，WARN(0x0004)日志，<br>8：输出FATAL，ERROR，WARN，INFO(0x0001)日志，<br>16：输出FATAL，ERROR，WARN，INFO，DEBUG(0x0002)日志
   * @return <0：方法调用失败<br>
   * 0：方法调用成功<br>
   */
  abstract public int setLogFilter(int filter);

  /**
   * 设置音频属性
   *
   * @param profile  音频属性
   * @param scenario 音频场景
   */
  abstract public int setAudioProfile(int profile, int scenario);

  /**
   * 开启或关闭人脸检测
   *
   * @param enable true表示开启，false表示关闭
   * @return 0：方法调用成功<br>
   */
  abstract public int enableFaceDetection(boolean enable);

  /**
   * 设置默认码流类型
   */
  abstract public int setRemoteDefaultVideoStreamType(int streamType);

  /**
   * 设置远端用户的视频码流类型
   */
  abstract public int setRemoteVideoStreamType(String uid, int streamType);

  /**
   * 启用双流模式
   */
  abstract public int enableDualStreamMode(boolean enabled);

  /* for camera api only */

  /**
   * 是否支持相机缩放
   *
   * @return true 支持
   */
  abstract public boolean isCameraZoomSupported();

  /**
   * 是否支持调整焦距。
   *
   * @return true, 支持，false，不支持
   */
  abstract public boolean isCameraFocusSupported();

  /**
   * 是否支持基于人脸识别技术的自动对焦。
   *
   * @return true 支持
   */
  abstract public boolean isCameraAutoFocusFaceModeSupported();

  /**
   * 设置相机焦距，以SDK画布比例的相对坐标表示相机焦距的位置。
   *
   * @param x 横坐标
   * @param y 纵坐标
   * @return 0： 成功
   */
  abstract public int setCameraFocusPositionInPreview(float x, float y);

  /**
   * 开启或关闭基于人脸识别技术的相机对焦功能。
   *
   * @param enabled true启用, false禁用 打开基于人脸识别功能的自动聚焦功能
   * @return 0：成功
   */
  abstract public int setCameraAutoFocusFaceModeEnabled(boolean enabled);

  /**
   * 检查设备是否支持设置曝光点
   *
   * @return true 支持
   */
  abstract public boolean isCameraExposurePositionSupported();

  /**
   * 设置曝光点的位置，以SDK画布比例的相对坐标表示曝光点的位置。
   *
   * @param x 横坐标
   * @param y 纵坐标
   * @return 0：成功
   */
  abstract public int setCameraExposurePosition(float x, float y);

  /**
   * 检查设备是否支持设置闪光灯
   *
   * @return true 支持
   */
  abstract public boolean isCameraTorchSupported();

  /**
   * 设置是否打开闪光灯
   *
   * @param isOn 是否开启闪光灯
   * @return 0
   */
  abstract public int setCameraTorchOn(boolean isOn);

  /**
   * 设置相机缩放比例
   *
   * @param factor 相机缩放的比例。范围在 [1.0, getCameraMaxZoomFactor] 之间。
   */
  abstract public int setCameraZoomFactor(float factor);

  /**
   * 获取摄像头的最大缩放比例
   *
   * @return 摄像头的最大缩放比例
   */
  abstract public float getCameraMaxZoomFactor();

  /**
   * 获取音效管理器
   *
   * @return 音效管理器实例
   */
  abstract public IAudioEffectManager getAudioEffectManager();

  /**
   * 获取当前连接状态
   *
   * @return 连接状态
   */
  abstract public int getConnectionState();

  /**
   * 设置角色<br>
   *
   * @return 0-方法调用成功 其他-方法调用失败
   */
  abstract public int setClientRole(int role);
  abstract public int setChannelProfile(int profile);
  
  /**
   * A concrete no-op that returns 0, so subclasses need not override it.
   */
  public int enableWebSdkInteroperability() {
    return 0;
  }
}
