/*
 * Thin wrappers around Fresco. init configures the pipeline once. The setSimpleDraweeView
 * overloads either bind a URL to a view through a controller or fetch a decoded image for a
 * subscriber. The view overloads pass the view's current controller to setOldController so Fresco
 * can reuse it on repeated binds. The fetch overloads go through fetch, which delivers results on
 * the main thread, and resizeRequest is shared by both kinds to downscale at decode time.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 图片加载
 */
public class FrescoEngine {

    /** 不用 native 代码解码、转码 (Java 堆内存块) */
    public static void init(Context context) {
        // This must run before any other method here, since each one uses the Fresco pipeline.
        // BUFFER_MEMORY with native code disabled keeps decoding and its memory pool on the Java
        // side.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * 加载图片，url 为空时清空图片
     */
    public static void setSimpleDraweeView(SimpleDraweeView view, String url) {
        // Delegates to setImageURI(String), which parses the string itself.
        view.setImageURI(url);
    }

    /**
     * 按 width x height 解码，用于本地大图
     */
    public static void setSimpleDraweeView(SimpleDraweeView view, String url, int width, int height) {
        // ResizeOptions lets the decoder downsample toward width x height. For example, a
        // 4000x3000 photo shown at 400x300 is decoded near the smaller size, which cuts memory. It
        // is a hint, not an exact size.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(resizeRequest(url, width, height))
                .build());
    }

    /**
     * 先显示低清图 lowResUrl，再显示 url
     */
    public static void setSimpleDraweeView(SimpleDraweeView view, String lowResUrl, String url) {
        // The low-res image shows until the main image arrives; neither request is resized.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setLowResImageRequest(ImageRequest.fromUri(lowResUrl))
                .setImageRequest(ImageRequest.fromUri(url))
                .build());
    }

    /**
     * The listener receives this controller's load events, such as the final ImageInfo or a
     * failure.
     */
    public static void setSimpleDraweeView(SimpleDraweeView view, String url, ControllerListener<ImageInfo> listener) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setUri(url)
                .setControllerListener(listener)
                .build());
    }

    /**
     * 显示图片，同时把解码后的图片交给 subscriber
     */
    public static void setSimpleDraweeView(SimpleDraweeView view, Context context, String url,
                                           DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // This starts two independent requests for the same URL: one for display and one for the
        // subscriber.
        setSimpleDraweeView(view, url);
        setSimpleDraweeView(context, url, subscriber);
    }

    /**
     * 只取图片 (按 width x height 解码)，结果在主线程交给 subscriber
     */
    public static void setSimpleDraweeView(Context context, String url, int width, int height,
                                           DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // Nothing is displayed; only the subscriber receives the image.
        fetch(context, resizeRequest(url, width, height), subscriber);
    }

    public static void setSimpleDraweeView(Context context, String url,
                                           DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        fetch(context, ImageRequest.fromUri(url), subscriber);
    }

    private static ImageRequest resizeRequest(String url, int width, int height) {
        // Uri.parse throws on a null string, so the resized overloads need a non-null url.
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
    }

    private static void fetch(Context context, ImageRequest request,
                              DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // The data source owns the returned reference, so a subscriber that keeps the image beyond
        // its callback must clone it.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // Callbacks run on the main thread, immediately if already there, so subscribers may touch
        // views directly.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
