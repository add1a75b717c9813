/*
 * Registers each @Provides method of PostCommentScreen.Module with the Dagger 1 object graph, so
 * that the graph can hand this screen's values to PostCommentView and its Presenter. getBindings
 * builds one small provider object per module method, and each one keeps the Module instance it
 * was given. A provider's get() calls the matching module method. Every provider is filed under a
 * string key, which is either the bare type name or an @Named qualifier followed by the type. A
 * consumer only receives the value if it requests exactly the same key string, as the Presenter's
 * inject adapter does.
 */
package com.pellenex.android.ofwwatch.ui.post.postcomment;

import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity.PostOption;
import com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Date;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link Module}.
 */
public final class PostCommentScreen$Module$$ModuleAdapter extends ModuleAdapter<Module> {
  /**
   * Only PostCommentView is declared as an injection target of this module, and it is named by its
   * "members/" key. An empty STATIC_INJECTIONS and INCLUDES mean the module sets no static fields
   * and pulls in no other modules.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PostCommentScreen$Module$$ModuleAdapter() {
    // The flags mean the following. overrides=false: the bindings may not replace existing ones.
    // complete=true: the module claims no unresolved dependencies of its own. library=true: the
    // graph does not flag these bindings as unused when nothing requests them.
    super(Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, Module module) {
    // The order of these calls does not matter, because each binding is looked up by its key
    // string, not by position.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", new ProvidesPostOptionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", new ProvidesPhotoUriProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Date", new ProvidesDateProvidesAdapter(module));
    // This is registered under the bare Boolean key, with no qualifier. Any unqualified Boolean
    // injection point in this graph therefore receives the module's isGroup value. Here that is
    // the Presenter's isGroup argument.
    map.contributeProvidesBinding("java.lang.Boolean", new IsGroupProvidesAdapter(module));
    // Like the Boolean above, this uses the bare String key. Unqualified String requests resolve
    // to groupId, and only @Named("content") requests reach providesContent.
    map.contributeProvidesBinding("java.lang.String", new GroupIdProvidesAdapter(module));
    // The @Named qualifier keeps this Boolean apart from the unqualified isGroup binding. The two
    // only stay distinct as long as the key strings differ.
    map.contributeProvidesBinding("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", new IsFromDrOzActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=content)/java.lang.String", new ProvidesContentProvidesAdapter(module));
  }

  /**
   * Adapts Module.providesViewState to the graph. The same pattern repeats in every adapter below:
   * the key, the module class name and the method name passed to super are used for lookup and for
   * error messages.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final Module module;

    public ProvidesViewStateProvidesAdapter(Module module) {
      // The second argument (false) marks the binding as unscoped, so the graph calls get() on
      // every request. The module method returns its stored field each time, so in practice the
      // same SparseArray comes back.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesViewState");
      this.module = module;
      // Marks the binding as a library binding, which matches the module's library=true flag, so
      // it is not reported as unused.
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Delegates straight to the module, so the value is whatever the screen passed into the
      // Module constructor. That includes null for a screen built without this value.
      return module.providesViewState();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final Module module;

    public ProvidesActionBarConfigProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final Module module;

    public ProvidesJournalProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesPostOptionProvidesAdapter extends ProvidesBinding<PostOption> implements Provider<PostOption> {
    private final Module module;

    public ProvidesPostOptionProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesPostOption");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PostOption get() {
      return module.providesPostOption();
    }
  }

  public static final class ProvidesPhotoUriProvidesAdapter extends ProvidesBinding<Uri> implements Provider<Uri> {
    private final Module module;

    public ProvidesPhotoUriProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesPhotoUri");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Uri get() {
      return module.providesPhotoUri();
    }
  }

  public static final class ProvidesDateProvidesAdapter extends ProvidesBinding<Date> implements Provider<Date> {
    private final Module module;

    public ProvidesDateProvidesAdapter(Module module) {
      super("java.util.Date", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesDate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Date get() {
      return module.providesDate();
    }
  }

  /**
   * isGroup on the module returns a primitive boolean, which is boxed to Boolean here. The result
   * is never null.
   */
  public static final class IsGroupProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final Module module;

    public IsGroupProvidesAdapter(Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "isGroup");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // Autoboxing turns the module's primitive boolean into Boolean.TRUE or Boolean.FALSE.
      return module.isGroup();
    }
  }

  public static final class GroupIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final Module module;

    public GroupIdProvidesAdapter(Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "groupId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.groupId();
    }
  }

  /**
   * Like IsGroupProvidesAdapter, this boxes a primitive boolean, but it is keyed under the
   * isFromDrOzActivity name.
   */
  public static final class IsFromDrOzActivityProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final Module module;

    public IsFromDrOzActivityProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "isFromDrOzActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      return module.isFromDrOzActivity();
    }
  }

  /**
   * Item is keyed by its bare type. The module returns null for screens built through the
   * constructors that do not take an Item.
   */
  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item> implements Provider<Item> {
    private final Module module;

    public ProvidesItemProvidesAdapter(Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesItem");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Item get() {
      return module.providesItem();
    }
  }

  /**
   * Serves the draft text passed to the screen. The parcel-restored screen passes "" here.
   */
  public static final class ProvidesContentProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final Module module;

    public ProvidesContentProvidesAdapter(Module module) {
      super("@javax.inject.Named(value=content)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen.Module", "providesContent");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesContent();
    }
  }
}
