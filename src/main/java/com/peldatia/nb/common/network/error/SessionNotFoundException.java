package com.peldatia.nb.common.network.error;

/**
 * session 정보를 찾을 수 없는 경우에 대한 에러
 * */
public class SessionNotFoundException extends SnowApiServerException{

    /**
     * Adds no state. Both arguments go to SnowApiServerException unchanged.
     */
    public SessionNotFoundException(int type, String description) {
        super(type, description);
    }
}
