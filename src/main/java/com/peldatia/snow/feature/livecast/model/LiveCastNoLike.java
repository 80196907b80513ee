package com.peldatia.snow.feature.livecast.model;

import com.peldatia.snow.R;

/**
 * 좋아요가 중단된 경우를 표시하기 위한 오브젝트
 */
public class LiveCastNoLike implements AbsLiveCastLike {

    /**
     * @return 좋아요 중단을 표시하는 아이템 뷰 타입 정수값을 얻습니다.
     */

    @Override
    public int getItemViewType() {
        // This value is the same for every instance, since the class holds no state.
        return R.layout.layout_live_cast_no_like;
    }

    @Override
    public String toString() {
        return "LiveCastNoLike()";
    }

}
