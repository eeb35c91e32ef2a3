/*
 * Supplies the two Smart spider control pages to the ViewPager: position 0 is the button page and
 * position 1 the drag page, both built once with the shared view model.
 */
package com.jalretix.controller.ui.smartspider;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SmartSpiderPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem returns these same instances; FragmentPagerAdapter asks for an item only when its
     * fragment manager holds none for that position, and restored pages come back through the
     * no-argument constructors instead.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public SmartSpiderPagerAdapter(FragmentManager fm, SmartSpiderViewModel mViewModel) {
        super(fm);
        fragments.add(new BasicSmartSpiderFragment(mViewModel));
        fragments.add(new EasySmartSpiderFragment(mViewModel));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }
}
