/*
 * Lets the user search for places by text and pick one from a list. Each search passes the query
 * and placesSubject to GeoFilterBO.findGeoPlaces, then listens on that subject on the main thread
 * and fills the adapter. If a fresh location is needed, setup first waits up to three seconds for
 * a location update before the first search. Tapping a row sends the place name both to the select
 * listener and back as the activity result, then finishes the activity. Views exist from
 * onCreateView until onDestroyView unbinds them, so later callbacks check them for null.
 */
package com.peldatia.snow.feature.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.object.response.GeoPlaceResponse;
import com.peldatia.snow.object.response.GeoPlacesResponse;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

// 장소를 검색해서 리스트로 표시하는 프래그먼트.

public class FindPlacesFragment extends Fragment {

    /**
     * ButterKnife fills these in onCreateView and sets them back to null in onDestroyView.
     */
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;
    @BindView(R.id.searched_empty_text)
    View emptyView;
    @BindView(R.id.search_edit_text)
    SnowDeletableEditText placesSearchEditText;
    @BindView(R.id.place_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressImageView progressImageView;

    FindPlacesAdapter adapter;
    private GeoPlaceSelectListener selectListener;
    /**
     * This one subject is shared by every search. GeoFilterBO.findGeoPlaces pushes results into
     * it, and it is completed when the view is destroyed.
     */
    private PublishSubject<GeoPlacesResponse> placesSubject = PublishSubject.create();
    private Unbinder unbinder;
    /**
     * Kept so that starting a new search first drops the listener of the previous one and stale
     * results are not shown.
     */
    private Subscription placesSubscription;

    public interface GeoPlaceSelectListener {
        void onPlaceSelected(String place);
    }


    private PublishSubject<Object> completionSubject = PublishSubject.create();
    View rootView;


    /**
     * The null check covers calls that arrive after the views were unbound. The visibility check
     * skips redundant updates.
     */
    private void showProgress() {
        if (progressImageView != null && progressImageView.getVisibility() != View.VISIBLE) {
            progressImageView.setVisibility(View.VISIBLE);
        }
    }

    final void hideProgress() {
        if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
            progressImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Searches for the current text in the box. isAllowEmpty travels unchanged to
     * adapter.setPlaces. The keyboard search action passes true, so an empty result shows the
     * empty text. Setup and the compound-button path pass false, so an empty result shows the one
     * fallback row instead. A failure shows a retry toast and closes the screen.
     */
    final void search(boolean isAllowEmpty) {
        if (placesSearchEditText != null && placesSubject != null) {
            if (adapter != null) {
                showProgress();
                String location = placesSearchEditText.getText().toString();
                if (placesSubscription != null) {
                    placesSubscription.unsubscribe();
                }
                GeoFilterBO.findGeoPlaces(location, placesSubject);
                placesSubscription = placesSubject.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        r -> {
                            hideProgress();
                            if (adapter != null) {
                                adapter.setPlaces(r.getPlaces(), isAllowEmpty);
                                // With isAllowEmpty false and a non-null result, the adapter
                                // always holds at least one row, so the empty text appears only
                                // for searches allowed to be empty.
                                updateEmptyState(adapter.getItemCount());
                            }
                        }, t -> {
                            hideProgress();
                            Toast.makeText(NbApplication.getAppContext(), R
                                .string.alert_failure_retry, Toast.LENGTH_SHORT)
                                .show();
                            getActivity().finish();
                        }
                    );
            }
        }
    }

    /**
     * For example, a count of 0 hides the list and shows the empty text, while a count of 4 does
     * the reverse.
     */
    private void updateEmptyState(int count) {
        if (count > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews() {

        // The title bar's left button closes the screen without setting a result.
        titleBarView.setLeftClickListener((view) -> getActivity().finish());

        adapter = new FindPlacesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnItemTouchListener(new ItemClickListener(getContext(), itemClickListener));

        // Touching the list hides the keyboard. Returning false leaves the touch free for
        // scrolling and item clicks.
        recyclerView.setOnTouchListener((view, event) -> {
            if (placesSearchEditText != null) {
                KeyboardUtil.hideKeyboard(placesSearchEditText);
            }
            return false;
        });

        // compound 인덱스 2를 누르면 다시 검색한다.
        placesSearchEditText.setOnCompoundClickListener(which -> {
            if (which == 2) {
                // Passing false here means an empty result falls back to the address row.
                search(false);
            }
        });

        // Only the IME search action is consumed. Any other action returns false so default
        // handling still runs.
        placesSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    search(true);
                    KeyboardUtil.hideKeyboard(placesSearchEditText);
                    return true;
            }
            return false;
        });

        placesSearchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text clears the activated state of the box. Empty text leaves that
                // state unchanged.
                if (!StringUtils.isEmpty(s)) {
                    placesSearchEditText.setActivated(false);
                }
            }
        });

        // After asking for location updates, only the first update is used. It hides the progress
        // view, runs one search and unsubscribes. If no update arrives within three seconds, the
        // timeout goes to onError instead. There the search still runs if the stored last
        // coordinates are valid. Otherwise the screen shows a retry toast and closes.
        if (GeoFilterBO.needsLocationUpdate()) {
            showProgress();
            GeoFilterBO.startLocationUpdates(NbApplication.getAppContext(), false);
            GeoFilterBO.getLocationUpdates()
                .timeout(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        this.unsubscribe();
                        if (GeoFilterBO.isValidCoordinate(CommonInfoSharedPref.getPrefs()
                            .getLastGeoLocationLatitude(), CommonInfoSharedPref
                            .getPrefs().getLastGeoLocationLongitude())) {
                            search(false);
                        } else {
                            hideProgress();
                            // The activity may already be gone when the timeout fires, hence the
                            // null check before finishing it.
                            Activity activity = FindPlacesFragment.this.getActivity();
                            if (activity != null) {
                                Toast.makeText(NbApplication.getAppContext(), R
                                    .string.alert_failure_retry, Toast.LENGTH_SHORT)
                                    .show();
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        hideProgress();
                        search(false);
                        this.unsubscribe();
                    }
                });
        } else {
            search(false);
        }
    }

    /**
     * Every touch on an item view is accepted. A tap with a place at that position reports its
     * name to the listener if one is set, and under the extra "find_result_place" with RESULT_OK,
     * then finishes the activity.
     */
    private ItemClickListener.OnItemClickListener itemClickListener = new ItemClickListener.OnItemClickListener() {

        @Override
        public boolean shouldHandleItemClick(RecyclerView rv, View v) {
            return true;
        }

        @Override
        public void onItemClick(View v, int position) {

            GeoPlaceResponse place = adapter.getPlace(position);
            if (place != null) {
                if (selectListener != null) {
                    selectListener.onPlaceSelected(place.getName());
                }

                Intent intent = new Intent();
                intent.putExtra("find_result_place", place.getName());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };

    public void setSelectListener(GeoPlaceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The caret moves to the end of the text before its visibility is toggled, so when it
     * reappears it sits after what was typed.
     */
    public void setSearchCursorVisible(boolean visible) {
        if (placesSearchEditText != null) {
            placesSearchEditText.setSelection(placesSearchEditText.length());
            placesSearchEditText.setCursorVisible(visible);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        rootView = inflater.inflate(R.layout.fragment_find_places, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Completing the subjects ends their streams before the views are unbound. After unbind, the
     * bound fields are null, which is why the view helpers above check for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (placesSubject != null) {
            placesSubject.onCompleted();
        }
        if (completionSubject != null) {
            completionSubject.onCompleted();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Setup runs here because the bound views only exist once onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }


}
