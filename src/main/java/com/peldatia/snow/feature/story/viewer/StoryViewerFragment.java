/*
 * onCreateView reads the story id and the likes flag from the arguments. In one RealmRunner call
 * it turns each StoryViewModel stored for that story into a text row and saves the row count as
 * the story's StoryViewerModel. The rows feed a plain list adapter and the count text.
 */
package com.peldatia.snow.feature.story.viewer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.snow.R;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.StoryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has seen one of the user's stories (with their likes, when asked for), from the viewers
 * stored for it. The count shown is kept as the story's StoryViewerModel; closing tells the
 * listener.
 */
public class StoryViewerFragment extends AbsDialogFragment {
    private static final String KEY_STORY_ID = "storyId";
    private static final String KEY_SHOW_LIKES = "showLikes";

    public interface StoryViewerListener {
        void onViewerClosed();
    }

    private StoryViewerListener storyViewerListener;

    public static StoryViewerFragment newInstance(String storyId, boolean showLikes) {
        StoryViewerFragment fragment = new StoryViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_STORY_ID, storyId);
        arguments.putBoolean(KEY_SHOW_LIKES, showLikes);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setStoryViewerListener(StoryViewerListener storyViewerListener) {
        this.storyViewerListener = storyViewerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_viewer, container, false);
        String storyId = getArguments().getString(KEY_STORY_ID);
        boolean showLikes = getArguments().getBoolean(KEY_SHOW_LIKES);

        List<String> rows = RealmRunner.queryInTransaction(realm -> {
            List<String> result = new ArrayList<>();
            for (StoryViewModel viewer : realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAll()) {
                // Likes are shown only when asked for and above zero: a viewer with 3 likes shows
                // as the name followed by (3), and with 0 as the name alone.
                String row = showLikes && viewer.getLikeCount() > 0
                        ? viewer.getName() + " (" + viewer.getLikeCount() + ")" : viewer.getName();
                // A screenshot count above zero adds the screenshot label after the row, with or
                // without likes.
                result.add(viewer.getScreenshot() > 0 ? row + " " + getString(R.string.story_viewer_screenshot) : row);
            }
            // The primary key is the story id, so insertOrUpdate replaces the count stored for
            // this story rather than adding a second one; the count covers every viewer row, liked
            // or not.
            StoryViewerModel model = new StoryViewerModel();
            model.setStoryId(storyId);
            model.setViewerCount(result.size());
            realm.insertOrUpdate(model);
            // The rows are built inside the call, so they are plain strings that outlive it.
            return result;
        });

        ((TextView) view.findViewById(R.id.story_viewer_count)).setText(String.valueOf(rows.size()));
        ((ListView) view.findViewById(R.id.story_viewer_list))
                .setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        // Closing goes through dismiss, which ends in onDismiss and so reaches the listener.
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (storyViewerListener != null) {
            storyViewerListener.onViewerClosed();
        }
    }
}
