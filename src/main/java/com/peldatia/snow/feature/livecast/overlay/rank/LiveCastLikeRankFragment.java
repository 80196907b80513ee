/*
 * Shows the like ranking for a live cast inside the overlay pager: a list of ranked entries and,
 * for viewers who do not own the cast, their own sent-like count and rank. The view model comes
 * from the activity, so this fragment shares the live cast sequence and isMine flag with its
 * sibling pages. A load runs when the view is created and again each time the page becomes
 * visible. An accepted response is cached in rankingResponse and bound on the main thread, and a
 * recreated view rebinds the cache at once. Pending loads and the progress dialog end with the
 * view.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.dialog.DialogProgress;
import com.peldatia.snow.object.response.livecast.LiveCastLikeRankingResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveCastLikeRankFragment extends BaseLiveCastFragment {

    static final String TAG = LiveCastLikeRankFragment.class.getSimpleName();


    @BindView(R.id.layoutTop)
    LinearLayout layoutTop;

    @BindView(R.id.txtRankingDescription)
    TextView txtRankingDescription;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layoutParticipantRank)
    View layoutParticipantRank;

    @BindView(R.id.txtISent)
    TextView txtISent;

    @BindView(R.id.txtMyRank)
    TextView txtMyRank;
    @BindView(R.id.imgDivider)
    ImageView imgDivider;

    private Unbinder unbinder;
    private LiveCastLikeRankAdapter adapter;
    private LiveCastInfoViewModel viewModel;
    DialogProgress progressDialog;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Last accepted response. It outlives the view, so setupRecyclerView can show it as soon as
     * the view is recreated.
     */
    LiveCastLikeRankingResponse rankingResponse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // viewModel를 ViewPager안의 Fragment로 공유하기 위해서 Fragment가 아니라 Activity로부터 Binding한다.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutId = R.layout.activity_livecast_like_rank;
        View rootView = inflater.inflate(layoutId, container, false);


        // status bar의 영역 만큼 padding을 준다.
        View v = rootView.findViewById(R.id.layoutRoot);
        v.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before setupRecyclerView and loadRanking, because both touch the
        // bound views.
        unbinder = ButterKnife.bind(this, view);



        setupRecyclerView();

        loadRanking();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
        // A ranking still in flight would bind into the unbound views; onViewCreated loads it again.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 화면 방향에 따라 상단 영역 높이 갱신
        ViewGroup.LayoutParams params = layoutTop.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = (int) ScreenUtil.dipToPixels(140f);
        } else {
            params.height = (int) ScreenUtil.dipToPixels(120f);
        }
        layoutTop.setLayoutParams(params);
    }




    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The adapter survives view destruction, so a recreated RecyclerView gets the same adapter
        // and its current items.
        if(adapter == null){
            adapter = new LiveCastLikeRankAdapter();
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //description 글씨 변경.
        if(viewModel.isMine()){
            txtRankingDescription.setText(R.string.message_for_my_ranking);
        }
        else{
            txtRankingDescription.setText(R.string.message_for_participant_ranking);
        }

        if (rankingResponse != null) {
            bindRanking(rankingResponse);
        }
    }


    // 화면에 보이게 될 때 랭킹을 다시 불러온다.
    // Before the view exists (not yet attached), onViewCreated does the load instead.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            loadRanking();
        }
    }

    /**
     * For a viewer who does not own the cast, the personal row is hidden when the list is empty.
     * Otherwise it shows the sent-like count, and shows the rank only from 1 to 50, so a rank of 0
     * or 51 hides it. The owner never sees the personal row. The list is updated in every case.
     */
    private void bindRanking(LiveCastLikeRankingResponse response) {
        int size = response.getLiveCastLikeList().size();

        if (!viewModel.isMine()) {
            if (size == 0) {
                layoutParticipantRank.setVisibility(View.GONE);
            } else {
                layoutParticipantRank.setVisibility(View.VISIBLE);

                LiveCastLikeRankingResponse my = response;
                String formattedCount = NumberFormatTranslation.formatLocalized(my.getMyLikeCount(), 1_000_000L);
                // The count is wrapped in a colored font tag before it is put into the localized
                // string, then the result is parsed as HTML, so only the number is colored.
                txtISent.setText(toSpanned(getFormattedString(R.string.livecast_ranking_i_sent_likes, format("<font color=\"#52cafb\">%s</font>", formattedCount))));

                int myRank = my.getMyRanking();
                if (1 <= myRank && myRank <= 50) {
                    txtMyRank.setVisibility(View.VISIBLE);
                    txtMyRank.setText(toSpanned(getFormattedString(R.string.livecast_ranking_my_rank, format("<font color=\"#52cafb\">%s</font>", String.valueOf(myRank)))));
                } else {
                    txtMyRank.setVisibility(View.GONE);
                }
            }
        } else {
            if (layoutParticipantRank.getVisibility() != View.GONE)
                layoutParticipantRank.setVisibility(View.GONE);
        }

        adapter.updateItems(response);
    }

    /**
     * Skips the request while a progress dialog is showing, which keeps loads from onViewCreated
     * and setUserVisibleHint from overlapping. The dialog is shown only when the page is visible
     * to the user.
     */
    private void loadRanking() {
        if (progressDialog != null && progressDialog.isShowing())
            return;

        if (getUserVisibleHint()) {
            progressDialog = new DialogProgress(getActivity());
            progressDialog.show();
        }

        subscriptions.add(LiveCastBO.getLikeRanking(viewModel.getLiveCastSeq())
                .filter(response -> {
                    if (response.getCode() == 0) {
                        return true;
                    }

                    NLog.debug(TAG, "ErrorCode[" + response.getCode() + "]: " + response.getMessage());
                    return false;
                })
                .doOnNext(response -> {
                    // The cache is written before the switch to the main thread, so it is set on
                    // whichever thread emits the response.
                    rankingResponse = response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            bindRanking(response);
                        },
                        e -> {
                            NLog.debug(TAG, e.getLocalizedMessage());
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        },
                        () -> {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }));
    }

    /**
     * Fills the format placeholders of a string resource with args, in order.
     */
    public String getFormattedString(int resId, Object... args) {
        return String.format(getString(resId), args);
    }

    public String format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * Uses the legacy HTML mode on Android N and later, where the one-argument fromHtml is
     * deprecated, and the older call before that, so the font tags produce the same spans on both.
     */
    public Spanned toSpanned(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
