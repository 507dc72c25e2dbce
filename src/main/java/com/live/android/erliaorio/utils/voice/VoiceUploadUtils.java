/*
 * Uploads a recorded voice file through an ImageUploader and reports the result, with the
 * recording length, to an UploadListener. The constructor builds the uploader and a completion
 * handler once. Each upLoadFile call then marks an upload as in progress and hands the file to
 * that handler. Success and failure both clear the in-progress flag before the listener is called.
 */
package com.live.android.erliaorio.utils.voice;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.image.ImageUploader;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class VoiceUploadUtils {
	private ImageType mType;
	private ImageUploader uploadMultiMedia;
	private UploadListener uploadListener;
	/**
	 * Set by upLoadFile and cleared only in uploadSuccess or uploadFailed; while it is set, new
	 * uploads are refused.
	 */
	private boolean isUploading;
	/**
	 * Kept so the success callback can return the duration of the upload that just finished.
	 */
	private int second;
	private String filePath;
	private UpCompletionHandler jsonObjectRet;

	public VoiceUploadUtils(ImageType type, UploadListener listener) {
		mType = type;
		uploadListener = listener;
		initUpCompletionHandler();
	}

	private void uploadSuccess(String url) {
		isUploading = false;
		uploadListener.uploadSuccess(url, second);
	}

	private void uploadFailed(String msg) {
		isUploading = false;
		uploadListener.uploadFailed(msg);
	}

	private void initUpCompletionHandler() {

		uploadMultiMedia = new ImageUploader(ErliaoApplication.getInstance(), new ResponseListener() {

			@Override
			public void handleResult(Object result, Object request, Object extra,
			                         Object tag, int requestCode, int resultCode, int flag, int count) {

			}

			@Override
			public void handleErrorInfo(String errorMsg, Object tag, int requestCode,
			                            int errorCode, int flag, int count) {
				// Only errors the uploader reports as retry codes end the upload here; any other
				// error leaves isUploading set.
				if (uploadMultiMedia.isRetryCode(errorCode)) {
					uploadFailed(errorMsg);
				}
			}
		}, mType);
		this.jsonObjectRet = new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				LogDataUtils.printlnData(info.toString());
				if (info.isOK()) {
					LogDataUtils.printlnData(response.toString());
					// If the response has no data object or no url, the upload is still reported
					// as a success, with an empty url.
					String url = "";
					JSONObject obj = response.optJSONObject("data");
					if (obj != null) {
						url = obj.optString("url", "");
					}
					uploadSuccess(url);
				} else {
					// Uses a fixed message when the response info has no error text.
					uploadFailed(info.error == null ? "上传错误" : info.error);
				}
			}
		};
	}

	public boolean isUploading() {
		return isUploading;
	}

	public void upLoadFile(String path, int second) {
		// A call made during an upload shows a notice and is dropped, not queued.
		if (isUploading) {
			ErliaoApplication.getInstance().handleScheme("正在上保存，请稍后再试");
			return;
		}
		this.filePath = path;
		this.second = second;
		isUploading = true;
		uploadMultiMedia.setImageType(mType);
		uploadMultiMedia.setDuration(second);
		File file = new File(path);
		uploadMultiMedia.upload(file, jsonObjectRet);
	}


	/**
	 * 上传结果回调接口
	 */
	public interface UploadListener {

		public void uploadSuccess(String url, int second);

		public void uploadFailed(String msg);

	}
}
