// Stand-in for the RTC SDK's engine (org.ar.rtc.RtcEngineImpl), written from its callers.
package org.ar.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.video.ARVideoFrame;
import org.ar.rtc.video.VideoCanvas;
import org.webrtc.EglBase;

/**
 * A media engine without media: no audio or video is captured, sent or played, and each setting
 * is accepted and dropped (answer 0, success). It keeps only the channel it is in: joining and
 * leaving are reported to the event handler on the main thread, and give the call id and the
 * connection state.
 */
class RtcEngineImpl extends RtcEngine {
    private static final String[] ERRORS = {"ERR_OK", "ERR_FAILED", "ERR_INVALID_ARGUMENT", "ERR_NOT_READY"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EglBase eglBase = new EglBase();
    private IRtcEngineEventHandler handler;

    String channelName;
    String uid;
    int connectionState = 1;

    /** No native code to load. */
    static boolean initializeNativeLibs() {
        return true;
    }

    RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        reinitialize(context, appId, handler);
    }

    int reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {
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

    @Override public long getNativehanlde() { return 0; }
    @Override protected int release() { eglBase.release(); return 0; }
    @Override public String getErrorDescription(int error) { return error >= 0 && error < ERRORS.length ? ERRORS[error] : "ERR_UNKNOWN"; }
    @Override public String getCallId() { return channelName == null ? "" : channelName + "-" + uid; }
    @Override public int enableLocalAudio(boolean enabled) { return 0; }

    /** Joins at once (state CONNECTED); a second join before leaving is refused (-3, not ready). */
    @Override public int joinChannel(String token, String channelName, String optionalInfo, String optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (this.channelName != null) return -3;
        this.channelName = channelName;
        this.uid = optionalUid == null || optionalUid.isEmpty() ? Integer.toHexString(System.identityHashCode(this)) : optionalUid;
        // Joining here goes straight to state 3 and reports an elapsed time of 0. A real engine
        // joins asynchronously and reports the event only after it has connected.
        connectionState = 3;
        IRtcEngineEventHandler h = handler;
        String channel = channelName, user = uid;
        if (h != null) post(() -> h.onJoinChannelSuccess(channel, user, 0));
        return 0;
    }

    @Override public int renewToken(String token) { return 0; }
    @Override public int switchChannel(String token, String channelName) { if (this.channelName == null) return -3; this.channelName = channelName; return 0; }

    @Override public int leaveChannel() {
        if (channelName == null) return 0;
        channelName = null;
        connectionState = 1;
        IRtcEngineEventHandler h = handler;
        if (h != null) post(h::onLeaveChannel);
        return 0;
    }

    @Override public RtcChannel createRtcChannel(String channelName) { return new RtcChannel(); }
    @Override public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad_state) { return 0; }
    @Override public int startPreview() { return 0; }
    @Override public int stopPreview() { return 0; }
    @Override public int enableLocalVideo(boolean enabled) { return 0; }
    @Override public int pushExternalAudioFrame(byte[] buffer, long ts) { return 0; }
    @Override public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    @Override public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    @Override public int setRemoteRenderMode(String uid, int render_mode, int mirror_mode) { return 0; }
    @Override public int setLocalRenderMode(int render_mode, int mirror_mode) { return 0; }
    @Override public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    @Override public int switchCamera() { return 0; }
    @Override public void setAudioMode(boolean isOpen) { }
    @Override public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) { }
    @Override public boolean pushExternalVideoFrame(ARVideoFrame frame) { return true; }
    @Override public boolean isTextureEncodeSupported() { return false; }
    @Override public int setExternalAudioSource(boolean enable, int sampleRate, int channels) { return 0; }
    @Override public int registerAudioFrameObserver(IAudioFrameObserver observer) { return 0; }
    @Override public int setVideoSource(IVideoSource videoSource) { return 0; }
    @Override public int muteLocalAudioStream(boolean muted) { return 0; }
    @Override public int muteLocalVideoStream(boolean muted) { return 0; }
    @Override public int disableVideo() { return 0; }
    @Override public int enableVideo() { return 0; }
    @Override public int enableAudio() { return 0; }
    @Override public int disableAudio() { return 0; }
    @Override public int enableInEarMonitoring(boolean true_false) { return 0; }
    @Override public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) { return 0; }
    @Override public int setEnableSpeakerphone(boolean enabled) { return 0; }
    /**
     * This is always false, whatever setEnableSpeakerphone was given, because that call is dropped
     * here.
     */
    @Override public boolean isSpeakerphoneEnabled() { return false; }
    @Override public int setInEarMonitoringVolume(int inEarMonitoringVolume) { return 0; }
    @Override public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) { return 0; }
    @Override public int stopAudioMixing() { return 0; }
    @Override public int pauseAudioMixing() { return 0; }
    @Override public int resumeAudioMixing() { return 0; }
    @Override public int adjustAudioMixingVolume(int volume) { return 0; }
    @Override public int adjustAudioMixingPlayoutVolume(int volume) { return 0; }
    @Override public int adjustAudioMixingPublishVolume(int volume) { return 0; }
    /**
     * These getters always give 100 here, because the adjustAudioMixing volume calls above keep
     * nothing. The SDK reports the volume last set.
     */
    @Override public int getAudioMixingPlayoutVolume() { return 100; }
    @Override public int getAudioMixingPublishVolume() { return 100; }
    @Override public int muteRemoteAudioStream(String uid, boolean audioOn) { return 0; }
    @Override public int muteAllRemoteAudioStreams(boolean audioOn) { return 0; }
    @Override public int setDefaultMuteAllRemoteAudioStreams(boolean mute) { return 0; }
    @Override public int muteAllRemoteVideoStreams(boolean muted) { return 0; }
    @Override public int setDefaultMuteAllRemoteVideoStreams(boolean muted) { return 0; }
    @Override public int muteRemoteVideoStream(String uid, boolean muted) { return 0; }
    @Override public int adjustPlaybackSignalVolume(int volume) { return 0; }
    @Override public int adjustRecordingSignalVolume(int volume) { return 0; }
    @Override public int adjustUserPlaybackSignalVolume(String uid, int volume) { return 0; }
    @Override public int setParameters(String parameters) { return 0; }
    @Override public int setLogFile(String filePath) { return 0; }
    @Override public int setLogFileSize(int fileSizeInKBytes) { return 0; }
    @Override public int setLogFilter(int filter) { return 0; }
    @Override public int setAudioProfile(int profile, int scenario) { return 0; }
    @Override public int enableFaceDetection(boolean enable) { return 0; }
    @Override public int setRemoteDefaultVideoStreamType(int streamType) { return 0; }
    @Override public int setRemoteVideoStreamType(String uid, int streamType) { return 0; }
    @Override public int enableDualStreamMode(boolean enabled) { return 0; }
    @Override public boolean isCameraZoomSupported() { return false; }
    @Override public boolean isCameraFocusSupported() { return false; }
    @Override public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    @Override public int setCameraFocusPositionInPreview(float x, float y) { return 0; }
    @Override public int setCameraAutoFocusFaceModeEnabled(boolean enabled) { return 0; }
    @Override public boolean isCameraExposurePositionSupported() { return false; }
    @Override public int setCameraExposurePosition(float x, float y) { return 0; }
    @Override public boolean isCameraTorchSupported() { return false; }
    @Override public int setCameraTorchOn(boolean isOn) { return 0; }
    @Override public int setCameraZoomFactor(float factor) { return 0; }
    @Override public float getCameraMaxZoomFactor() { return 1f; }
    @Override public IAudioEffectManager getAudioEffectManager() { return effects; }
    @Override public int getConnectionState() { return connectionState; }
    @Override public int setClientRole(int role) { return 0; }
    @Override public int setChannelProfile(int profile) { return 0; }

    private final IAudioEffectManager effects = new IAudioEffectManager() {
    };
}
