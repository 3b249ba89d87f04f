package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.page.PageTracker;

/** The screens' base: bridges Fragment's members to the short names the screens call. */
public class BaseFragment extends Fragment implements View.OnKeyListener {
    public static final PageTracker pageTracker = new PageTracker();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return F(inflater, container, savedInstanceState);
    }

    public View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        O();
    }

    public void O() {
    }

    @Override
    public void onPause() {
        super.onPause();
        M();
    }

    public void M() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        G();
    }

    public void G() {
    }

    @Override
    public void onStart() {
        super.onStart();
        I();
    }

    public void I() {
    }

    public Activity f() {
        return getActivity();
    }

    public Context j() {
        return getContext();
    }

    public FragmentManager i() {
        return getChildFragmentManager();
    }

    public Resources q() {
        return getResources();
    }

    public String v(int id) {
        return getString(id);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
