// Stand-in for Rong IM (io.rong.message.ImageMessage): a picture, "RC:ImgMsg"; the image bytes travel as base64 in "content".
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String base64;
    private String extra;

    public ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage model = new ImageMessage();
        model.thumUri = thumUri;
        model.localUri = localUri;
        return model;
    }

    public ImageMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            base64 = json.optString("content", null);
            String uri = json.optString("imageUri", null);
            remoteUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
            extra = json.optString("extra", null);
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (base64 == null) {
                // This fills content with the whole local file, up to MediaData.MAX_BYTES, and
                // imageUri may name a local file. In Rong IM, content is only a small base64
                // thumbnail, and imageUri is the remote address of the uploaded full image.
                base64 = MediaData.readBase64(localUri);
            }
            json.putOpt("content", base64);
            Uri uri = remoteUri != null ? remoteUri : localUri;
            json.putOpt("imageUri", uri == null ? null : uri.toString());
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    // The picture to show: the local file, else one written from the received data, else the remote uri.
    public Uri getDisplayUri() {
        if (localUri != null) {
            return localUri;
        }
        if (base64 != null) {
            localUri = MediaData.writeTemp(base64, ".jpg");
            if (localUri != null) {
                return localUri;
            }
        }
        return remoteUri;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getBase64() {
        return base64;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ImageMessage(Parcel in) {
        String t = ParcelUtils.readFromParcel(in);
        String l = ParcelUtils.readFromParcel(in);
        String r = ParcelUtils.readFromParcel(in);
        thumUri = t == null ? null : Uri.parse(t);
        localUri = l == null ? null : Uri.parse(l);
        remoteUri = r == null ? null : Uri.parse(r);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri == null ? null : thumUri.toString());
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
