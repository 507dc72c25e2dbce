/*
 * Static helpers that load images into views through Glide, and in one case through Fresco. Every
 * Glide method uses DiskCacheStrategy.ALL and starts a load into either an ImageView or a custom
 * target. Most bind the request to the application instance, so it is not cancelled when an
 * Activity stops; four methods bind it to the Context passed in instead. The static isMale flag is
 * shared state that two methods read to pick a placeholder, so callers set it before those loads.
 * Two methods resize the target view to the image's aspect ratio once the drawable arrives, and
 * loadWebpImage prefers a locally stored copy over the remote URL.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;

import java.io.File;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * 设置圆形
     *
     * @param url
     * @param headIv
     */
    public static void setCircleImage(String url, final ImageView headIv) {
        // Circle crop with a placeholder chosen by the shared isMale flag: btn_male_sele when
        // true, btn_girl_sele otherwise. dontAnimate keeps animated sources such as GIFs static.
        RequestOptions requestOptions = new RequestOptions()
            .circleCrop()
            .placeholder(isMale ?  R.drawable.btn_male_sele : R.drawable.btn_girl_sele)
            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
            .dontAnimate();

        // Loading into an ImageView makes Glide cancel any earlier request on the same view, so a
        // reused view in a list ends up showing only the latest url.
        Glide.with(ErliaoApplication.getInstance()).load(url)
            .apply(requestOptions).into(headIv);

    }

    /**
     * Shared mutable flag, false by default. It is read at call time by setCircleImage(String,
     * ImageView) and setRadiusImage to choose their placeholders, so it must be set before those
     * calls.
     */
    public static boolean isMale;


    /**
     * 设置圆角
     *
     * @param url
     * @param headIv
     */
    public static void setRadiusImage(String url, final ImageView headIv) {
        RequestOptions options = new RequestOptions();
        // The radius of 8 goes straight to RoundedCorners, which takes pixels, so these corners
        // are not density-converted the way the dip2px radii further down are.
        int radiu = 8;
        // bitmapTransform builds fresh options holding only the rounded-corner transform, so no
        // center crop is applied first; the placeholder again depends on isMale.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radiu))
            .placeholder(isMale ? R.drawable.ic_female_discover : R.drawable.ic_male_discover)
            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
            .dontAnimate();

        Glide.with(ErliaoApplication.getInstance()).load(url)
            .apply(requestOptions).into(headIv);

    }

    /**
     * Same circle crop as the isMale version, but the caller supplies the placeholder resource, so
     * this load does not depend on the shared flag.
     */
    public static void setCircleImage(String uploadIcon, final ImageView headIv, int resourceId) {
        RequestOptions requestOptions = new RequestOptions()
            .circleCrop()
            .placeholder(resourceId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
            .dontAnimate();

        Glide.with(ErliaoApplication.getInstance()).load(uploadIcon)
            .apply(requestOptions).into(headIv);
    }

    /**
     * Circle crop with no placeholder drawable, so nothing is shown while the load is in progress.
     */
    public static void setCircleNoPlaceholderImage(String url, final ImageView headIv) {
        RequestOptions requestOptions = new RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
            .dontAnimate();

        Glide.with(ErliaoApplication.getInstance()).load(url)
            .apply(requestOptions).into(headIv);
    }


    /**
     * Plain load with only the disk cache option: no crop, placeholder or transform, so the
     * ImageView's own scaleType decides the fit.
     */
    public static void seImageWithoutPlace(String uploadIcon, final ImageView headIv) {
        RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(uploadIcon)
            .apply(requestOptions).into(headIv);
    }

    /**
     * Same as seImageWithoutPlace, but the source is a local File instead of a url string.
     */
    public static void seImageFileWithoutPlace(File uploadIcon, final ImageView headIv) {
        RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存


        Glide.with(ErliaoApplication.getInstance()).load(uploadIcon)
            .apply(requestOptions).into(headIv);
    }


    /**
     * Loads with comm_head as placeholder and no crop or transform.
     */
    public static void setCommonImage(Context context, String vipicon, ImageView
        iv_anchor_icon_left) {
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.comm_head)
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(vipicon).apply(requestOptions).
            into(iv_anchor_icon_left);
    }


    /**
     * centerCrop fills the whole view and trims the overflow, with a caller-chosen placeholder.
     */
    public static void setCommonImage(String vipicon, ImageView iv_anchor_icon_left, int
        placeHolder) {
        RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(placeHolder)//设置占位图
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(vipicon).apply(requestOptions).into
            (iv_anchor_icon_left);
    }

    /**
     * Like setCommonImage(String, ImageView, int), but the new image cross-fades in over 400 ms
     * instead of replacing the placeholder at once.
     */
    public static void setCommonImageCrossFade(String vipicon, ImageView iv_anchor_icon_left, int
        placeHolder) {
        RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(placeHolder)//设置占位图
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(vipicon).apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade(400))
            .into(iv_anchor_icon_left);
    }

    /**
     * radius goes through DisplayUtils.dip2px with the given context before reaching
     * RoundedCornersTransformation, together with a second argument of 0. HIGH priority moves this
     * load ahead of normal-priority requests in Glide's queue.
     */
    public static void setImageWithWithRadius(Context context, String vipicon, final ImageView
        iv_anchor_icon_left, int radius) {
        Glide.with(context).load(vipicon).placeholder(R.drawable.comm_head).centerCrop()
            .skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .transform(new RoundedCornersTransformation(DisplayUtils.dip2px(context, radius), 0))
            .into(iv_anchor_icon_left);
    }

    /**
     * Loads a local file with rounded corners into a custom SimpleTarget rather than the view.
     * Glide therefore loads at the image's original size, and the comm_head placeholder never
     * appears on the view because the target ignores it. When the drawable arrives, the view's
     * layout params are set so its longer side equals size and the other side keeps the image's
     * ratio; then the drawable is set by hand.
     */
    public static void setFileImageWithWithRadius(Context context, File uploadIcon, final
    ImageView
        iv_anchor_icon_left, final int radius, final int size) {



        Glide.with(context).load(uploadIcon).placeholder(R.drawable.comm_head)
            .skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .transform(new RoundedCornersTransformation(DisplayUtils.dip2px(context, radius), 0))
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super
                    Drawable> transition) {
                    resizeToImageView(resource,transition);

                }

                public void resizeToImageView(Drawable resource, Transition<? super Drawable>
                    transition) {
                    // Intrinsic pixel sizes of the decoded drawable decide which of the three
                    // sizing branches below runs.
                    int drawableHeight = resource.getIntrinsicHeight();
                    int drawableWidth = resource.getIntrinsicWidth();
                    System.out.println(drawableHeight + "-------" + drawableWidth);
                    //如果图片是正方形
                    if (drawableHeight == drawableWidth) {
                        // The view must already have layout params (inflated or added to a
                        // parent), because they are changed in place; setLayoutParams then asks
                        // for a new layout.
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        params.height = size;
                        params.width = size;
                        iv_anchor_icon_left.setLayoutParams(params);
                        //如果图片高度大于宽度
                    } else if (drawableHeight > drawableWidth) {
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        // Tall image: height becomes size and width scales by the ratio. For
                        // example, size 300 and an image 100 wide by 200 high give width
                        // 100*300/200 = 150; integer division rounds down.
                        int width = (drawableWidth * size) / drawableHeight;
                        params.height = size;
                        params.width = width;
                        iv_anchor_icon_left.setLayoutParams(params);
                        //如果图片宽度大于高度
                    } else {
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        // Wide image: width becomes size. For example, size 300 and an image 400
                        // wide by 100 high give height 300*100/400 = 75.
                        int height = (size * drawableHeight) / drawableWidth;
                        params.height = height;
                        params.width = size;
                        iv_anchor_icon_left.setLayoutParams(params);
                    }
                    // With a custom target Glide does not set the image itself, so only this line
                    // makes it visible; on a failed load nothing is set, since onLoadFailed is not
                    // overridden.
                    iv_anchor_icon_left.setImageDrawable(resource);

                }
            });
    }

    /**
     * Path overload: wraps the string in a File and loads it straight into the view with the
     * comm_head placeholder and a dip2px-converted corner radius. It skips the resize step.
     */
    public static void setFileImageWithWithRadius(String path, final ImageView vhead, int
        radius) {
        File uploadIcon = new File(path);
        Glide.with(ErliaoApplication.getInstance()).load(uploadIcon).placeholder(R.drawable
            .comm_head)
            .skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .transform(new RoundedCornersTransformation(DisplayUtils.dip2px
                (ErliaoApplication.getInstance(), radius), 0))
            .into(vhead);

    }

    /**
     * Loads a local file at the view's size with comm_head_general as placeholder and no
     * transform.
     */
    public static void setFileImage(String path, final ImageView vhead) {
        File file = new File(path);
        Glide.with(ErliaoApplication.getInstance()).load(file).placeholder(R.drawable
            .comm_head_general).skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .into(vhead);
    }

    /**
     * Circular load of a local file with comm_head_round as placeholder; the path string is used
     * exactly as given.
     */
    public static void setFileImageCircle(String path, final ImageView vhead) {
        File file = new File(path);
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.comm_head_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .dontAnimate();

        Glide.with(ErliaoApplication.getInstance()).load(file)
                .apply(requestOptions).into(vhead);
    }

    /**
     * Same resize-to-aspect flow as the Context/File overload of setFileImageWithWithRadius, but
     * for a url string; size caps the image's longer side.
     */
    public static void setImageWithWithRadiusReSize(Context context, String vipicon, final
    ImageView iv_anchor_icon_left, int radius, final int size) {
        Glide.with(context).load(vipicon).placeholder(R.drawable.comm_head)
            .skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .transform(new RoundedCornersTransformation(DisplayUtils.dip2px(context, radius), 0))
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    resizeToImageView(resource,transition);
                }
                // Same three branches as above. For example, size 200 and a square image give a
                // 200 by 200 view.
                public void resizeToImageView(Drawable resource,Transition<? super Drawable> transition) {
                    int drawableHeight = resource.getIntrinsicHeight();
                    int drawableWidth = resource.getIntrinsicWidth();
                    System.out.println(drawableHeight + "-------" + drawableWidth);
                    //如果图片是正方形
                    if (drawableHeight == drawableWidth) {
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        params.height = size;
                        params.width = size;
                        iv_anchor_icon_left.setLayoutParams(params);
                        //如果图片高度大于宽度
                    } else if (drawableHeight > drawableWidth) {
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        int width = (drawableWidth * size) / drawableHeight;
                        params.height = size;
                        params.width = width;
                        iv_anchor_icon_left.setLayoutParams(params);
                        //如果图片宽度大于高度
                    } else {
                        ViewGroup.LayoutParams params = iv_anchor_icon_left.getLayoutParams();
                        int height = (size * drawableHeight) / drawableWidth;
                        params.height = height;
                        params.width = size;
                        iv_anchor_icon_left.setLayoutParams(params);
                    }
                   iv_anchor_icon_left.setImageDrawable(resource);

                }
            })

        ;
    }

    /**
     * The animater argument is used as the placeholder resource, so the caller picks what shows
     * while loading; otherwise this matches setImageWithWithRadius.
     */
    public static void setImageWithRadiusNoDefault(Context context, String vipicon, final
    ImageView iv_anchor_icon_left, int radius, int animater) {
        Glide.with(context).load(vipicon).
            centerCrop().placeholder(animater)
            .skipMemoryCache(false)//开启内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
            .transform(new RoundedCornersTransformation(DisplayUtils.dip2px(context, radius),
                0)).into(iv_anchor_icon_left);
    }

    /**
     * Same plain, cache-only load as seImageWithoutPlace.
     */
    public static void setImageNoPlaceholder(Context context, String vipicon, final ImageView
        iv_anchor_icon_left) {
        RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(vipicon).apply(requestOptions).into(iv_anchor_icon_left);

    }

    /**
     * Loads a drawable resource id through Glide, so it gets the same caching and background
     * decoding as remote images.
     */
    public static void setResourceImg(int vipicon, final ImageView iv_anchor_icon_left) {
        RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
        Glide.with(ErliaoApplication.getInstance()).load(vipicon).apply(requestOptions).into(iv_anchor_icon_left);

    }

    /**
     * 设置背景
     *
     * @param url
     */
    public static void setBgWithBlur( Context mContext,final String url , final View view) {
        // These options carry the blur and the cache strategy and are applied to the request below.
        RequestOptions options = new RequestOptions();
        // BlurTransformation receives 50 and runs on the decoded bitmap, so the blurred result is
        // what gets cached as the transformed resource.
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(50));

        // A SimpleTarget is used because the result becomes a background, which lets view be any
        // View rather than only an ImageView.
        Glide.with(ErliaoApplication.getInstance()).load(url).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super
                    Drawable> transition) {
                // setBackground replaces any existing background, including one set in XML; if the
                // load fails, the old background stays.
                view.setBackground(resource);
            }
        });
    }

    /**
     * 图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadWebpImage(String url ,SimpleDraweeView simpleDraweeView){
        // A blank url hides the view with GONE, so it takes no layout space, and no request is
        // made.
        if(StringUtils.isBlank(url)){
            simpleDraweeView.setVisibility(View.GONE);
        }else{
            simpleDraweeView.setVisibility(View.VISIBLE);
            // WallpaperUtil is built with 3 and then asked whether a local copy of url exists.
            WallpaperUtil wallpaperUtil = new WallpaperUtil(3);
            if (wallpaperUtil.IsExist(url)) {
                Uri uri = Uri.parse("file://" + wallpaperUtil.my_card_path + "/" + String.valueOf(url.hashCode()));

                // first we need a drawee controller
                DraweeController ctrl = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new ControllerListener<ImageInfo>() {
                            // setAutoPlayAnimations starts animated images as soon as they are
                            // ready. Every listener callback only logs, so a failed local load
                            // neither changes the view nor falls back to the remote url.
                            @Override
                            public void onSubmit(String id, Object callerContext) {
                                Log.i(TAG, "onSubmit: ");
                            }


                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                Log.i(TAG, "onFinalImageSet: ");
                            }

                            @Override
                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                Log.i(TAG, "onIntermediateImageSet: ");
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                                Log.i(TAG, "onIntermediateImageFailed: ");
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                Log.i(TAG, "onFailure: ");
                            }

                            @Override
                            public void onRelease(String id) {
                                Log.i(TAG, "onRelease: ");
                            }
                        })
                        .build();

                // then assign the controller to a drawee view
                simpleDraweeView.setController(ctrl);

            } else {

                // first we need a drawee controller
                DraweeController ctrl = Fresco.newDraweeControllerBuilder().setUri(url)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new ControllerListener<ImageInfo>() {
                            // Remote branch: Fresco fetches url directly, with the same log-only
                            // listener and autoplay.
                            @Override
                            public void onSubmit(String id, Object callerContext) {
                                Log.i(TAG, "onSubmit: ");
                            }


                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                Log.i(TAG, "onFinalImageSet: ");
                            }

                            @Override
                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                Log.i(TAG, "onIntermediateImageSet: ");
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                                Log.i(TAG, "onIntermediateImageFailed: ");
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                Log.i(TAG, "onFailure: ");
                            }

                            @Override
                            public void onRelease(String id) {
                                Log.i(TAG, "onRelease: ");
                            }
                        })
                        .build();

                // then assign the controller to a drawee view
                simpleDraweeView.setController(ctrl);
            }
        }
    }
}
