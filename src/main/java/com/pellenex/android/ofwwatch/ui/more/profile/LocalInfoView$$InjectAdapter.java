package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link LocalInfoView}
 * . Note that this only injects the fields and methods annotated with {@link javax.inject.Inject},
 * and does not inject the constructor.
 */
public final class LocalInfoView$$InjectAdapter extends Binding<LocalInfoView>
        implements MembersInjector<LocalInfoView> {
    private Binding<LocalInfoScreen.Presenter> presenter;
    private Binding<CoreLayout> supertype;

    public LocalInfoView$$InjectAdapter() {
        super(null, "members/com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoView",
                false, LocalInfoView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // The key is the presenter's binary name, with "$" before the nested type. It must match
        // how the presenter is provided.
        presenter = (Binding<LocalInfoScreen.Presenter>) linker
                .requestBinding("com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoScreen$Presenter",
                        LocalInfoView.class, getClass().getClassLoader());
        // CoreLayout's members are requested separately so that inherited fields get filled too.
        supertype = (Binding<CoreLayout>) linker
                .requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
                        LocalInfoView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to gather the complete list of members' dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(LocalInfoView object) {
        // Fills this class's field first, then hands the same object on for the CoreLayout
        // members.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
