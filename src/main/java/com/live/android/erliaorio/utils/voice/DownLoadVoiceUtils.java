/*
 * Downloads voice files with OkHttp into the media_voice cache folder, one file per URL named by
 * the URL's hashCode. addItem skips URLs that are already cached or in flight. download writes the
 * body to a _temp file on OkHttp's callback thread and posts the result to a main-looper Handler.
 * downLoadSuccess renames the temp file to the final name and downLoadError deletes it. Both drop
 * the URL from urlList and taskMaps, so the same URL can be requested again.
 */
package com.live.android.erliaorio.utils.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadVoiceUtils {

    private List<String> urlList = new ArrayList<>();
    private Map<String, Call> taskMaps = new HashMap<>();
    /**
     * Read once per instance, so the folder is fixed when the object is built.
     */
    private String destFileDir = VoiceFileUtils.getCacheFileMainPath();
    private OkHttpClient okHttpClient = new OkHttpClient();
    private Handler handler;

    public DownLoadVoiceUtils() {
        VoiceFileUtils.makeDirs();
        initHandler();
    }

    private void initHandler() {

        // Bound to the main looper, so the success and error handlers that change urlList and
        // taskMaps run on the main thread, not on OkHttp's threads. what 1 means the file is
        // written, what 2 means it failed, and obj carries the URL.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {

                    downLoadSuccess((String) msg.obj);

                } else if (msg.what == 2) {

                    downLoadError((String) msg.obj);
                }
            }

        };

    }

    private boolean IsExist(String url) {
        boolean back = false;
        try {
            String fileamevalue = "" + url.hashCode();

            File myfile = new File(destFileDir + "/" + fileamevalue);
            if (myfile.exists()) {
                back = true;
            }
        } catch (Exception e) {

        }
        return back;
    }

    public void addItem(String url) {
        // A URL still in urlList is pending, so a repeat request is ignored until the success or
        // error handler removes it.
        if (!IsExist(url) && !urlList.contains(url)) {

            download(url);
        }
    }

    private void deleteTempFile(String url) {
        try {
            String fileName = url.hashCode() + "";
            File file = new File(destFileDir + "/" + fileName + "_temp");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }
    }

    private void downLoadError(String url) {
        deleteTempFile(url);

        taskMaps.remove(url);
        urlList.remove(url);
    }

    private void downLoadSuccess(String url) {
        String tempName = destFileDir + "/" + url.hashCode() + "_temp";
        String name = destFileDir + "/" + url.hashCode();
        FileUtil.renameFile(tempName, name);

        taskMaps.remove(url);
        urlList.remove(url);
    }

    private void download(final String url) {

        deleteTempFile(url);
        urlList.add(url);

        Request request = new Request.Builder().url(url).build();

        Call call = okHttpClient.newCall(request);

        // The callbacks check taskMaps.get(url) and send an error message only while the URL is
        // still present there.
        taskMaps.put(url, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (taskMaps.get(url) != null) {

                    Message msg = new Message();
                    msg.obj = url;
                    msg.arg1 = 2;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                File fileDir = new File(destFileDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The body goes to the _temp name first, so the final hash name appears only after
                // the main thread renames a fully written file.
                File file = new File(destFileDir + "/" + url.hashCode() + "_temp");
                try {

                    // A non-2xx status is turned into an exception, so it takes the same error
                    // path as a read or write failure.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Message msg = new Message();
                    msg.obj = url;
                    // arg1 carries the declared body length cast to int; contentLength is -1 when
                    // unknown, and downLoadSuccess does not read it.
                    msg.arg1 = (int) total;
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    if (taskMaps.get(url) != null) {

                        LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));

                        Message msg = new Message();
                        msg.obj = url;
                        msg.arg1 = 2;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
