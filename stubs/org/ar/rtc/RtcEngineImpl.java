// Stand-in for the RTC SDK's engine (org.ar.rtc.RtcEngineImpl), written from its callers.
package org.ar.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.video.ARVideoFrame;
import org.ar.rtc.video.VideoCanvas;
import org.webrtc.ARAudioManager;
import org.webrtc.EglBase;

/**
 * A media engine without media: each call keeps what it sets (channel, mute flags, volumes,
 * role...) and answers 0 (success); no audio or video is captured, sent or played. Joining and
 * leaving a channel are reported to the event handler on the main thread.
 */
class RtcEngineImpl extends RtcEngine {
    private static final String[] ERRORS = {"ERR_OK", "ERR_FAILED", "ERR_INVALID_ARGUMENT", "ERR_NOT_READY"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EglBase eglBase = new EglBase();
    private Context context;
    private String appId;
    private IRtcEngineEventHandler handler;
    private boolean released;

    String channelName;
    String uid;
    String token;
    boolean localAudioEnabled = true, localVideoEnabled = true, audioEnabled = true, videoEnabled = false;
    boolean localAudioMuted, localVideoMuted, allRemoteAudioMuted, allRemoteVideoMuted;
    boolean defaultRemoteAudioMuted, defaultRemoteVideoMuted, previewing, speakerphone, defaultToSpeaker;
    boolean externalVideoSource, externalAudioSource, faceDetection, dualStream, torchOn, audioMode, mixing, mixingPaused;
    int earMonitoringVolume = 100, mixingVolume = 100, mixingPlayoutVolume = 100, mixingPublishVolume = 100;
    int playbackVolume = 100, recordingVolume = 100, clientRole = 2, channelProfile, audioProfile, audioScenario;
    int logFilter, logFileSize, remoteDefaultStreamType, connectionState = 1;
    float zoomFactor = 1f;
    String logFile, parameters, mixingFile;
    VideoEncoderConfiguration encoderConfiguration;
    IAudioFrameObserver audioFrameObserver;
    IVideoSource videoSource;
    final java.util.Map<String, Boolean> remoteAudioMuted = new java.util.HashMap<>();
    final java.util.Map<String, Boolean> remoteVideoMuted = new java.util.HashMap<>();
    final java.util.Map<String, Integer> remoteStreamType = new java.util.HashMap<>();
    final java.util.Map<String, Integer> userPlaybackVolume = new java.util.HashMap<>();

    /** No native code to load. */
    static boolean initializeNativeLibs() {
        return true;
    }

    RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        reinitialize(context, appId, handler);
    }

