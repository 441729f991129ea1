/*
 * Shows one blog under its name: the title comes from the "blogName" extra, and the "blogId" extra
 * is handed on as the argument of a CommonBlogFragment placed in the container.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

/** A blog of the store ("blogId", "blogName"): its name and its articles. */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("blogName"));
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener2(this, 0));
        // After a recreation the fragment manager restores the fragment itself, so adding it only
        // on a fresh start keeps a single copy in the container.
        if (savedInstanceState == null) {
            CommonBlogFragment fragment = new CommonBlogFragment();
            Bundle args = new Bundle();
            args.putString("blogId", getIntent().getStringExtra("blogId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
