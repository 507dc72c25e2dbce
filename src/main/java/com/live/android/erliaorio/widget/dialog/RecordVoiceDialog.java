/*
 * Shows a bottom dialog that records a voice clip to a local MP3 file, plays it back and uploads
 * it, or plays and deletes a clip that already has a URL. The UI is a small state machine:
 * currentState is one of four states and isPlaying is a separate flag. Each transition sets those
 * values and then calls changeState, which redraws the buttons, texts and animation. A Handler on
 * the main looper runs the 100 ms recording tick (999) and carries upload success (998) and
 * failure (997) back to the views. The caller's RecordListener hears of a finished upload or a
 * deletion, and showVoiceDialog must be called to set the URL and starting state each time the
 * dialog opens.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.utils.voice.VoiceFileUtils;
import com.live.android.erliaorio.utils.voice.VoicePlayerUtils;
import com.live.android.erliaorio.utils.voice.VoiceUploadUtils;
import com.live.android.erliaorio.widget.CircleProgressView;

import java.util.List;

/**
 * <语音录制对话框>
 */
@SuppressLint("InflateParams")
public class RecordVoiceDialog extends Dialog implements View.OnClickListener,ResponseListener{

    /**
     * With TYPE_MULTI_VOICE_GREET, the re-record button is hidden in the has-URL state; any other
     * value shows it.
     */
    private int type=TYPE_SINGLE_VOICE_GREET;
    @SuppressWarnings("unused")
    public static final int TYPE_SINGLE_VOICE_GREET=1;
    @SuppressWarnings("unused")
    public static final int TYPE_MULTI_VOICE_GREET=2;//多条招呼语时不显示重录按钮

    CircleProgressView circleProgressView;
    private RecordListener recordListener;
    SimpleDraweeView animationView;
    private View mViewGroup;
    TextView leftTv,rightTv;
    TextView titleTv,tipTv;
    ImageView recordImg,pinkImg;
    private Drawable reRecordDrawable,deleteDrawable,saveDrawable;
    private int color_black,color_dec;
    /**
     * currentState holds one of these four values. isPlaying is tracked on its own and changes the
     * display only in STATE_HAS_URL and STATE_RECORD_FINISH.
     */
    private final int STATE_NORMAL=0;//初始状态,页面显示默认
    private final int STATE_HAS_URL=1;//已有url,显示音频文件
    private final int STATE_RECORDING=2;//录音中
    private final int STATE_RECORD_FINISH=3;//录音结束
    private int currentState=STATE_NORMAL;
    private BaseActivity baseActivity;