    int reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
        return 0;
    }

    EglBase getEglBase() {
        return eglBase;
    }

    void doDestroy() {
        leaveChannel();
        release();
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }

    @Override public long getNativehanlde() { return released ? 0 : System.identityHashCode(this); }
    @Override protected int release() { released = true; eglBase.release(); return 0; }
    @Override public String getErrorDescription(int error) { return error >= 0 && error < ERRORS.length ? ERRORS[error] : "ERR_UNKNOWN"; }
    @Override public String getCallId() { return channelName == null ? "" : channelName + "-" + uid; }
    @Override public int enableLocalAudio(boolean enabled) { localAudioEnabled = enabled; return 0; }

    /** Joins at once (state CONNECTED); a second join before leaving is refused (-3, not ready). */
    @Override public int joinChannel(String token, String channelName, String optionalInfo, String optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (this.channelName != null) return -3;
        this.token = token;
        this.channelName = channelName;
        this.uid = optionalUid == null || optionalUid.isEmpty() ? Integer.toHexString(System.identityHashCode(this)) : optionalUid;
        connectionState = 3;
        IRtcEngineEventHandler h = handler;
        String channel = channelName, user = uid;
        if (h != null) post(() -> h.onJoinChannelSuccess(channel, user, 0));
        return 0;
    }

    @Override public int renewToken(String token) { this.token = token; return 0; }
    @Override public int switchChannel(String token, String channelName) { if (this.channelName == null) return -3; this.token = token; this.channelName = channelName; return 0; }

    @Override public int leaveChannel() {
        if (channelName == null) return 0;
        channelName = null;
        connectionState = 1;
        IRtcEngineEventHandler h = handler;
        if (h != null) post(h::onLeaveChannel);
        return 0;
    }

    @Override public RtcChannel createRtcChannel(String channelName) { return new RtcChannel(channelName); }
    @Override public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad_state) { return 0; }
    @Override public int startPreview() { previewing = true; return 0; }
    @Override public int stopPreview() { previewing = false; return 0; }
    @Override public int enableLocalVideo(boolean enabled) { localVideoEnabled = enabled; return 0; }
    @Override public int pushExternalAudioFrame(byte[] buffer, long ts) { return externalAudioSource ? 0 : -3; }
    @Override public int setupRemoteVideo(VideoCanvas canvas) { m_remote_render_list.put(canvas.uid, canvas); return 0; }
    @Override public int setupLocalVideo(VideoCanvas canvas) { m_local_video_canvas = canvas; return 0; }
    @Override public int setRemoteRenderMode(String uid, int render_mode, int mirror_mode) { return m_remote_render_list.containsKey(uid) ? 0 : -2; }
    @Override public int setLocalRenderMode(int render_mode, int mirror_mode) { m_localRenderMode = render_mode; m_localRenderMirrorMode = mirror_mode; return 0; }
    @Override public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { encoderConfiguration = config; return 0; }
    @Override public int switchCamera() { return 0; }
    @Override public void setAudioMode(boolean isOpen) { audioMode = isOpen; }
    @Override public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) { externalVideoSource = enable; }
    @Override public boolean pushExternalVideoFrame(ARVideoFrame frame) { return externalVideoSource; }
    @Override public boolean isTextureEncodeSupported() { return false; }
    @Override public int setExternalAudioSource(boolean enable, int sampleRate, int channels) { externalAudioSource = enable; return 0; }
    @Override public int registerAudioFrameObserver(IAudioFrameObserver observer) { audioFrameObserver = observer; return 0; }
    @Override public int setVideoSource(IVideoSource videoSource) { this.videoSource = videoSource; return 0; }
    @Override public int muteLocalAudioStream(boolean muted) { localAudioMuted = muted; return 0; }
    @Override public int muteLocalVideoStream(boolean muted) { localVideoMuted = muted; return 0; }
    @Override public int disableVideo() { videoEnabled = false; return 0; }
    @Override public int enableVideo() { videoEnabled = true; return 0; }
    @Override public int enableAudio() { audioEnabled = true; return 0; }
    @Override public int disableAudio() { audioEnabled = false; return 0; }
    @Override public int enableInEarMonitoring(boolean true_false) { isOpenEarMonitoring = true_false; isOpeningEarMonitoring = true_false; return 0; }
    @Override public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) { this.defaultToSpeaker = defaultToSpeaker; speakerphone = defaultToSpeaker; return 0; }

    @Override public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        curAudioDevice = enabled ? ARAudioManager.AudioDevice.SPEAKER_PHONE : ARAudioManager.AudioDevice.EARPIECE;
        return 0;
    }

    @Override public boolean isSpeakerphoneEnabled() { return speakerphone; }
    @Override public int setInEarMonitoringVolume(int inEarMonitoringVolume) { earMonitoringVolume = inEarMonitoringVolume; return 0; }
    @Override public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) { mixingFile = filePath; mixing = true; mixingPaused = false; return 0; }
    @Override public int stopAudioMixing() { mixing = false; mixingPaused = false; return 0; }
    @Override public int pauseAudioMixing() { mixingPaused = mixing; return 0; }
    @Override public int resumeAudioMixing() { mixingPaused = false; return 0; }
    @Override public int adjustAudioMixingVolume(int volume) { mixingVolume = mixingPlayoutVolume = mixingPublishVolume = volume; return 0; }
    @Override public int adjustAudioMixingPlayoutVolume(int volume) { mixingPlayoutVolume = volume; return 0; }
    @Override public int adjustAudioMixingPublishVolume(int volume) { mixingPublishVolume = volume; return 0; }
    @Override public int getAudioMixingPlayoutVolume() { return mixingPlayoutVolume; }
    @Override public int getAudioMixingPublishVolume() { return mixingPublishVolume; }
    @Override public int muteRemoteAudioStream(String uid, boolean audioOn) { remoteAudioMuted.put(uid, audioOn); return 0; }
    @Override public int muteAllRemoteAudioStreams(boolean audioOn) { allRemoteAudioMuted = audioOn; return 0; }
    @Override public int setDefaultMuteAllRemoteAudioStreams(boolean mute) { defaultRemoteAudioMuted = mute; return 0; }
    @Override public int muteAllRemoteVideoStreams(boolean muted) { allRemoteVideoMuted = muted; return 0; }
    @Override public int setDefaultMuteAllRemoteVideoStreams(boolean muted) { defaultRemoteVideoMuted = muted; return 0; }
    @Override public int muteRemoteVideoStream(String uid, boolean muted) { remoteVideoMuted.put(uid, muted); return 0; }
    @Override public int adjustPlaybackSignalVolume(int volume) { playbackVolume = volume; return 0; }
    @Override public int adjustRecordingSignalVolume(int volume) { recordingVolume = volume; return 0; }
    @Override public int adjustUserPlaybackSignalVolume(String uid, int volume) { userPlaybackVolume.put(uid, volume); return 0; }
    @Override public int setParameters(String parameters) { this.parameters = parameters; return 0; }
    @Override public int setLogFile(String filePath) { logFile = filePath; return 0; }
    @Override public int setLogFileSize(int fileSizeInKBytes) { logFileSize = fileSizeInKBytes; return 0; }
    @Override public int setLogFilter(int filter) { logFilter = filter; return 0; }
    @Override public int setAudioProfile(int profile, int scenario) { audioProfile = profile; audioScenario = scenario; return 0; }
    @Override public int enableFaceDetection(boolean enable) { faceDetection = enable; return 0; }
    @Override public int setRemoteDefaultVideoStreamType(int streamType) { remoteDefaultStreamType = streamType; return 0; }
    @Override public int setRemoteVideoStreamType(String uid, int streamType) { remoteStreamType.put(uid, streamType); return 0; }
    @Override public int enableDualStreamMode(boolean enabled) { dualStream = enabled; return 0; }
    @Override public boolean isCameraZoomSupported() { return false; }
    @Override public boolean isCameraFocusSupported() { return false; }
    @Override public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    @Override public int setCameraFocusPositionInPreview(float x, float y) { return 0; }
    @Override public int setCameraAutoFocusFaceModeEnabled(boolean enabled) { return 0; }
    @Override public boolean isCameraExposurePositionSupported() { return false; }
    @Override public int setCameraExposurePosition(float x, float y) { return 0; }
    @Override public boolean isCameraTorchSupported() { return false; }
    @Override public int setCameraTorchOn(boolean isOn) { torchOn = isOn; return 0; }
    @Override public int setCameraZoomFactor(float factor) { zoomFactor = factor; return 0; }
    @Override public float getCameraMaxZoomFactor() { return 1f; }
    @Override public IAudioEffectManager getAudioEffectManager() { return effects; }
    @Override public int getConnectionState() { return connectionState; }
    @Override public int setClientRole(int role) { clientRole = role; return 0; }
    @Override public int setChannelProfile(int profile) { channelProfile = profile; return 0; }

    private final IAudioEffectManager effects = new IAudioEffectManager() {
    };
}
