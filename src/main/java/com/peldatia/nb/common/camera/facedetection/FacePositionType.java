/*
 * Maps named face landmarks to one point taken or computed from a tracker's landmark array, for
 * two layouts: a 106-entry array read by getPointBySensetime and a 66-entry array read by
 * getPointByUlSee. Each constant overrides both methods, and each override either returns one
 * array element, averages several elements, or extrapolates from two. The sided constants (eyes,
 * chin corners, cheeks, nostrils, ears) hand the call to their mirror constant when isLeftOfFront
 * is true. They pass false in that call, so the mirror reads its own indexes and the chain stops
 * after one hop. A null array, an array shorter than its layout, or a constant with no point for a
 * layout gives null, so callers must check the result.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.graphics.PointF;

/**
 * Codes are unique and run 0 to 17 in declaration order; valueOf(int) returns the first constant
 * whose getCode matches, so a duplicate code would hide the later constant.
 */
public enum FacePositionType {
    CENTER_FACE(0) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // CENTER_FACE returns null for both layouts whatever the input, so no point can be
            // obtained for it here.
            return null;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            return null;
        }
    },
    NOSE(1) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // Only a minimum length is checked, so longer arrays are accepted; the element itself
            // is returned, not a new PointF, so changing the result changes the caller's landmark
            // array.
            PointF nosePoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                // 코의 맨 아래쪽 중심위치
                nosePoint = positions[46];
            }
            return nosePoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            // Same pattern for the 66-entry layout, reading index 30; isLeftOfFront is ignored
            // because this point is not sided.
            PointF nosePoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                // 코의 끝 중심위치
                nosePoint = positions[30];
            }
            return nosePoint;
        }
    },
    MOUTH(2) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthPoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                // Midpoint of entries 98 and 102, the same two elements MOUTH_TOP and MOUTH_BOTTOM
                // return, e.g. (120,300) and (122,340) give (121,320); the result is a new PointF.
                float x = (positions[98].x + positions[102].x) / 2.0f;
                float y = (positions[98].y + positions[102].y) / 2.0f;
                // 입 안쪽의 가로 중심위치
                mouthPoint = new PointF(x, y);
            }
            return mouthPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthPoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                // Here x and y come from different pairs: x averages 54 and 48, y averages 51 and
                // 57 (the MOUTH_TOP and MOUTH_BOTTOM entries of this layout); e.g. x values 140
                // and 100 give 120, y values 300 and 340 give 320.
                float x = (positions[54].x + positions[48].x) / 2.0f;
                float y = (positions[51].y + positions[57].y) / 2.0f;
                // 입 안쪽의 가로 중심위치
                mouthPoint = new PointF(x, y);
            }
            return mouthPoint;
        }
    },
    CENTER_EYE(3) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // Not sided, so isLeftOfFront is ignored; reads index 43 here and index 27 in the
            // 66-entry layout.
            PointF centerEyePoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                // 양쪽 눈 사이
                centerEyePoint = positions[43];
            }
            return centerEyePoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF centerEyePoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                // 양쪽 눈 사이
                centerEyePoint = positions[27];
            }
            return centerEyePoint;
        }
    },
    LEFT_EYE(4) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF leftEyePoint = null;
            // With true the request goes to RIGHT_EYE with false, which reads index 77; with false
            // this constant reads index 74. Every sided constant below follows the same swap, and
            // passing false is what prevents the two constants from calling each other forever.
            if(isLeftOfFront) {
                leftEyePoint = RIGHT_EYE.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    leftEyePoint = positions[74];
                }
            }
            return leftEyePoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF leftEyePoint = null;
            if(isLeftOfFront) {
                leftEyePoint = RIGHT_EYE.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    // Midpoint of entries 39 and 36, e.g. (80,100) and (60,104) give (70,102).
                    float x = (positions[39].x + positions[36].x) / 2.0f;
                    float y = (positions[39].y + positions[36].y) / 2.0f;
                    leftEyePoint = new PointF(x, y);
                }
            }
            return leftEyePoint;
        }
    },
    RIGHT_EYE(5) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF rightEyePoint = null;
            // Mirror of LEFT_EYE: true returns LEFT_EYE's index 74 point, false returns index 77.
            if(isLeftOfFront) {
                rightEyePoint = LEFT_EYE.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    rightEyePoint = positions[77];
                }
            }
            return rightEyePoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF rightEyePoint = null;
            if(isLeftOfFront) {
                rightEyePoint = LEFT_EYE.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    // Midpoint of entries 45 and 42 of the 66-entry layout; with true, LEFT_EYE's
                    // 39/36 midpoint is returned instead.
                    float x = (positions[45].x + positions[42].x) / 2.0f;
                    float y = (positions[45].y + positions[42].y) / 2.0f;
                    rightEyePoint = new PointF(x, y);
                }
            }
            return rightEyePoint;
        }
    },
    LEFT_CHIN(6) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF leftChinPoint = null;
            // With true, RIGHT_CHIN's element is returned (index 23 here); with false, index 9.
            if(isLeftOfFront) {
                leftChinPoint = RIGHT_CHIN.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    leftChinPoint = positions[9];
                }
            }
            return leftChinPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF leftChinPoint = null;
            // Swap as above; with false, index 6 of the 66-entry layout is returned.
            if(isLeftOfFront) {
                leftChinPoint = RIGHT_CHIN.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    leftChinPoint = positions[6];
                }
            }
            return leftChinPoint;
        }
    },
    RIGHT_CHIN(7) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF rightChinPoint = null;
            // With true, LEFT_CHIN's index 9 is returned; with false, index 23.
            if(isLeftOfFront) {
                rightChinPoint = LEFT_CHIN.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    rightChinPoint = positions[23];
                }
            }
            return rightChinPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF rightChinPoint = null;
            if(isLeftOfFront) {
                rightChinPoint = LEFT_CHIN.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    rightChinPoint = positions[10];
                }
            }
            return rightChinPoint;
        }
    },
    // 턱 아래쪽 중심
    BOTTOM_CHIN(8) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // Not sided; index 16 here and index 8 in the 66-entry layout.
            PointF bottomChinPoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                bottomChinPoint = positions[16];
            }
            return bottomChinPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF bottomChinPoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                bottomChinPoint = positions[8];
            }
            return bottomChinPoint;
        }
    },
    // 왼쪽 볼
    LEFT_CHEEK(9) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF leftCheekPoint = null;
            if(isLeftOfFront) {
                leftCheekPoint = RIGHT_CHEEK.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    // Centroid of entries 3, 9 and 82; e.g. (30,100), (60,190) and (90,130) give
                    // (60,140). Index 9 is also LEFT_CHIN's point in this layout.
                    float x = (positions[3].x + positions[9].x + positions[82].x) / 3.0f;
                    float y = (positions[3].y + positions[9].y + positions[82].y) / 3.0f;
                    leftCheekPoint = new PointF(x, y);
                }
            }
            return leftCheekPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF leftCheekPoint = null;
            if(isLeftOfFront) {
                // With false, a single element, index 3, is used here rather than an average.
                leftCheekPoint = RIGHT_CHEEK.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    leftCheekPoint = positions[3];
                }
            }
            return leftCheekPoint;
        }
    },
    // 오른쪽 볼
    RIGHT_CHEEK(10) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF rightCheekPoint = null;
            if(isLeftOfFront) {
                rightCheekPoint = LEFT_CHEEK.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    // Centroid of entries 23, 29 and 83, built the same way as LEFT_CHEEK; index
                    // 23 is RIGHT_CHIN's point in this layout.
                    float x = (positions[23].x + positions[29].x + positions[83].x) / 3.0f;
                    float y = (positions[23].y + positions[29].y + positions[83].y) / 3.0f;
                    rightCheekPoint = new PointF(x, y);
                }
            }
            return rightCheekPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF rightCheekPoint = null;
            if(isLeftOfFront) {
                // With false, index 13 of the 66-entry layout is returned.
                rightCheekPoint = LEFT_CHEEK.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    rightCheekPoint = positions[13];
                }
            }
            return rightCheekPoint;
        }
    },
    LEFT_NOSTRIL(11) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF leftNostrilPoint = null;
            if(isLeftOfFront) {
                leftNostrilPoint = RIGHT_NOSTRIL.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    // 코의 맨아래쪽과 인중 윗부분을 이은 선의 1/4 떨어진 위치를 구하기 위해
                    PointF offsetPoint = new PointF(0.25f * (positions[46].x - positions[49].x), 0.25f * (positions[46].y - positions[49].y));
                    // The offset from the line above is a quarter of the vector from entry 49 to
                    // entry 46. It is added to the midpoint of 47 and 48; e.g. 46=(100,200),
                    // 49=(100,220) give offset (0,-5), and 47=(90,205), 48=(94,207) give midpoint
                    // (92,206), so the result is (92,201).
                    float x =  (positions[47].x + positions[48].x) / 2.0f;
                    float y =  (positions[47].y + positions[48].y) / 2.0f;
                    leftNostrilPoint = new PointF(x + offsetPoint.x, y + offsetPoint.y);
                }
            }
            return leftNostrilPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF leftNostrilPoint = null;
            if(isLeftOfFront) {
                // With false, index 31 of the 66-entry layout is returned with no offset.
                leftNostrilPoint = RIGHT_NOSTRIL.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    leftNostrilPoint = positions[31];
                }
            }
            return leftNostrilPoint;
        }
    },
    RIGHT_NOSTRIL(12) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF rightNostrilPoint = null;
            if(isLeftOfFront) {
                rightNostrilPoint = LEFT_NOSTRIL.getPointBySensetime(positions, false);
            } else {
                if(positions != null && positions.length >= sPositionArrayLength) {
                    // 코의 맨아래쪽과 인중 윗부분을 이은 선의 1/4 떨어진 위치를 구하기 위해
                    PointF offsetPoint = new PointF(0.25f * (positions[46].x - positions[49].x), 0.25f * (positions[46].y - positions[49].y));
                    // Same offset as LEFT_NOSTRIL but applied to the midpoint of 50 and 51, so
                    // both nostrils are shifted by the same vector.
                    float x =  (positions[50].x + positions[51].x) / 2.0f;
                    float y =  (positions[50].y + positions[51].y) / 2.0f;
                    rightNostrilPoint = new PointF(x + offsetPoint.x, y + offsetPoint.y);
                }
            }
            return rightNostrilPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF rightNostrilPoint = null;
            if(isLeftOfFront) {
                // With false, index 35 of the 66-entry layout is returned.
                rightNostrilPoint = LEFT_NOSTRIL.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    rightNostrilPoint = positions[35];
                }
            }
            return rightNostrilPoint;
        }
    },
    // 입술 위쪽 중심
    MOUTH_TOP(13) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthTopPoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                // Same element MOUTH averages with index 102; returned directly, not copied.
                mouthTopPoint = positions[98];
            }
            return mouthTopPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthTopPoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                // Index 51, which MOUTH also uses for its y average in this layout.
                mouthTopPoint = positions[51];
            }
            return mouthTopPoint;
        }
    },
    // 입술 아래쪽 중심
    MOUTH_BOTTOM(14) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthBottomPoint = null;
            if(positions != null && positions.length >= sPositionArrayLength) {
                // Index 102 here and index 57 below, the other half of each MOUTH average.
                mouthBottomPoint = positions[102];
            }
            return mouthBottomPoint;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF mouthBottomPoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                mouthBottomPoint = positions[57];
            }
            return mouthBottomPoint;
        }
    },
    BROW(15) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // BROW has no point in the 106-entry layout; it always returns null there.
            return null;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF browPoint = null;
            if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                // Reflects entry 30 through entry 27, i.e. 2*p27 - p30, placing the point as far
                // beyond 27 as 30 is on the other side; e.g. 27=(50,40), 30=(50,70) give (50,10).
                browPoint = new PointF(positions[27].x + (positions[27].x - positions[30].x), positions[27].y + (positions[27].y - positions[30].y));
            }
            return browPoint;
        }
    },
    LEFT_EAR(16) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            // The ears also return null for the 106-entry layout, and isLeftOfFront is not
            // checked, so no swap happens here.
            return null;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF leftEarPoint = null;
            if(isLeftOfFront) {
                // With false, index 0 is returned; with true, RIGHT_EAR's index 16 is returned.
                leftEarPoint = RIGHT_EAR.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    leftEarPoint = positions[0];
                }
            }
            return leftEarPoint;
        }
    },
    RIGHT_EAR(17) {
        @Override
        public PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront) {
            return null;
        }

        @Override
        public PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront) {
            PointF rightEarPoint = null;
            if(isLeftOfFront) {
                // Mirror of LEFT_EAR: true returns index 0 through LEFT_EAR, false returns index
                // 16.
                rightEarPoint = LEFT_EAR.getPointByUlSee(positions, false);
            } else {
                if(positions != null && positions.length >= sUlSeePositionArrayLength) {
                    rightEarPoint = positions[16];
                }
            }
            return rightEarPoint;
        }
    };

    /**
     * Minimum array length for getPointBySensetime; the highest index any override reads there is
     * 102, so every read stays in bounds once this check passes.
     */
    private final static int sPositionArrayLength = 106;
    /**
     * Minimum array length for getPointByUlSee; the highest index read there is 57.
     */
    private static final int sUlSeePositionArrayLength = 66;
    /**
     * Set once by the constructor and read through getCode; valueOf(int) searches on it.
     */
    private final int mCode;

    FacePositionType(int code) {
        this.mCode = code;
    }

    /**
     * Linear scan over values(); negative codes skip the scan and return null, as do codes no
     * constant has, e.g. 5 returns RIGHT_EYE and 18 returns null. This overloads the compiler-made
     * valueOf(String), which still looks up by name and throws on an unknown name instead of
     * returning null.
     */
    public static FacePositionType valueOf(int code) {
        FacePositionType typeToReturn = null;
        if(code >= 0) {
            FacePositionType[] types = FacePositionType.values();
            for(FacePositionType type : types) {
                if(type.getCode() == code) {
                    typeToReturn = type;
                    break;
                }
            }
        }
        return typeToReturn;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Reads the 106-entry layout; returns null for a null or short array or where the constant
     * defines no point, otherwise an element of positions or a new PointF. isLeftOfFront only
     * changes the result for sided constants.
     */
    public abstract PointF getPointBySensetime(PointF[] positions, boolean isLeftOfFront);

    /**
     * Same contract for the 66-entry layout; every constant except CENTER_FACE defines a point
     * here.
     */
    public abstract PointF getPointByUlSee(PointF[] positions, boolean isLeftOfFront);
}