    /**
     * Builds the views, players and callbacks once; the same instance can be shown again with
     * another URL through showVoiceDialog.
     */
    public RecordVoiceDialog(BaseActivity baseActivity, ImageType mutilMediaType, RecordListener recordListener) {
        super(baseActivity, R.style.MyDialogStyle);
        mViewGroup = LayoutInflater.from(baseActivity).inflate(R.layout.include_record_voice_dialog, null);
        this.baseActivity=baseActivity;
        findWidget();
        this.mutilMediaType=mutilMediaType;
        // userVoice clips may last 15 s and every other type 60 s. The limit is then used in
        // tenths of a second, so 15 becomes 150 ticks.
        this.maxVoiceTime=mutilMediaType==ImageType.userVoice?15:60;
        setCanceledOnTouchOutside(true);
        Resources resources = baseActivity.getResources();
        this.recordListener=recordListener;
        color_black=resources.getColor(R.color.black);
        color_dec=resources.getColor(R.color.dec_text_color);
        this.reRecordDrawable=resources.getDrawable(R.drawable.icon_rerecord_36);
        this.deleteDrawable=resources.getDrawable(R.drawable.icon_delete_voice_36);
        this.saveDrawable=resources.getDrawable(R.drawable.icon_save_voice_36);
        reRecordDrawable.setBounds(0, 0, reRecordDrawable.getMinimumWidth(), reRecordDrawable.getMinimumHeight());
        deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
        saveDrawable.setBounds(0, 0, saveDrawable.getMinimumWidth(), saveDrawable.getMinimumHeight());
        // Progress is counted in 100 ms units, so recording ticks (recordTime) and playback
        // position (milliseconds / 100) share one scale.
        circleProgressView.setMaxProgress(maxVoiceTime*10);
        // Closing the dialog stops playback and any recording in progress, so neither the player,
        // the recorder nor the tick outlives the dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopPlay();
                if (currentState==STATE_RECORDING){
                    stopRecord();
                }
            }
        });
        commDialog = new CommDialog(baseActivity);
        voicePlayerUtils=new VoicePlayerUtils();
        // When playback ends or fails, isPlaying is cleared and the view redrawn, so the main
        // button goes back to its listen icon.
        voicePlayerUtils.setCompletionListener(new VoicePlayerUtils.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying=false;
                changeState();
            }
        });
        voicePlayerUtils.setErrorListener(new VoicePlayerUtils.OnErrorListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                ErliaoApplication.getInstance().handleScheme("播放错误"+what);
                isPlaying=false;
                changeState();
            }
        });
        // Playback position drives both the label and the ring. For example, 3450 ms shows second
        // 3 and progress 34 of the ring. Updates are ignored once isPlaying is false.
        voicePlayerUtils.setPlayerProgressListener(new VoicePlayerUtils.OnPlayerProgressListener() {
            @Override
            public void onProgress(int currentMillisecond) {
                if (isPlaying){
                    titleTv.setText(TimeUtils.showTimeRecord(currentMillisecond/1000));
                    circleProgressView.setProgress(currentMillisecond/100);
                }
            }

            @Override
            public void onDuration(int durationMillisecond) {
            }
        });
        // Upload results are posted as messages instead of touching views here, so the handler
        // applies them on the main looper and only while the activity is still alive.
        voiceUploadUtils=new VoiceUploadUtils(mutilMediaType, new VoiceUploadUtils.UploadListener() {
            @Override
            public void uploadSuccess(String voiceUrl, int voiceTime) {
                Message message=new Message();
                message.what=998;
                message.obj=voiceUrl;
                message.arg1=voiceTime;
                handler.sendMessage(message);
            }

            @Override
            public void uploadFailed(String msg) {
                Message message=new Message();
                message.what=997;
                message.obj=msg;
                handler.sendMessage(message);
            }
        });
        // If the recorder fails, the stack trace is logged and the state falls back to has-URL if
        // a URL exists, else normal. Removing message 999 stops the tick from counting a recording
        // that no longer runs.
        mp3Recorder=new MP3Recorder(new MP3Recorder.RecordListener() {
            @Override
            public void do__5(Exception e) {
                LogDataUtils.printlnDataAll(CommTool.getErrorStack(e,-1));
                currentState=StringUtils.isBlank(voiceUrl)?STATE_NORMAL:STATE_HAS_URL;
                handler.removeMessages(999);
                changeState();
            }
        });
        // The handler is created last; the callbacks above read the field only when they fire,
        // which is after construction.
        initHandler();
    }

    /**
     * Looks up the widgets in the inflated layout. The dialog itself handles clicks on the main
     * button and the left and right buttons.
     */
    private void findWidget(){
        titleTv = (TextView)mViewGroup.findViewById(R.id.title_tv);
        pinkImg=(ImageView) mViewGroup.findViewById(R.id.pink_img);
        animationView=(SimpleDraweeView) mViewGroup.findViewById(R.id.animation_view);
        recordImg = (ImageView)mViewGroup.findViewById(R.id.record_img);
        circleProgressView=(CircleProgressView) mViewGroup.findViewById(R.id.circle_progress_view);
        leftTv=(TextView) mViewGroup.findViewById(R.id.left_tv);
        rightTv=(TextView) mViewGroup.findViewById(R.id.right_tv);
        tipTv=(TextView) mViewGroup.findViewById(R.id.tip_tv);
        recordImg.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    /**
     * Sets the content view, full width and docked at the bottom, then shows the dialog. The
     * starting state is chosen from the URL: blank gives STATE_NORMAL (record), otherwise
     * STATE_HAS_URL (listen or delete). The state is set even if the window is null, in which case
     * nothing is shown.
     */
    public void showVoiceDialog(String voiceUrl,int voiceTime) {
        this.voiceUrl=voiceUrl;
        this.voiceTime=voiceTime;
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.setContentView(mViewGroup);
            WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogParams.gravity = Gravity.BOTTOM;
            dialogParams.windowAnimations = R.style.AnimationBottom;
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(dialogParams);
            show();
        }
        currentState=StringUtils.isBlank(voiceUrl)?STATE_NORMAL:STATE_HAS_URL;
        changeState();
    }

    /**
     * type is stored before delegating so that changeState in the call below already uses it.
     * Auto-play only applies when a URL exists, and it toggles: if a clip is already playing, it
     * is stopped instead.
     */
    public void showVoiceDialog(String voiceUrl,int voiceTime,int type,boolean isAutoPlay){
        this.type=type;
        showVoiceDialog(voiceUrl,voiceTime);
        if (isAutoPlay&&currentState==STATE_HAS_URL) {
            if (isPlaying) {
                stopPlay();
            } else {
                playUrlVoice();
            }
        }
    }

    /**
     * 播放网络录音
     */
    private void playUrlVoice(){
        // isPlaying is set before changeState so the pause icon and animation appear, and only
        // then is the URL passed to the player.
        isPlaying=true;
        changeState();
        voicePlayerUtils.setData(voiceUrl);
    }

    /**
     * 播放本地录音
     */
    private void playRecordVoice(){
        isPlaying=true;
        changeState();
        // Plays the temporary file that the recorder wrote, not the uploaded copy.
        voicePlayerUtils.setData(VoiceFileUtils.getRecordTempFilePath());
    }

    /**
     * 开始录音
     */
    private void startRecord(){
        // The tick counter is reset to zero and the first tick is scheduled 100 ms later. Each
        // tick schedules the next one in handleMessage.
        mp3Recorder.start(null);
        currentState=STATE_RECORDING;
        changeState();
        recordTime = 0;
        titleTv.setText(TimeUtils.showTimeRecord(recordTime/10));
        handler.sendEmptyMessageDelayed(999,100);
    }

    /**
     * 播放停止
     */
    private void stopPlay(){
        // The guard makes repeated calls, such as from dismiss or re-record, do nothing while no
        // clip is playing.
        if(isPlaying){
            isPlaying=false;
            voicePlayerUtils.stopPlay();
            changeState();
        }
    }

    /**
     * 录音停止
     */
    private void stopRecord(){
        // Removing the pending tick freezes recordTime at its final value. The length check and
        // the upload in onClick both use that value.
        mp3Recorder.stop();
        handler.removeMessages(999);
        currentState=STATE_RECORD_FINISH;
        changeState();
    }

    public void logOutError(Object tokenErrorType, Object result, Object requestParams) {

    }

    @Override
    public void handleResult(Object resultObj, Object requestParms, Object errorInfo, Object iResponseKey, int arg1, int arg2, int isUseCache, int isLoadNextPage) {

    }

    @Override
    public void handleErrorInfo(String desc, Object enumObj, int errorCode, int pageNum, int isNextPage, int isUseCache) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_img:
                BaseActivity baseActivity = RecordVoiceDialog.this.baseActivity;
                // Every action of the main button runs only after the audio permission is granted;
                // on denial only the base callback runs.
                PermissionRequester.requestAudio(baseActivity, new PermissionRequestCallback(baseActivity) {
                    @SuppressWarnings("SimplifiableIfStatement")
                    @Override
                    public void onResult(boolean isPermissionAllowed, List<String> allPermissions, List<String> deniedPermissions) {
                        super.onResult(isPermissionAllowed, allPermissions, deniedPermissions);

                        if (isPermissionAllowed) {
                            if(currentState==STATE_NORMAL){
                                // A new recording is refused while the previous clip is still
                                // uploading.
                                if (voiceUploadUtils.isUploading()){
                                    ErliaoApplication.getInstance().handleScheme("正在保存，请稍后再试");
                                }else {
                                    startRecord();
                                }
                            }else if(currentState==STATE_HAS_URL){
                                if (isPlaying){
                                    stopPlay();
                                }else {
                                    playUrlVoice();
                                }
                            }else if(currentState==STATE_RECORDING){
                                stopRecord();
                            }else {
                                if (isPlaying){
                                    stopPlay();
                                    changeState();
                                }else {
                                    playRecordVoice();
                                }
                            }
                        }
                    }
                });

                break;
            case R.id.left_tv:
                // The left button's action depends on its label. In the finished state it reads 重录
                // and goes back to normal with the ring cleared. In the has-URL state it reads 删除
                // and asks for confirmation through commDialog, whose confirm button runs
                // deleteClick.
                if(leftTv.getText().equals("重录")){
                    stopPlay();
                    currentState=STATE_NORMAL;
                    circleProgressView.setProgress(0);
                    changeState();
                }else{
                    commDialog.showDialogComm(deleteClick, "删除后将无法找回，是否删除", null, "取消",
                            "删除", "温馨提示", true);
                }
                break;
            case R.id.right_tv:

                // The right button reads 重录 in the has-URL state and 提交 after a recording; only
                // the second case uploads.
                if(rightTv.getText().equals("重录")){
                    stopPlay();
                    currentState=STATE_NORMAL;
                    circleProgressView.setProgress(0);
                    changeState();
                }else{
                    // recordTime counts tenths of a second, and the integer division truncates it.
                    // User and greeting voices need 5 s: 49 ticks give 4 and are rejected, while
                    // 50 ticks pass. Other types need 1 s.
                    if (mutilMediaType==ImageType.userVoice||mutilMediaType==ImageType.greetVoice){
                        if(recordTime/10<5){
                            ErliaoApplication.getInstance().handleScheme("请录制5s以上");
                            return;
                        }
                    }else {
                        if(recordTime/10<1){
                            ErliaoApplication.getInstance().handleScheme("请录制1s以上");
                            return;
                        }
                    }
                    stopPlay();
                    this.baseActivity.showDialog("正在保存...",R.string.operationing);
                    // The progress dialog shown above is closed by the 997 or 998 message, and the
                    // length is sent in whole seconds.
                    voiceUploadUtils.upLoadFile(VoiceFileUtils.getRecordTempFilePath(),recordTime/10);
                }
                break;

        }
    }

    /**
     * Hides every optional view first, then shows only those the current state needs. Callers must
     * set currentState and isPlaying before calling.
     */
    private void changeState() {
        circleProgressView.setVisibility(View.GONE);
        pinkImg.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        switch (currentState){
            case STATE_NORMAL:
                recordImg.setImageResource(R.drawable.btn_record_90);
                tipTv.setText("录音时长最多为"+this.maxVoiceTime+"秒");
                titleTv.setText("点击录音");
                titleTv.setTextColor(color_dec);
                break;
            case STATE_HAS_URL:
                leftTv.setText("删除");
                if (type==TYPE_MULTI_VOICE_GREET) {
                    rightTv.setVisibility(View.GONE);
                }else {
                    rightTv.setText("重录");
                    rightTv.setVisibility(View.VISIBLE);
                }
                leftTv.setVisibility(View.VISIBLE);
                leftTv.setCompoundDrawables(null,deleteDrawable,null,null);
                rightTv.setCompoundDrawables(null,reRecordDrawable,null,null);
                // voiceTime is already in seconds, while the recording branches divide the tick
                // count by 10.
                titleTv.setText(TimeUtils.showTimeRecord(voiceTime));
                titleTv.setTextColor(color_black);
                if (isPlaying){
                    tipTv.setText("点击停止");
                    circleProgressView.setVisibility(View.VISIBLE);
                    // The ring starts at zero each time play begins; the progress listener then
                    // advances it.
                    circleProgressView.setProgress(0);
                    recordImg.setImageResource(R.drawable.btn_pause_90);
                    animationView.setVisibility(View.VISIBLE);
                    recordIngAnimation();
                }else {
                    pinkImg.setVisibility(View.VISIBLE);
                    recordImg.setImageResource(R.drawable.btn_record_finish_90);
                    tipTv.setText("试听");
                }
                break;
            case STATE_RECORDING:
                animationView.setVisibility(View.VISIBLE);
                circleProgressView.setVisibility(View.VISIBLE);
                tipTv.setText("点击停止录制");
                recordImg.setImageResource(R.drawable.btn_recording_90_press);
                titleTv.setText(TimeUtils.showTimeRecord(recordTime/10));
                titleTv.setTextColor(color_black);
                recordIngAnimation();
                break;
            case STATE_RECORD_FINISH:
                leftTv.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);
                leftTv.setText("重录");
                rightTv.setText("提交");
                leftTv.setCompoundDrawables(null,reRecordDrawable,null,null);
                rightTv.setCompoundDrawables(null,saveDrawable,null,null);
                tipTv.setText("");
                titleTv.setText(TimeUtils.showTimeRecord(recordTime/10));
                titleTv.setTextColor(color_black);
                if (isPlaying){
                    tipTv.setText("点击停止");
                    circleProgressView.setVisibility(View.VISIBLE);
                    circleProgressView.setProgress(0);
                    recordImg.setImageResource(R.drawable.btn_pause_90);
                    animationView.setVisibility(View.VISIBLE);
                    recordIngAnimation();
                }else {
                    tipTv.setText("试听");
                    pinkImg.setVisibility(View.VISIBLE);
                    recordImg.setImageResource(R.drawable.btn_record_finish_90);
                }
                break;

        }
    }

    /**
     * 播放声波动画
     */
    private void recordIngAnimation() {
        // Builds a new Fresco controller for the animated wave image from the app assets each
        // time, with auto-play on, so the animation starts whenever it is shown.
        Uri uri = Uri.parse("asset:///wave_58.webp");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        animationView.setController(controller);
    }

    /**
     * recordTime below counts 100 ms ticks, not seconds; recordTime / 10 gives whole seconds.
     */
    private MP3Recorder mp3Recorder;
    //录制时间
    private int recordTime;
    //最大录制时间 用户语音是15秒 其他是60秒
    private int maxVoiceTime;
    //播放录音的工具类
    private VoicePlayerUtils voicePlayerUtils;
    //对话框
    private CommDialog commDialog;
    //当前录音是否正在播放
    private boolean isPlaying = false;
    //回调Handler
    private Handler handler;
    //声音url
    private String voiceUrl;
    //声音文件的 时长
    private int voiceTime;
    //上传音频文件需要的类型
    private ImageType mutilMediaType;
    //上传文件的工具类
    private VoiceUploadUtils voiceUploadUtils;


    //关闭对话框的点击事件
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecordVoiceDialog.this.dismiss();
        }
    };
    //重录声音  按钮的点击事件
    private View.OnClickListener reRecordClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            commDialog.dismiss();
            stopPlay();
            //重录声音
            currentState=STATE_NORMAL;
            circleProgressView.setProgress(0);
            changeState();
        }
    };
    //删除声音  按钮的点击事件
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            commDialog.dismiss();
            stopPlay();
            currentState=STATE_NORMAL;
            circleProgressView.setProgress(0);
            changeState();
            recordListener.deleteSuccess();
            dismiss();
        }
    };

    private void initHandler() {
        // Messages are processed on the main thread and dropped once the activity is finishing, so
        // no view or dialog is touched after the activity goes away.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (baseActivity!=null&&!baseActivity.isFinishing()) {
                    switch (msg.what) {
                        // On upload failure the progress dialog is closed and the message shown.
                        // The state stays finished, so the user can submit again.
                        case 997:{
                            baseActivity.dismissDialogDelayed();
                            String error=(String)msg.obj;
                            ErliaoApplication.getInstance().handleScheme(error);
                            break;
                        }
                        // On success the listener receives the length and URL reported by the
                        // uploader, then the dialog moves to has-URL and closes.
                        case 998: {
                            baseActivity.dismissDialogDelayed();
                            String url=(String)msg.obj;
                            int voiceTime=msg.arg1;
                            recordListener.recordSuccess(voiceTime,url);
                            currentState=STATE_HAS_URL;
                            changeState();
                            dismiss();
                            break;
                        }
                        // Each tick adds 100 ms while recording, and ticks that arrive in any
                        // other state are dropped. Recording stops on the tick that reaches the
                        // limit; for 15 s, the 150th tick calls stopRecord instead of scheduling
                        // another. Because each tick is sent after the previous one is handled,
                        // the count can lag real time slightly.
                        case 999: {
                            if (currentState==STATE_RECORDING){
                                recordTime++;
                                titleTv.setText(TimeUtils.showTimeRecord(recordTime/10));
                                circleProgressView.setProgress(recordTime);
                                if (recordTime== maxVoiceTime*10){
                                    stopRecord();
                                }else {
                                    handler.sendEmptyMessageDelayed(999,100);
                                }
                            }

                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * recordSuccess reports the uploaded clip's length in seconds and its URL; deleteSuccess is
     * called after the user confirms deletion.
     */
    public interface RecordListener{
        void recordSuccess(int recordTime,String url);
        void deleteSuccess();
    }
}
