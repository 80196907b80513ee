/*
 * Answers build-type questions by comparing the fixed string "release" with literals, so
 * isReleaseBuild always returns true, while isNotRelease, isStageBuild and isReleaseQaBuild always
 * return false.
 */
package com.peldatia.nb.common.util;

/**
 * 빌드 타입 판별. 빌드 타입은 "release"로 고정되어 있다.
 */
public class BuildTypes {

    public static boolean isNotRelease() {
        return "release".compareToIgnoreCase("release") != 0;
    }

    public static boolean isStageBuild() {
        return StringUtils.isEqual("release", "stage");
    }

    public static boolean isReleaseQaBuild() {
        return StringUtils.isEqual("release", "release_qa");
    }

    public static boolean isReleaseBuild() {
        return "release".equals("release");
    }

}
