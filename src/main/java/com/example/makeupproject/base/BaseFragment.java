package com.example.makeupproject.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.utils.SharedPreferencesUtils;

/**
 * Fragment base that captures the host activity and the saved user in onCreate, takes its view
 * from initView, and calls initData once the host activity has been created.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    public AppUser user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        user = (AppUser) new SharedPreferencesUtils(mActivity, "data").getBean(mActivity, "userData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; initView must build the view on its own.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    public abstract View initView();

    public void initData() {
    }
}
