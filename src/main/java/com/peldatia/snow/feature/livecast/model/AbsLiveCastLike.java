package com.peldatia.snow.feature.livecast.model;

/**
 * 좋아요에 관련된 정보를 담은 인터페이스
 */
public interface AbsLiveCastLike {
    /**
     * 해당 정보를 어떤 뷰 타입으로 구현할 것인가에 대한 정보.
     *
     * @return 이벤트 뷰 아이템의 타입 정수값을 얻습니다.
     */
    int getItemViewType();
}
