/*
 * Builds one viewer page from its arguments. It opens the asset at the path, decodes it into the
 * ImageView on the main thread, fills the title and caption, and shows or hides the caption area.
 * setCaptionVisible writes the new state into the arguments before touching the view, so a page
 * rebuilt from those arguments shows the same state.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the viewer: the asset's photo with its title and caption over its foot. The caption's
 * visibility is kept in the arguments, so a page made again from its saved state keeps it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * A plain field outside the arguments: only newInstance sets it, so a page the system
     * recreates has null here.
     */
    private ViewerHelper helper;
    /**
     * Set in onCreateView and cleared in onDestroyView; null means the page has no view at the
     * moment.
     */
    private View captionArea;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ViewerHelper helper) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.helper = helper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        try {
            // An unknown path throws IOException, which is caught below; the page then shows its
            // texts with an empty photo.
            InputStream in = getResources().getAssets().open(args.getString(ARG_PATH));
            photo.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A page restored by the FragmentManager has no helper of its own.
        (helper != null ? helper : ViewerHelper.create(getActivity())).registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        // Read from the arguments, so a recreated page keeps the state last passed to
        // setCaptionVisible.
        captionArea.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the view be collected while the fragment stays in the pager;
        // later setCaptionVisible calls then only update the arguments.
        captionArea = null;
    }

    /** Hides or shows the caption area, fading it when animate is true. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored before the checks below, so even a page with no view yet picks the state up in
        // its next onCreateView.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Returns when the area is already in that state, so repeating a toggle doesn't replay the
        // fade.
        if (captionArea == null || captionArea.getVisibility() == visibility) {
            return;
        }
        if (animate) {
            captionArea.startAnimation(AnimationUtils.loadAnimation(captionArea.getContext(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        // The visibility changes at once; the animation only adds the fade.
        captionArea.setVisibility(visibility);
    }
}
