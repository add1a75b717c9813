package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing injection of dependencies into RecipeItemView's field(s).
 */
public final class RecipeItemView$$InjectAdapter extends Binding<RecipeItemView> implements MembersInjector<RecipeItemView> {
    /**
     * Injects the presenter field and then hands the rest to CoreLayout's member injection.
     */
    private Binding<RecipeItemScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public RecipeItemView$$InjectAdapter() {
        // The "members/" key means this binding injects fields only and provides no instance. It
        // is not a singleton.
        super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemView", false, RecipeItemView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenter = (Binding<RecipeItemScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen$Presenter", RecipeItemView.class, getClass().getClassLoader());
        // The superclass binding is requested so that CoreLayout's own fields are injected as
        // well.
        supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecipeItemView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects any member fields annotated with this adapter's type.
     */
    @Override
    public void injectMembers(RecipeItemView object) {
        // The presenter is assigned first, then the superclass members are injected.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
