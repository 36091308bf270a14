/*
 * Shows one static page from its own layout and holds no state or logic.
 */
package com.caldetix.sjq.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldetix.sjq.purchase.R;

/**
 * The "买手" (buyer) page of AddGoodsPagerAdapter, the twin of SelfFragment.
 */
public class BuyerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_buyer, container, false);
    }
}
