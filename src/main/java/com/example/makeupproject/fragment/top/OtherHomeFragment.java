/*
 * Shows the static fragment_other layout and attaches no listeners or data to it.
 */
package com.example.makeupproject.fragment.top;

import android.view.View;

import com.example.makeupproject.R;
import com.example.makeupproject.base.BaseFragment;

public class OtherHomeFragment extends BaseFragment {
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_other,null);



        return view;
    }
}
