package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.belrito.AppLauncher;
import com.belrito.base.model.HomeSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Theme7MainActivityTest {

    @Test
    public void coldStartShowsTheStoreMenu() {
        Activity launcher = AppLauncher.launch();
        Theme7MainActivity main = (Theme7MainActivity) AppLauncher.next(launcher);
        assertTrue(launcher.isFinishing());
        ListAdapter menu = main.menuList.getAdapter();
        assertEquals(7, menu.getCount());
        assertEquals("Home", ((HomeSection) menu.getItem(0)).getTitle());
        assertEquals("About Us", ((HomeSection) menu.getItem(6)).getTitle());
        assertEquals(View.VISIBLE, main.titleIcon.getVisibility());
        assertEquals(View.VISIBLE, main.chatButton.getVisibility());
    }
}
