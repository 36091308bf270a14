/*
 * Shows the fragment_self layout as a fragment's view, with no state of its own. Inflating with
 * false leaves it to the fragment manager to attach the view to the container.
 */
package com.caldetix.sjq.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldetix.sjq.purchase.R;

public class SelfFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self,container, false);
    }
}
