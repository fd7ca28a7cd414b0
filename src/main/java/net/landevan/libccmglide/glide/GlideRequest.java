/*
 * A typed wrapper around Glide's RequestBuilder: every override delegates to the parent and
 * returns GlideRequest<TranscodeType>, so options, listeners and a model can be chained without
 * losing the subtype. New instances are created by GlideRequests.as. getDownloadOnlyRequest makes
 * a File-typed copy through the copying constructor. Option-style methods cast the parent's
 * result, while addListener and the load overloads drop it and return this instance.
 */
package net.landevan.libccmglide.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;

import java.io.File;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Builds a request of a possibly different transcode type from another builder's state;
     * getDownloadOnlyRequest uses it to switch the type to File.
     */
    public GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Called by GlideRequests.as, which passes its Glide instance, itself as the request manager,
     * and its context.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        // Creates a separate File-typed builder from this one and applies DOWNLOAD_ONLY_OPTIONS to
        // that copy rather than to this builder. The apply override already returns a
        // GlideRequest, so no cast is needed.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean value) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(value);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * One size serves as both width and height, so override(64) matches override(64, 64).
     */
    @Override
    public GlideRequest<TranscodeType> override(int idSize) {
        return (GlideRequest<TranscodeType>) super.override(idSize);
    }

    /**
     * Unlike addListener, this sets the given listener in place of any that were added earlier.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> other) {
        return (GlideRequest<TranscodeType>) super.apply(other);
    }

    /**
     * Calls the parent for its effect and returns this, so the chain continues on the same
     * GlideRequest whatever the parent returned.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> targetListener) {
        super.addListener(targetListener);
        return this;
    }

    /**
     * Follows the same pattern as addListener. The Object overload accepts any model, while the
     * String and Uri overloads below select the more specific parent overloads.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        super.load(uri);
        return this;
    }
}
