/*
 * Lists brands in a vertical RecyclerView and connects that list to BrandsScreen.Presenter. The
 * presenter is injected from the Mortar scope in the constructor. After inflation the view binds
 * its children, sets up the adapter and click listener, then calls takeView, which lets the
 * presenter load data and call setBrands. dropView on detach ends that link.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Brand;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class BrandsView extends CoreLayout {

    @Inject
    BrandsScreen.Presenter presenter;
    @InjectView(R.id.recycler_brand)
    RecyclerView recyclerBrand;

    private RecyclerView.LayoutManager layoutManager;
    private BrandsAdapter brandAdapter;

    private BrandsAdapter.OnItemClickListener onItemClickListener = new BrandsAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Brand brand) {
            // Taps are forwarded to the presenter, which navigates to that brand's screen.
            presenter.goToBrand(brand);
        }
    };

    public BrandsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection happens in the constructor so presenter is already set when onFinishInflate
        // uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerBrand.setLayoutManager(layoutManager);

        brandAdapter = new BrandsAdapter(getContext());
        recyclerBrand.setAdapter(brandAdapter);

        // The adapter and listener must exist before takeView, because the presenter's onLoad may
        // lead to setBrands, which dereferences brandAdapter.
        brandAdapter.setOnItemClickListener(onItemClickListener);

        presenter.takeView(this);
    }

    public void setBrands(List<Brand> brands) {
        brandAdapter.setBrands(brands);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();

        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.dropView(this);
    }
}
