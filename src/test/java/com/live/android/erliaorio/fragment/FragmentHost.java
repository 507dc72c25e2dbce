/*
 * Hosts one fragment, created from the class name in the "fragment" extra, as the only content of
 * an AppCompat activity.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * Stands for the main screen's pager page that holds a tab fragment (MainActivity's own start has
 * its own test): the fragment named by the "fragment" extra fills the screen.
 */
public class FragmentHost extends AppCompatActivity {

    public Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, since AppCompatActivity needs an AppCompat theme to build its
        // window.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
        // commitNow makes the fragment's view exist by the time onCreate returns.
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
    }
}
