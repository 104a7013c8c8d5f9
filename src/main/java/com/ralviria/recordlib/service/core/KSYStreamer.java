/*
 * KSYStreamer is a facade over a streaming backend. setConfig picks one of two backend
 * implementations from the encode method and hands it the config; most other public methods then
 * call checkEnvironment and forward to that backend. startStream derives an action ID from the
 * URL, optionally prepares stat reporting under a fresh UUID, and starts the backend. onStatus
 * receives status codes, tracks whether streaming is live, feeds the stat reporters, stops the
 * stream itself for non-informational codes and then forwards the code to the user's listener.
 * Calls must follow this order: construct with a non-null context, call setConfig, then use the
 * remaining methods.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;
import com.ralviria.statlibrary.util.PreferenceUtil;

import java.util.Timer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
	* Entry point for live streaming.
	*/
public class KSYStreamer implements com.ralviria.recordlib.service.stats.h, OnStatusListener {
	private static final String VERSION = "3.1.0.6";
	private static final String TAG = KSYStreamer.class.getSimpleName();
	/**
	 * Derived from the config URL in startStream; when it is null, log collection is not started
	 * for that stream.
	 */
	volatile String mActionID;
	/**
	 * A new random UUID is generated on each startStream, but only while the stat module is
	 * enabled.
	 */
	volatile String mUUID;
	private Timer mNetworkStatTimer;
	/**
	 * Although this is an instance flag, it is read and set under the class lock in
	 * initStatModuleOnce.
	 */
	private volatile boolean isStreamStatModuleInitialized = false;

	private String mLocalDnsIp;
	private String mClientIp;
	private volatile boolean isNetworkTimerStarted = false;
	volatile boolean isUserVisible = true;
	/**
	 * Set when onStatus stops the stream itself, so a later user stopStream skips a second stop
	 * report; startStream clears it.
	 */
	private volatile boolean isStreamingStoppedInternal = false;
	/**
	 * Becomes true only on status 0. While it is false, the stats getters return 0 or an empty
	 * string without asking the backend.
	 */
	private volatile boolean isStreaming = false;
	private static final boolean DEBUG = false;
	KSYStreamerConfig mConfig;
	/**
	 * Stays null until setConfig runs, so checkEnvironment throws before then.
	 */
	a ksyStreamer;
	Context applicationContext;

	public OnLogEventListener mOnLogListener;
	private com.ralviria.recordlib.service.stats.c ksyStreamCounter;


	/**
	 * With a null context, applicationContext stays null, and setConfig later throws.
	 */
	public KSYStreamer(Context context) {
		if (context != null) {
			applicationContext = context.getApplicationContext();
			ksyStreamCounter = new com.ralviria.recordlib.service.stats.c(applicationContext,
					com.ralviria.recordlib.service.stats.a.c.a());
		}


	}

	/**
	 * Creates the timer only once, with a first run after 300 ms and a repeat every 1000 ms. The
	 * flag is set even when the timer already existed.
	 */
	private void beginTraceNetworkStatus() {
		if (mNetworkStatTimer == null) {
			mNetworkStatTimer = new Timer();
			mNetworkStatTimer.schedule(new q(this), 300, 1000);
		}
		isNetworkTimerStarted = true;
	}

	/**
	 * Only logs; the callers still send their report with whatever IPs are present.
	 */
	private void checkDnsInfoResult() {
		if (TextUtils.isEmpty(mLocalDnsIp)) {
			Log.e("StreamLogMaker", "Getting Dns IP failed");
		}
		if (TextUtils.isEmpty(mClientIp)) {
			Log.e("StreamLogMaker", "Getting Client IP failed");
		}
	}

	/**
	 * Precondition for nearly every call: setConfig must have succeeded first.
	 */
	private void checkEnvironment() {
		if (mConfig == null || ksyStreamer == null) {
			throw new IllegalStateException(
					"method invoking failed  consider init order,should set config first!");

		}
	}

	private String getCurrentStreamID() {
		return mActionID;
	}

