/*
 * Serves a two-page fragment pager from two parallel arrays that the constructor builds once.
 * Entry i of fragments pairs with entry i of pageTitles, and getCount, getItem and getPageTitle
 * all index these arrays with the pager's position.
 */
package com.caldetix.sjq.goods.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldetix.sjq.goods.SelfFragment;
import com.caldetix.sjq.goods.BuyerFragment;

public class AddGoodsPagerAdapter extends FragmentPagerAdapter {

    public final Fragment[] fragments;
    public final String[] pageTitles;

    public AddGoodsPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[]{
                new SelfFragment(),
                new BuyerFragment()
        };

        // Must keep the same length and order as fragments, because getPageTitle indexes it with
        // positions bounded by the fragment count.
        pageTitles = new String[]{"自营", "买手"};
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
