/*
 * Dagger 1 binding for the singleton PostHelper: attach resolves the PostService and Application
 * bindings, and get passes both straight to the constructor. Both are constructor dependencies, so
 * both go in the get set and nothing is injected into fields.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.api.services.PostService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PostHelper$$InjectAdapter extends Binding<PostHelper> implements Provider<PostHelper> {
    private Binding<PostService> postService;
    private Binding<Application> application;

    public PostHelper$$InjectAdapter() {
        super("com.pellenex.android.ofwwatch.data.helpers.PostHelper", "members/com.pellenex.android.ofwwatch.data.helpers.PostHelper", true, PostHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        postService = (Binding<PostService>) linker
                .requestBinding("com.pellenex.android.ofwwatch.data.api.services.PostService", PostHelper.class, getClass().getClassLoader());
        application = (Binding<Application>) linker
                .requestBinding("android.app.Application", PostHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(postService);
        getBindings.add(application);
    }

    @Override
    public PostHelper get() {
        // No members injection follows, because PostHelper has no injected fields.
        PostHelper result = new PostHelper(postService.get(), application.get());
        return result;
    }
}