	/**
	 * Runs the one-time stat setup under the class lock so that concurrent startStream calls do
	 * not initialise it twice.
	 */
	private void initStatModuleOnce(Context applicationContext) {
		synchronized (KSYStreamer.class) {
			if (!isStreamStatModuleInitialized) {
				com.ralviria.recordlib.service.stats.f.a().a(applicationContext,
						com.ralviria.recordlib.service.stats.a.c.a(), mUUID);
				isStreamStatModuleInitialized = true;
			}

		}
	}

	/**
	 * If the body is malformed or lacks a key, getString throws and the exception is swallowed. In
	 * that case ClientIP may be updated while LocalDnsIP keeps its previous value.
	 */
	private void parseDnsInfoResponse(String body) {
		JSONObject res = null;
		try {
			res = new JSONObject(body);
			mClientIp = res.getString("ClientIP");
			mLocalDnsIp = res.getString("LocalDnsIP");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stop report reads the uploaded, encoded and dropped counters before isStreaming is
	 * cleared, because those getters return 0 once it is false. The backend is then stopped with
	 * true, the same argument stopStream(true) passes.
	 */
	private boolean stopStreamInternal(int reason) {
		isStreamingStoppedInternal = true;
		if (mConfig.isEnableStreamStatModule() && isStreaming) {

			stopTraceNetworkStatus();


			com.ralviria.recordlib.service.stats.a.b.a().a(
					mConfig,
					mUUID,
					mActionID,
					applicationContext,
					reason,
					getUploadedKBytes(), getEncodedFrames(), getDroppedFrameCount()
			);

		}
		isStreaming = false;
		checkEnvironment();
		com.ralviria.recordlib.service.stats.g.a().a(null);
		return ksyStreamer.a(true);
	}

	/**
	 * Cancels only a timer that was started; afterwards the next status 0 can create a new one.
	 */
	private void stopTraceNetworkStatus() {
		if (mNetworkStatTimer != null && isNetworkTimerStarted) {
			mNetworkStatTimer.cancel();
			mNetworkStatTimer = null;
			isNetworkTimerStarted = false;
		}
	}


	public void enableDebugLog(boolean flag) {
		checkEnvironment();
		ksyStreamer.b(flag);
	}

	public com.ralviria.recordlib.service.util.a getCameraProxy() {
		return ksyStreamer.t();
	}

	public KSYStreamerConfig getConfig() {
		checkEnvironment();
		return ksyStreamer.s();
	}

	public int getConnectTime() {
		checkEnvironment();
		// Returns 0 before a status 0 has arrived or after a stop, even if the backend still holds
		// an older value.
		return !isStreaming ? 0 : ksyStreamer.q();
	}

	public float getCurrentBitrate() {
		return !isStreaming ? 0 : ksyStreamer.r();
	}

	public int getDnsParseTime() {
		checkEnvironment();
		return !isStreaming ? 0 : ksyStreamer.p();
	}

	public int getDroppedFrameCount() {
		checkEnvironment();
		return !isStreaming ? 0 : ksyStreamer.o();
	}

	/**
	 * 获取编码的帧数
	 *
	 * @return
	 */
	public long getEncodedFrames() {
		checkEnvironment();
		return !isStreaming ? 0 : ksyStreamer.n();
	}

	public OnStatusListener getOnStatusListener() {
		return ksyStreamer.f();
	}


	/**
	 * 获取服务器的ip
	 *
	 * @return
	 */
	public String getRtmpHostIP() {
		checkEnvironment();
		return !isStreaming ? "" : ksyStreamer.m();
	}

	public int getUploadedKBytes() {
		checkEnvironment();
		return !isStreaming ? 0 : ksyStreamer.l();
	}

	public String getVersion() {
		return VERSION;
	}

	public void hideWaterMarkLogo() {
		checkEnvironment();
		// A null path with zero size and alpha is how the backend is told to remove the logo.
		ksyStreamer.a(null, 0, 0, 0, 0, 0.0F);
	}

	public void hideWaterMarkTime() {
		// Clearing the flag prevents startStream from restarting the time-watermark timer.
		mWmiTimeEnable = false;
		wmiHideTime();
		if (ksyStreamer != null)
			ksyStreamer.a(null, 0, 0, 0.0F);
	}

	public boolean isFrontCamera() {
		return ksyStreamer != null && ksyStreamer.g();
	}

	public boolean isTorchSupported() {
		checkEnvironment();
		return ksyStreamer.h();
	}

	/**
	 * Cancels both timers before releasing the backend, so no scheduled task fires afterwards.
	 */
	public void onDestroy() {
		wmiHideTime();
		stopTraceNetworkStatus();
		checkEnvironment();
		ksyStreamer.e();
	}

	@Override
	public void onDnsInfoFailure(int statusCode, String body) {
		Log.e("StreamLogMaker", "onDnsInfoFailure, code = " + statusCode
				+ ", result = " + body);
		// A DNS failure still sends the report, using any IPs left from earlier parsing, which may
		// be empty.
		checkDnsInfoResult();
		com.ralviria.recordlib.service.stats.a.b.a().a(mConfig, mUUID, mActionID, applicationContext, mLocalDnsIp,
				getDnsParseTime(), getConnectTime());
	}

	@Override
	public void onDnsInfoSuccess(int statusCode, String body) {
		parseDnsInfoResponse(body);
		checkDnsInfoResult();
		com.ralviria.recordlib.service.stats.a.b.a().a(mConfig, mUUID, mActionID, applicationContext, mLocalDnsIp,
				getDnsParseTime(), getConnectTime());
	}

	public void onPause() {

		isUserVisible = false;
		checkEnvironment();
		ksyStreamer.d();
	}

	public void onResume() {
		isUserVisible = true;
		checkEnvironment();
		ksyStreamer.c();
	}

	@Override
	public void onStatus(int statusCode, int param1, int param2, String msg) {
		// Set before the stats check so the getters also work when the stat module is disabled.
		if (statusCode == 0)
			isStreaming = true;
		if (mConfig.isEnableStreamStatModule()) {
			switch (statusCode) {
				case 0:
					isStreaming = true;
					com.ralviria.recordlib.service.stats.a.a.a().r();

					beginTraceNetworkStatus();
					// On a successful start, this object is passed in as the callback, so the DNS
					// result later returns through onDnsInfoSuccess or onDnsInfoFailure.
					com.ralviria.recordlib.service.stats.a.b.a().a(
							mConfig,
							mUUID,
							mActionID,
							applicationContext,
							this,
							getRtmpHostIP()
					);
					ksyStreamCounter.a();
					break;
				// Each of these error codes is reported with the host IP, and then
				// stopStreamInternal runs below because the code is not informational. For
				// example, -2001 is reported, stopped and then forwarded.
				case -1006:
					com.ralviria.recordlib.service.stats.a.a.a().r();

					com.ralviria.recordlib.service.stats.a.b.a().a(
							mConfig,
							mUUID,
							mActionID,
							applicationContext,
							-1006,
							getRtmpHostIP()
					);
					break;
				case -2001:
					com.ralviria.recordlib.service.stats.a.a.a().r();

					com.ralviria.recordlib.service.stats.a.b.a().a(
							mConfig,
							mUUID,
							mActionID,
							applicationContext,
							-2001,
							getRtmpHostIP()
					);
					break;
				case -2002:
					com.ralviria.recordlib.service.stats.a.a.a().r();
					com.ralviria.recordlib.service.stats.a.b.a().a(
							mConfig,
							mUUID,
							mActionID,
							applicationContext,
							-2002,
							getRtmpHostIP()
					);
					break;
				case 3001:
					com.ralviria.recordlib.service.stats.a.a.a().g();

					break;
				case 4001: {
					if (!TextUtils.isEmpty(msg)) {
						com.ralviria.recordlib.service.stats.a.b.a().a(mConfig, msg);
					}
					// Returns early, so status 4001 is neither stopped nor forwarded, but only
					// when the stat module is enabled.
					return;
				}
				default:
					break;
			}
		}
		// Informational status codes do not stop the stream
		if (statusCode != 0 && statusCode != -1001
				&& statusCode != 3001
				&& statusCode != 3002
				&& statusCode != 3003
				&& statusCode != 100
				&& statusCode != 1000
		)
			stopStreamInternal(statusCode);

		// The user listener is told after any internal stop, so by then the stream is already
		// stopped.
		if (ksyStreamer.f() != null)
			ksyStreamer.f().onStatus(statusCode, param1, param2, msg);
	}

	public void pauseMixMusic() {
		checkEnvironment();
		ksyStreamer.j();
	}

	public void resumeMixMusic() {
		checkEnvironment();
		ksyStreamer.k();
	}

	public void setBeautyFilter(int level) {
		checkEnvironment();
		ksyStreamer.a(level);
	}

	public void setBeautyFilter(KSYImageFilter filter) {
		checkEnvironment();
		ksyStreamer.a(filter);
	}

	public void setBeautyFilter(KSYImageFilter filter, int level) {
		checkEnvironment();
		ksyStreamer.a(filter, level);
	}

	public void setConfig(KSYStreamerConfig pConfig) {
		if (pConfig == null || applicationContext == null)
			throw new IllegalStateException(
					"method invoking failed applicationContext==null or pConfig ==null !");
		mConfig = pConfig;

		boolean useSoftwareEncodeMethod = true;

		// Only HARDWARE selects b; every other encode method falls back to h.
		switch (mConfig.getEncodeMethod()) {
			case HARDWARE:
				useSoftwareEncodeMethod = false;
				break;
			default:
				break;
		}

		if (useSoftwareEncodeMethod) {
			// Calling setConfig again replaces the backend instance with a new one.
			ksyStreamer = new h(applicationContext);
		} else {
			ksyStreamer = new b(applicationContext);
		}

		ksyStreamer.a(this.mConfig);
		// Passes the same config to the camera-side static setup as well.
		com.ralviria.recordlib.service.streamer.camera.e.a(this.mConfig);
	}

	public void setDisplayPreview(GLSurfaceView preview) {
		checkEnvironment();
		ksyStreamer.a(preview);

		// A CameraGLSurfaceView also gets the backend as its client; other views only get the
		// preview binding.
		if (preview instanceof CameraGLSurfaceView)
			((CameraGLSurfaceView) preview).setClient(ksyStreamer);
	}

	@Deprecated
	public void setEnableCameraMirror(boolean flag) {
		checkEnvironment();
		ksyStreamer.f(flag);
	}

	public void setEnableReverb(boolean flag) {
		checkEnvironment();
		ksyStreamer.g(flag);
	}

	public void setHeadsetPlugged(boolean flag) {
		checkEnvironment();
		ksyStreamer.d(flag);
	}

	public void setInitDoneCallbackEnable(boolean enable) {
		// Skips checkEnvironment, so ksyStreamer must already be set by setConfig.
		ksyStreamer.h(enable);
	}

	public void setMusicVolume(int value) {
		checkEnvironment();
		ksyStreamer.b(value);
	}

	public void setMuteAudio(boolean mute) {
		checkEnvironment();
		ksyStreamer.e(mute);
	}

	// interface for stats
	// /////////////////////////////////////////////////////
	public void setOnLogListener(OnLogEventListener listener) {
		checkEnvironment();
		// The listener is only stored here; startStream hands it to the reporter when an action ID
		// exists.
		mOnLogListener = listener;

	}

	public void setOnNoiseSuppressionListener(OnNoiseSuppressionListener l) {
		checkEnvironment();
		ksyStreamer.a(l);
	}

	public void setOnPreviewFrameListener(OnPreviewFrameListener l) {
		ksyStreamer.a(l);
	}

	public void setOnStatusListener(OnStatusListener onStatusListener) {
		checkEnvironment();
		ksyStreamer.a(onStatusListener);
	}

	public void setReverbLevel(int level) {
		checkEnvironment();
		ksyStreamer.d(level);
	}


	public void setSurfaceTextureListener(com.ralviria.recordlib.service.streamer.l surfaceTextureListener) {
	}

	public void setVoiceVolume(int value) {
		checkEnvironment();
		ksyStreamer.c(value);
	}

	public void showWaterMarkLogo(String path, int marginLeft, int marginTop,
	                              int width, int height, float alpha) {
		checkEnvironment();
		// Alpha is clamped to the range 0 to 1; for example, 1.5 becomes 1 and -0.2 becomes 0.
		alpha = Math.min(Math.max(0, alpha), 1);
		ksyStreamer.a(path, marginLeft, marginTop, width, height, alpha);
	}

	/**
	 * Time-watermark settings are kept here so startStream can restart the timer with them after a
	 * stop.
	 */
	boolean mWmiTimeEnable;
	int mWmiTimeX;
	int mWmiTimeY;
	int mWmiTimeFontColor;
	float mWmiTimeFontSize;
	float mWmiTimeAlpha;
	private Timer mWmiTimer;

	public void showWaterMarkTime(int marginLeft, int marginTop,
	                              int color, float fontSize, float alpha) {
		alpha = Math.min(Math.max(0, alpha), 1);
		mWmiTimeEnable = true;
		mWmiTimeX = marginLeft;
		mWmiTimeY = marginTop;
		mWmiTimeFontColor = color;
		mWmiTimeFontSize = fontSize;
		mWmiTimeAlpha = alpha;
		// Before setConfig, the settings are only stored, and startStream starts the timer later.
		if (ksyStreamer != null)
			wmiShowTime();
	}

	public boolean startMixMusic(String path, OnProgressListener l,
	                             boolean repeat) {
		checkEnvironment();
		return ksyStreamer.a(path, l, repeat);
	}

	public boolean startStream() {
		// Registers this object with the stats module; both stop paths unregister it by passing
		// null.
		com.ralviria.recordlib.service.stats.g.a().a(this);
		mActionID = com.ralviria.recordlib.service.stats.a.c.b(mConfig.getUrl());
		if (mConfig.isEnableStreamStatModule()) {
			mUUID = UUID.randomUUID().toString();
			if (mActionID != null) {
				initStatModuleOnce(applicationContext);
				com.ralviria.recordlib.service.stats.a.b.a().a(mOnLogListener);
			} else {
				Log.e("StreamLogMaker",
						"Log collection func will not start because of empty Unique Name or Action ID of KSYStreamerConfig");
			}
		}

		checkEnvironment();

		PreferenceUtil.init(applicationContext);///初始化间隔时间
		// Reads the stored interval from preferences and passes it to the backend before the
		// stream starts.
		ksyStreamer.e(PreferenceUtil.getIntervalTime());///> 设置上传时间间隔

		if (mWmiTimeEnable)
			wmiShowTime();
		// Cleared so that the stop report in stopStream runs again for this new stream.
		isStreamingStoppedInternal = false;
		return ksyStreamer.a();
	}

	public boolean stopMixMusic() {
		checkEnvironment();
		return ksyStreamer.i();
	}

	public boolean stopStream() {
		// Stops the time-watermark timer first, then stops without stopping the audio encoder.
		wmiHideTime();
		checkEnvironment();
		return stopStream(false);
	}

	public boolean stopStream(boolean stopAudioEncoder) {
		com.ralviria.recordlib.service.stats.g.a().a(null);
		// Skips the report when stopStreamInternal has already sent one for this stream, or when
		// no status 0 was seen.
		if (!isStreamingStoppedInternal && mConfig.isEnableStreamStatModule()
				&& isStreaming) {

			stopTraceNetworkStatus();
			com.ralviria.recordlib.service.stats.a.b.a().a(
					mConfig,
					mUUID,
					mActionID,
					applicationContext,
					0,
					getUploadedKBytes(), getEncodedFrames(), getDroppedFrameCount()
			);
			// Detaches the log listener so that later events from the reporter do not reach it.
			com.ralviria.recordlib.service.stats.a.b.a().a((OnLogEventListener) null);
		}
		isStreaming = false;
		checkEnvironment();
		return ksyStreamer.a(stopAudioEncoder);
	}

	public void switchCamera() {
		checkEnvironment();
		ksyStreamer.b();
	}

	public boolean toggleTorch(boolean isOn) {
		checkEnvironment();
		return ksyStreamer.c(isOn);
	}

	@Deprecated
	public void updateUrl(String url) {
		checkEnvironment();
		ksyStreamer.a(url);
	}

	/**
	 * Public and safe to call repeatedly, because a null timer is skipped.
	 */
	public void wmiHideTime() {
		if (mWmiTimer != null) {
			mWmiTimer.cancel();
			mWmiTimer = null;
		}
	}

	private void wmiShowTime() {
		// Keeps at most one timer, first running after 100 ms and then every 1000 ms.
		if (mWmiTimer == null) {
			mWmiTimer = new Timer();
			mWmiTimer.schedule(new p(this), 100, 1000);
		}
	}
}
