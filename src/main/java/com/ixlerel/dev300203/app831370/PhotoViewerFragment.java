/*
 * Builds one pager page from its fragment arguments: photo path, title, caption and whether
 * captions show. The photo goes through a PhotoLoader and the caption block is shown or hidden.
 * setCaptionVisible writes the new state into the arguments first and applies it only while a view
 * exists. onCreateView reapplies the stored state without animation. onDestroyView drops the view
 * reference, so calls made between views only update the arguments.
 */
package com.ixlerel.dev300203.app831370;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo with its title and caption. The caption state lives in the
 * arguments, so it holds before the view exists and after the pager recreates the fragment.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys of the arguments bundle; ARG_CAPTIONS_VISIBLE is rewritten by setCaptionVisible, so the
     * bundle always holds the latest caption state.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private PhotoLoader loader;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, PhotoLoader loader) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader lives only in a field, not in the arguments, so a fragment the system
        // recreates from its arguments starts without one.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final ImageView photo = view.findViewById(R.id.photo);
        // Covers a null loader passed in and a recreated fragment; a loader is then built from the
        // hosting activity.
        if (loader == null) {
            loader = PhotoLoader.from(getActivity());
        }
        loader.load(args.getString(ARG_PATH), photo);
        // Registers the photo for the activity's context menu, so a long press on it opens the
        // activity's menu rather than one of the fragment's.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.caption_layout);
        // No animation here: a page built off screen, or rebuilt after its view was destroyed,
        // appears already in its stored state, e.g. hidden captions stay hidden without a fade.
        showCaption(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, setCaptionVisible skips the view and only records
        // the state.
        captionLayout = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Recorded before the view check so a page with no view yet, or none any more, picks the
        // state up in onCreateView.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionLayout != null) {
            showCaption(visible, animate);
        }
    }

    private void showCaption(boolean visible, boolean animate) {
        // GONE takes the caption block out of the layout, not just out of sight.
        captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // A 300 ms fade, run only when the caller asks to animate; the fade runs from 0 to 1
            // when showing and from 1 to 0 when hiding.
            fade.setDuration(300);
            captionLayout.startAnimation(fade);
        }
    }
}
