/*
 * Registers the six provider methods of CommentsScreen.Module with the Dagger 1 object graph, each
 * under a string key. getBindings gives the graph one nested adapter per method. Each adapter
 * keeps the module instance and forwards get() to the matching method, so every lookup returns
 * whatever value the screen put into the module. The top offset and the inset flag use the bare
 * java.lang.Integer and java.lang.Boolean keys. The two values that can be null, the comments Flow
 * and the post id, sit under @Named keys so they stay apart from other Flow and String bindings.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CommentsScreen.Module}.
 */
public final class CommentsScreen$Module$$ModuleAdapter extends ModuleAdapter<CommentsScreen.Module> {
  /**
   * Lists the CommentsView members-injection key as the one type this module may inject, mirroring
   * injects = CommentsView.class on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public CommentsScreen$Module$$ModuleAdapter() {
    // The trailing flags mark the module as not overriding other bindings, as complete, and as a
    // library, so bindings nobody requests are not reported.
    super(CommentsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, CommentsScreen.Module module) {
    // Each key string must equal the key the presenter's adapter requests in attach; a different
    // string leaves that dependency unresolved when the graph links.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.post.PostActivity", new ProvidesPostActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Integer", new ProvidesTopProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsInsetTopProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=commentsFlow)/flow.Flow", new ProvidesCommentFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityId)/java.lang.String", new ProvidesPostActivityIdProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesPostActivityProvidesAdapter extends ProvidesBinding<PostActivity> implements Provider<PostActivity> {
    private final CommentsScreen.Module module;

    public ProvidesPostActivityProvidesAdapter(CommentsScreen.Module module) {
      // The false argument makes the binding non-singleton, so get() calls the module every time,
      // though the module method returns the same stored field each call. The last two arguments
      // identify the module and the method behind the binding.
      super("com.pellenex.android.ofwwatch.data.model.post.PostActivity", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesPostActivity");
      this.module = module;
      // Library mode keeps the graph from flagging this binding when nothing requests it.
      setLibrary(true);
    }

    @Override
    public PostActivity get() {
      return module.providesPostActivity();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final CommentsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CommentsScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesTopProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final CommentsScreen.Module module;

    public ProvidesTopProvidesAdapter(CommentsScreen.Module module) {
      super("java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesTop");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      // The module method returns a primitive int, which is boxed to Integer here.
      return module.providesTop();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesIsInsetTopProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CommentsScreen.Module module;

    public ProvidesIsInsetTopProvidesAdapter(CommentsScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesIsInsetTop");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      return module.providesIsInsetTop();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesCommentFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CommentsScreen.Module module;

    public ProvidesCommentFlowProvidesAdapter(CommentsScreen.Module module) {
      super("@javax.inject.Named(value=commentsFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesCommentFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      // Returns null when the screen was built without a flow; the presenter then falls back to
      // the unnamed Flow binding.
      return module.providesCommentFlow();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidesPostActivityIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CommentsScreen.Module module;

    public ProvidesPostActivityIdProvidesAdapter(CommentsScreen.Module module) {
      super("@javax.inject.Named(value=postActivityId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen.Module", "providesPostActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Null when the screen was created from a full PostActivity rather than from an id.
      return module.providesPostActivityId();
    }
  }
}
