/*
 * Turns a press-and-hold button into a voice recorder. A press starts an MP3Recorder and a
 * once-per-second tick shown on a ChatVoiceRecordView, sliding the finger far enough up or down
 * marks the take for cancel, and release saves or discards it. initListener must run before the
 * first touch, since only it sets the record view, Activity, listener, recorder and handler that
 * onTouchEvent and the tick use. A saved take is renamed from the shared temporary file to a
 * random-named file in the voice cache and given to RecordVoiceListener with its length in
 * seconds, and reset returns everything to idle after every ending.
 */
package com.live.android.erliaorio.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.czt.mp3recorder.MP3Recorder;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.voice.VoiceFileUtils;

public class ChatVoiceButton extends AppCompatButton {
	private ChatVoiceRecordView chatVoiceRecordView;

	/**
	 * mCurState holds one of these; changeState compares against it so each visual change is
	 * applied once per transition.
	 */
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;

	// 当前状态
	private int mCurState = STATE_NORMAL;

	// 是否正在录音
	private boolean isRecording = false;

	private MP3Recorder mp3Recorder;

	private Activity baseActivity;
	/**
	 * Longest take in seconds; the tick handler ends recording when mTime reaches it.
	 */
	private final int maxRecordTime = 60;

	/**
	 * Seconds counted so far, advanced by one per 999 tick and zeroed by reset.
	 */
	private int mTime;
	/**
	 * Vertical slide in pixels, from 80dp, beyond which the take is marked for cancel.
	 */
	private int maxDistance;
	private int touchDownY;

	private Handler handler;
	private RecordVoiceListener recordVoiceListener;
	private long lastActionUpTime = 0;

	public interface RecordVoiceListener {
		void recordSuccess(String fileSavePath, int time, String uuid);

	}

	public ChatVoiceButton(Context context) {
		super(context);
	}

