/*
 * Glide's configuration entry point for the app. Glide finds this class by its fully qualified
 * name, creates it through the Context constructor, calls applyOptions while building, and calls
 * registerComponents once the instance exists. Option and manifest questions go to
 * CloudAppGlideModule. Component registration runs the OkHttp library module and then the app
 * module. Request managers are created as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import net.landevan.libccmglide.glide.CloudAppGlideModule;
import net.landevan.libccmglide.glide.GlideRequests;
import net.landevan.libccmglide.glide.OkHttpGlideModule;

/**
 * What Glide's annotation processor writes for the app's @GlideModule classes: Glide looks this
 * class up by name and runs the app module and the library module through it.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The same app module object receives every call made on this class.
     */
    private final CloudAppGlideModule appGlideModule = new CloudAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The library module runs first and the app module second, so the app's registrations are
        // applied on top of the OkHttp ones in the shared registry.
        new OkHttpGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no library module is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide.with and similar calls then hand back GlideRequests instances rather than
                // plain RequestManagers.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
