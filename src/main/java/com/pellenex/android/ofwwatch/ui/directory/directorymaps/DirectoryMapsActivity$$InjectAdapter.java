package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DirectoryMapsActivity$$InjectAdapter extends Binding<DirectoryMapsActivity>
        implements Provider<DirectoryMapsActivity>, MembersInjector<DirectoryMapsActivity> {

    /**
     * Fields annotated with {@link javax.inject.Inject}.
     */
    private Binding<CheckinHelper> checkinHelper;

    public DirectoryMapsActivity$$InjectAdapter() {
        // The keys must equal the class's fully qualified name. The "members/" key serves field
        // injection, and false marks the binding as not a singleton.
        super("com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity", "members/com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity", false, DirectoryMapsActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Resolved by CheckinHelper's fully qualified name, so that binding must exist in the
        // graph or linking fails.
        checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", DirectoryMapsActivity.class, getClass().getClassLoader());
    }

    /**
     * Used internally to collect dependencies.
     * Returns the fields annotated with {@link javax.inject.Inject}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(checkinHelper);
    }

    /**
     * Returns a fully-injected instance of {@link DirectoryMapsActivity}.
     * Used internally to create injected instances at run time.
     */
    @Override
    public DirectoryMapsActivity get() {
        // Builds through the no-arg constructor, then injects fields.
        DirectoryMapsActivity result = new DirectoryMapsActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@link javax.inject.Inject} annotated fields in the given instance.
     * Used internally to inject instances at run time.
     */
    @Override
    public void injectMembers(DirectoryMapsActivity object) {
        object.checkinHelper = checkinHelper.get();
    }

}