	public ChatVoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		getBackground();
	}

	/**
	 * 初始化handle
	 */
	private void initHandler() {
		//要与主线程交互，不过hander 中的handlerMessage方法会重写，会产生内存泄露
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Each tick adds one second and reschedules itself 1000 ms later; at 60 it
					// saves the take as 60 seconds, shows the length-limit tip only while the
					// stored flag is still true, then resets, which also removes any queued tick.
					case 999:
						// 每秒计时一次，到达最长时间自动结束录音
							mTime++;
							chatVoiceRecordView.setTime(mTime);
							if (mTime == maxRecordTime) {
								recordFinish(maxRecordTime);
								isRecording = false;
								if (AppConfigSharedPreferences.getAppInfoBoolean(ErliaoApplication.getInstance(), "record_time_tip", true)) {
									AppConfigSharedPreferences.setAppInfoBoolean(ErliaoApplication.getInstance(), "record_time_tip", false);
									ErliaoApplication.getInstance().handleScheme("单次语音最长为" + maxRecordTime + "s");
								}
								reset();
							} else {
								handler.sendEmptyMessageDelayed(999, 1000);
							}
						break;
				}
			}
		};

	}

	/**
	 * 页面录音结束后 调用此方法并返回filePath,time;
	 *
	 * @param time time
	 */
	private void recordFinish(int time) {
		mp3Recorder.if__4();
		String mp3FileName = StringUtils.getRanUUID();
		// The recorder always writes to the same temporary path; renaming it to a fresh UUID name
		// keeps each take from being overwritten by the next, and the same UUID goes to the
		// listener.
		FileUtil.renameFile(VoiceFileUtils.getRecordTempFilePath(), VoiceFileUtils.getCacheFileMainPath() + "/" + mp3FileName + ".mp3");
		recordVoiceListener.recordSuccess(VoiceFileUtils.getCacheFileMainPath() + "/" + mp3FileName + ".mp3", time, mp3FileName);
	}

	/**
	 * reset录制器,停止录制
	 */
	private void recordCancel() {
		mp3Recorder.if__4();
	}

	private boolean init;
	/**
	 * 得到录制音频页面
	 *  @param chatVoiceRecordView 音频view
	 * @param baseActivity   上下文
	 * @param recordVoiceListener   回调接口
	 */
	public void initListener(ChatVoiceRecordView chatVoiceRecordView, Activity baseActivity, RecordVoiceListener recordVoiceListener) {
		// A second call is ignored, so the first record view, Activity and listener stay in place.
		if (init) {
			return;
		}
		init = true;
		this.baseActivity = baseActivity;
		this.chatVoiceRecordView = chatVoiceRecordView;
		this.recordVoiceListener = recordVoiceListener;
		maxDistance = DisplayUtils.dip2px(this.baseActivity, 80);
		// On a recorder error the take is dropped and the button returns to idle.
		mp3Recorder = new MP3Recorder(new MP3Recorder.RecordListener() {

			@Override
			public void do__5(Exception e) {
				LogDataUtils.printlnDataAll(CommTool.getErrorStack(e, -1));
				recordCancel();
				isRecording = false;
				reset();
			}
		});
		initHandler();
	}

	int normaleDrawable = R.drawable.bg_send_voice_normal;
	int recordingDrawable = R.drawable.bg_send_voice_press;
	int waitCancelDrawable = R.drawable.bg_send_voice_press;
	public void setStateDrawable(int normaleDrawable, int recordingDrawable, int waitCancelDrawable) {
		this.normaleDrawable = normaleDrawable;
		this.recordingDrawable = recordingDrawable;
		this.waitCancelDrawable = waitCancelDrawable;
	}

	private long lastActionDownTime;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Rejects a press within 500 ms of the last accepted press or within 800 ms of the
				// last release, e.g. a release at 10000 ms followed by a press at 10500 ms is
				// refused.
				if (System.currentTimeMillis() - lastActionDownTime < 500 || (System.currentTimeMillis() - lastActionUpTime < 800)) {
					ErliaoApplication.getInstance()
							.handleScheme("请不要频繁点击");
					return true;
				} else {
					lastActionDownTime = System.currentTimeMillis();
				}
				try {
					LogDataUtils.printlnData("x---" + x + "---y---" + y);
					// Without storage or microphone permission the press asks for it and returns
					// false, so no recording or tick starts.
					if (!PermissionUtils.hasStoragePermission(baseActivity)) {
						ErliaoApplication.getInstance()
								.handleScheme("存储权限被禁用,不能正常录音！");
						PermissionUtils.checkStoragePermission(baseActivity);
						changeState(STATE_NORMAL);
						return false;
					}
					if (!PermissionUtils.hasVoicePermission(baseActivity)) {
						ErliaoApplication.getInstance()
								.handleScheme("录音权限被禁用,不能正常录音！");
						changeState(STATE_NORMAL);
						PermissionUtils.checkAudioPermission(baseActivity);
						return false;
					}
					// touchDownY is the reference point for wantToCancel; the first tick is
					// scheduled one second out, so mTime counts whole elapsed seconds.
					touchDownY = y;
					isRecording = true;
					changeState(STATE_RECORDING);
					showView();
					mp3Recorder.start(null);
					handler.sendEmptyMessageDelayed(999, 1000);
				} catch (Exception e) {
					// 忽略录音启动异常
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isRecording) {
					// Sliding back inside maxDistance returns to the recording state, so only the
					// state at release decides the outcome.
					if (wantToCancel(y)) {
						changeState(STATE_WANT_TO_CANCEL);
					} else {
						changeState(STATE_RECORDING);
					}

				}
				break;
			case MotionEvent.ACTION_UP:
				lastActionUpTime = System.currentTimeMillis();
				try {
					isRecording = false;
					// The recorder is stopped first; then a recording take under 2 ticks is
					// discarded with a notice, a take in the cancel state is discarded silently,
					// and any other recording take is saved with mTime as its length.
					mp3Recorder.if__4();
					if (mCurState == STATE_RECORDING) {
						if (mTime < 2) {
							ErliaoApplication.getInstance().handleScheme("说话时间太短");
							recordCancel();
						} else {
							recordFinish(mTime);
						}
					} else if (mCurState == STATE_WANT_TO_CANCEL) {
						recordCancel();
					}
					reset();
				} catch (Exception e) {
					// 忽略结束录音时的异常
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A gesture taken over by a parent discards the take only when one is running.
				if (isRecording) {
					recordCancel();
					isRecording = false;
					reset();
				}
				break;

			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	private void reset() {
		handler.removeMessages(999);
		isRecording = false;
		changeState(STATE_NORMAL);
		mTime = 0;
		chatVoiceRecordView.reset();
		chatVoiceRecordView.setVisibility(View.GONE);
	}

	/**
	 * 手指触摸改变录音状态
	 */
	private void changeState(int state) {
		// Skipping an unchanged state keeps repeated move events from reapplying the background
		// and text.
		if (mCurState != state) {
			mCurState = state;
			switch (state) {
				case STATE_NORMAL:
					setBackgroundResource(normaleDrawable);
					setText("按住 说话");
					chatVoiceRecordView.setNormal();
					break;
				case STATE_RECORDING:
					setBackgroundResource(recordingDrawable);
					setText("松开 结束");
					chatVoiceRecordView.setNormal();
					break;
				case STATE_WANT_TO_CANCEL:
					setBackgroundResource(waitCancelDrawable);
					setText("松开 结束");
					chatVoiceRecordView.setCancel();
					break;
			}
		}
	}

	/**
	 * 显示录音视图
	 */
	public void showView() {
		chatVoiceRecordView.reset();
		chatVoiceRecordView.setVisibility(View.VISIBLE);

	}


	/**
	 * 滑动距离判断是否取消录制
	 *
	 * @param y y
	 * @return bool
	 */
	private boolean wantToCancel(int y) {
		// Distance counts in either direction, e.g. 80dp at density 3 is 240 px, so a finger 250
		// px above or below the press point cancels.
		if (Math.abs(y - touchDownY) >= maxDistance) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Does nothing if initListener never ran; otherwise calls mp3Recorder.for__4() and drops any
	 * queued ticks.
	 */
	public void release() {
		if (mp3Recorder != null) {
			mp3Recorder.for__4();
			handler.removeCallbacksAndMessages(null);
		}
	}

}
