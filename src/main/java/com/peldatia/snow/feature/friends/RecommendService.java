/*
 * Retrofit endpoint that POSTs to friend/familiar and emits the reply as an RxJava Observable of
 * CodeResponse holding FamiliarFriend.
 */
package com.peldatia.snow.feature.friends;

import com.peldatia.snow.feature.response.CodeResponse;
import com.peldatia.snow.feature.response.FamiliarFriend;

import retrofit2.http.POST;

import rx.Observable;

public interface RecommendService {
  @POST("friend/familiar")
  Observable<CodeResponse<FamiliarFriend>> getFamiliarFriends();
}
