/*
 * Runnable that keeps the license name or URL given to its factory and, when run, passes it to
 * SenseTimeLicenseHelper.downloadLicense on whatever thread runs it.
 */
package com.peldatia.nb.common.camera.facedetection;

final /* synthetic */ class SenseTimeLicenseHelper$$Lambda$1 implements Runnable {
    private final String arg$1;
    
    private SenseTimeLicenseHelper$$Lambda$1(String str) {
        this.arg$1 = str;
    }
    
    public static Runnable lambdaFactory$(String str) {
        return new SenseTimeLicenseHelper$$Lambda$1(str);
    }
    
    @Override
    public void run() {
        SenseTimeLicenseHelper.downloadLicense(this.arg$1);
    }
}
