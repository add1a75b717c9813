/*
 * Registers how each value the post-activity screen needs is built, and publishes those builders
 * under the string keys that consumers such as the presenter adapter later request. getBindings
 * puts one small adapter per key into the shared BindingsGroup. Each adapter keeps a reference to
 * the same Module instance and forwards get() to one module method. The key text ties the two
 * sides together: a consumer asking for "@javax.inject.Named(value=content)/java.lang.String"
 * receives whatever providesContent returns. Changing a qualifier or type in the module without
 * changing the matching string here and in every consumer breaks that link.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Date;

import javax.inject.Provider;

public final class PostActivityScreen$Module$$ModuleAdapter extends ModuleAdapter<PostActivityScreen.Module> {
  /**
   * Members key for PostActivityView, declaring that an object graph built from this module may
   * inject that view's fields; the "members/" prefix means field injection, not construction.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityView", };
  /**
   * Empty, so no static fields are injected.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so no other modules are pulled in along with this one.
   */
  private static final Class<?>[] INCLUDES = { };

  public PostActivityScreen$Module$$ModuleAdapter() {
    // Arguments, in order: module class, injectable types, static injections, overrides = false
    // (no existing keys are replaced), includes, complete = true, library = true (unused provides
    // methods are not reported).
    super(PostActivityScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PostActivityScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", new ProvidesPostOptionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", new ProvidesPhotoUriProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Date", new ProvidesDateProvidesAdapter(module));
    // Three Boolean bindings exist: this unqualified one and the named ones for isFromDrOzActivity
    // and isFromMyFeeds. A consumer that asks for plain "java.lang.Boolean" always gets isGroup.
    map.contributeProvidesBinding("java.lang.Boolean", new IsGroupProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.String", new GroupIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", new IsFromDrOzActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=content)/java.lang.String", new ProvidesContentProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCareplanProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isFromMyFeeds)/java.lang.Boolean", new IsFromMyFeedsProvidesAdapter(module));
  }

  /**
   * Every adapter class below has this same shape: it stores the module, passes its key and method
   * name to ProvidesBinding, and answers get() by calling that one method.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final PostActivityScreen.Module module;

    public ProvidesViewStateProvidesAdapter(PostActivityScreen.Module module) {
      // The false argument marks the binding as not a singleton, so each get() calls
      // providesViewState again. The last two arguments name the module and method, which identify
      // the binding in diagnostics.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesViewState");
      this.module = module;
      // A library binding is left out of the check for unused bindings, so the graph does not
      // complain if nothing requests this key.
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // Returns whatever the module returns, with no null check or caching at this layer.
      return module.providesViewState();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final PostActivityScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PostActivityScreen.Module module) {
      // The qualifier name postActivityActionBarConfig must match, character for character, the
      // key the presenter adapter requests for its actionBarConfig argument.
      super("@javax.inject.Named(value=postActivityActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final PostActivityScreen.Module module;

    public ProvidesJournalProvidesAdapter(PostActivityScreen.Module module) {
      super("@javax.inject.Named(value=postActivityJournal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      // Goes to the module on each request. Two consumers of the postActivityJournal key therefore
      // each trigger their own providesJournal call.
      return module.providesJournal();
    }
  }

  public static final class ProvidesPostOptionProvidesAdapter extends ProvidesBinding<PostNewActivity.PostOption> implements Provider<PostNewActivity.PostOption> {
    private final PostActivityScreen.Module module;

    public ProvidesPostOptionProvidesAdapter(PostActivityScreen.Module module) {
      // PostOption is nested in PostNewActivity, so the key spells it with '$'
      // ("PostNewActivity$PostOption"). The method-name argument uses the source form instead.
      super("@javax.inject.Named(value=postActivityPostOption)/com.pellenex.android.ofwwatch.data.model.post.PostNewActivity$PostOption", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesPostOption");
      this.module = module;
      setLibrary(true);
    }

    @Override public PostNewActivity.PostOption get() {
      return module.providesPostOption();
    }
  }

  public static final class ProvidesPhotoUriProvidesAdapter extends ProvidesBinding<Uri> implements Provider<Uri> {
    private final PostActivityScreen.Module module;

    public ProvidesPhotoUriProvidesAdapter(PostActivityScreen.Module module) {
      super("@javax.inject.Named(value=postActivityPhotoUri)/android.net.Uri", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesPhotoUri");
      this.module = module;
      setLibrary(true);
    }

    @Override public Uri get() {
      // Delegates to providesPhotoUri without changing the result, so a null Uri from the module
      // reaches the consumer as null.
      return module.providesPhotoUri();
    }
  }

  public static final class ProvidesDateProvidesAdapter extends ProvidesBinding<Date> implements Provider<Date> {
    private final PostActivityScreen.Module module;

    public ProvidesDateProvidesAdapter(PostActivityScreen.Module module) {
      // Key with no qualifier: any injection point in the graph that asks for a plain Date
      // resolves here.
      super("java.util.Date", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesDate");
      this.module = module;
      setLibrary(true);
    }

    @Override public Date get() {
      return module.providesDate();
    }
  }

  public static final class IsGroupProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final PostActivityScreen.Module module;

    public IsGroupProvidesAdapter(PostActivityScreen.Module module) {
      // The method name isGroup is recorded for diagnostics only. Lookup goes solely by the key
      // "java.lang.Boolean".
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "isGroup");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.isGroup();
    }
  }

  public static final class GroupIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PostActivityScreen.Module module;

    public GroupIdProvidesAdapter(PostActivityScreen.Module module) {
      // Unqualified String key, served by groupId; it stays apart from the content string only
      // because that one carries a Named qualifier.
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "groupId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.groupId();
    }
  }

  public static final class IsFromDrOzActivityProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final PostActivityScreen.Module module;

    public IsFromDrOzActivityProvidesAdapter(PostActivityScreen.Module module) {
      // The qualifier text matches the method name isFromDrOzActivity. A consumer must request
      // exactly this Named key to reach it.
      super("@javax.inject.Named(value=isFromDrOzActivity)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "isFromDrOzActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.isFromDrOzActivity();
    }
  }

  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item> implements Provider<Item> {
    private final PostActivityScreen.Module module;

    public ProvidesItemProvidesAdapter(PostActivityScreen.Module module) {
      // Item is bound without a qualifier, so this is the graph's only source for a careplan Item
      // under this key.
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesItem");
      this.module = module;
      setLibrary(true);
    }

    @Override public Item get() {
      return module.providesItem();
    }
  }

  public static final class ProvidesContentProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PostActivityScreen.Module module;

    public ProvidesContentProvidesAdapter(PostActivityScreen.Module module) {
      super("@javax.inject.Named(value=content)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesContent");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Serves the key named "content", separate from the unqualified String supplied by groupId.
      return module.providesContent();
    }
  }

  public static final class ProvidesCareplanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final PostActivityScreen.Module module;

    public ProvidesCareplanProvidesAdapter(PostActivityScreen.Module module) {
      // The method name keeps the lowercase-p spelling providesCareplan, while the key uses the
      // class's own name, CarePlan.
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "providesCareplan");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan get() {
      return module.providesCareplan();
    }
  }

  public static final class IsFromMyFeedsProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final PostActivityScreen.Module module;

    public IsFromMyFeedsProvidesAdapter(PostActivityScreen.Module module) {
      // Last of the three Boolean bindings; it is told apart from the others only by the
      // isFromMyFeeds qualifier.
      super("@javax.inject.Named(value=isFromMyFeeds)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen.Module", "isFromMyFeeds");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // Forwards to isFromMyFeeds on every request, the same non-caching pattern as the other
      // adapters.
      return module.isFromMyFeeds();
    }
  }
}
