package com.ixlerel.dev300203.app831370;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the detail style, sets the screen's content view, makes the
 * layout's toolbar the action bar (Up only when a parent screen can be reached) and calls
 * onDelayedAdLoad() once the screen is up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Tells whether Up can lead somewhere: true when one of the activity's parent class names is a
     * class that this app holds.
     */
    public static class ParentHelper {
        public boolean isEnabled(AndromoActivity activity, String style) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class.forName(className);
                    return true;
                } catch (ClassNotFoundException e) {
                    // Not part of this app: Up cannot reach it.
                }
            }
            return false;
        }
    }
}
