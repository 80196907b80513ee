/*
 * Fetches friend suggestions from FriendBO: loadAll gets the first page of all three sections in
 * one call, and loadPage then fetches one section's next page. Each section keeps its own page
 * counter, starting at 1. A successful loadAll moves all three counters to 2, and each successful
 * loadPage advances only its own section. The standardTime returned by loadAll is sent with every
 * page request, so pages stay tied to that first load.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.FriendTobeAddedMeResponse;
import com.peldatia.snow.object.response.friend.tobe.all.know.FriendTobeKnowResponse;
import com.peldatia.snow.object.response.friend.tobe.all.mayknow.FriendTobeMayKnowResponse;

import java.util.concurrent.atomic.AtomicInteger;

public class TobeFriendDataLoader {
    /**
     * Next page to request for each section; it only advances on success, so a failed request asks
     * for the same page again.
     */
    private AtomicInteger addedMePageIndex = new AtomicInteger(1);
    private AtomicInteger knowPageIndex = new AtomicInteger(1);
    private AtomicInteger mayKnowPageIndex = new AtomicInteger(1);
    /**
     * Zero until loadAll answers, then the response's standard time, or -1 after a loadAll error.
     */
    private long standardTime;

    public void loadAll(final SimpleListenerOnUiThread<FriendTobeAllResponse> listener) {
        FriendBO.fetchFriendTobeAll(new SimpleListener<FriendTobeAllResponse>() {
            @Override
            public void onSuccess(FriendTobeAllResponse data) {
                // The first response already holds page 1, so the next loadPage for any section
                // asks for page 2.
                addedMePageIndex.incrementAndGet();
                knowPageIndex.incrementAndGet();
                mayKnowPageIndex.incrementAndGet();
                standardTime = data.getStandardTime();
                listener.onSuccess(data);

            }

            @Override
            public void onError(Throwable throwable) {
                standardTime = -1;
                listener.onError(throwable);
            }
        });
    }


    /**
     * Only KNOW, MAY_KNOW and ADDED_ME issue a request; for any other type nothing is fetched and
     * the listener is never called.
     */
    public void loadPage(BaseTobeFriendViewModel.TobeFriendType type, final SimpleListenerOnUiThread<BaseObject> listener) {
        switch (type) {
            case KNOW:
                FriendBO.fetchFriendObject(standardTime, knowPageIndex.get(), type.getCode(), FriendTobeKnowResponse.class, new SimpleListener<FriendTobeKnowResponse>() {
                    @Override
                    public void onSuccess(FriendTobeKnowResponse data) {
                        knowPageIndex.incrementAndGet();
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
                break;
            case MAY_KNOW:
                FriendBO.fetchFriendObject(standardTime, mayKnowPageIndex.get(), type.getCode(), FriendTobeMayKnowResponse.class, new SimpleListener<FriendTobeMayKnowResponse>() {
                    @Override
                    public void onSuccess(FriendTobeMayKnowResponse data) {
                        mayKnowPageIndex.incrementAndGet();
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
                break;
            case ADDED_ME:
                FriendBO.fetchFriendObject(standardTime, addedMePageIndex.get(), type.getCode(), FriendTobeAddedMeResponse.class, new SimpleListener<FriendTobeAddedMeResponse>() {
                    @Override
                    public void onSuccess(FriendTobeAddedMeResponse data) {
                        addedMePageIndex.incrementAndGet();
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
                break;
        }
    }

    public interface More {
        boolean isLoading();
    }

}
