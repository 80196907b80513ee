/*
 * Callbacks a share implementation sends back, each tagged with the app type. SnsShareFragment
 * passes its listener field to every share it starts.
 */
package com.peldatia.nb.common.component.share;

public interface SnsShareListener {

    void onProgressShown(SnsShare.SnsAppType snsAppType);

    void onProgressHidden(SnsShare.SnsAppType snsAppType);

    void onShareCompleted(SnsShare.SnsAppType snsAppType);

    void onShareLaunched(SnsShare.SnsAppType snsAppType);

    void onAppSelected(SnsShare.SnsAppType snsAppType);

    void onCustomCommand(SnsShare.SnsAppType snsAppType, AbstractSnsShare.CustomCommand command, Object arg);

}
