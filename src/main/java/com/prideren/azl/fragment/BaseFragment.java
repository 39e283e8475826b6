package com.prideren.azl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;

/**
 * @description: Fragment的基类：initView 提供界面，界面和宿主都就绪后调用一次 loadData。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 加载数据的结果
     */
    public enum ResultState {
        STATE_SUCCESS, STATE_EMPTY, STATE_ERROR
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    /**
     * The views of initView and getActivity() are both there by now, so loadData may use them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * @desc 初始化控件
     */
    public abstract View initView();

    /**
     * @desc 加载数据
     */
    public abstract void loadData();

    /**
     * @desc 检查数据
     */
    public abstract ResultState checkData();

    /**
     * @desc 显示加载成功的界面
     */
    public abstract void showSuccessView();

    /**
     * @param clazz 跳转到某个子界面
     */
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 登录失效：由宿主界面提示后回到登录界面
     */
    public void gotoLoginActivity() {
        ((BaseActivity) getActivity()).gotoLoginActivity();
    }
}
