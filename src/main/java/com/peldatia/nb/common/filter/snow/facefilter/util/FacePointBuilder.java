/*
 * Converts a face landmark point list into a reordered and extended layout. transformLandmarks
 * unpacks a flat x,y float array into points, passes them to expandLandmarks, and packs the
 * returned points back into a flat array. expandLandmarks reverses the first 33 points and swaps
 * paired indices across the face. When the array has room, it then overwrites slots from 106
 * upward with points derived from the reordered set using midPoint and interpolatePoint.
 */
package com.peldatia.nb.common.filter.snow.facefilter.util;

import android.graphics.PointF;

public class FacePointBuilder {
	/**
	 * Averages each coordinate; e.g. (2,4) and (6,10) give (4,7).
	 */
	private static PointF midPoint( PointF p1, PointF p2 ) {
		return new PointF( ( p1.x + p2.x ) / 2f, ( p1.y + p2.y ) / 2f );
	}

	/**
	 * Returns p1 + interval*(p2 - p1): 0 gives p1, 1 gives p2, and values above 1 extend past p2
	 * along the same line; e.g. p1=(0,0), p2=(10,4) and interval 1.7 give (17,6.8).
	 */
	private static PointF interpolatePoint( PointF p1, PointF p2, float interval ) {
		PointF delta = new PointF( p2.x - p1.x, p2.y - p1.y );
		return new PointF( p1.x + interval * delta.x, p1.y + interval * delta.y );
	}


	/*
	* Splits a flat x/y array into points, reorders and extends them
	* with expandLandmarks and flattens the result again.
	* */
	public static float[] transformLandmarks(float[] landmarks){

		// Null or empty input yields null rather than an empty array.
		if( landmarks == null || landmarks.length < 1){
			return null;
		}
		// An odd trailing value is dropped: length 5 gives 2 points, and the loop bound stops
		// before the unpaired last entry.
		PointF []tempPointF = new PointF[landmarks.length / 2];

		for (int i = 0; i < landmarks.length - 1; i += 2) {
			PointF tempPoint = new PointF(landmarks[i], landmarks[i+1]);
			tempPointF[i/2]  = tempPoint;
		}

		// 좌표계 보정
		PointF []fixPointF = expandLandmarks(tempPointF);
		// The output holds two floats per point returned by expandLandmarks, whose array has the
		// same length as its input.
		float []floatPoints = new float[fixPointF.length * 2];
		int idx = 0;
		for (PointF point : fixPointF) {
			floatPoints[idx++] = point.x;
			floatPoints[idx++] = point.y;
		}

		return floatPoints;

	}


	public static PointF[] expandLandmarks( PointF[] landmarks ) {
		if ( landmarks == null ) return null;

		// arraycopy copies references, so slots not reassigned below share the caller's PointF
		// objects, while the derived points further down are new objects.
		PointF[] newlandmarks = new PointF[landmarks.length];

		System.arraycopy(landmarks, 0, newlandmarks, 0, landmarks.length);

		// Reverses slots 0 to 32: input 0 lands at 32 and input 32 at 0.
		for ( int i = 0; i < 33; i++ ) {
			newlandmarks[32 - i] = landmarks[i];
		}

		{
			// swap left and right landmarks

			newlandmarks[33] = landmarks[42];
			// Every read here comes from the untouched input array, so paired writes such as 34
			// from 41 and 41 from 34 swap correctly in any order; indices up to 105 mean the input
			// must hold at least 106 points.
			newlandmarks[34] = landmarks[41];
			newlandmarks[35] = landmarks[40];
			newlandmarks[36] = landmarks[39];
			newlandmarks[37] = landmarks[38];

			newlandmarks[64] = landmarks[71];
			newlandmarks[65] = landmarks[70];
			newlandmarks[66] = landmarks[69];
			newlandmarks[67] = landmarks[68];

			newlandmarks[42] = landmarks[33];
			newlandmarks[41] = landmarks[34];
			newlandmarks[40] = landmarks[35];
			newlandmarks[39] = landmarks[36];
			newlandmarks[38] = landmarks[37];

			newlandmarks[71] = landmarks[64];
			newlandmarks[70] = landmarks[65];
			newlandmarks[69] = landmarks[66];
			newlandmarks[68] = landmarks[67];

			newlandmarks[52] = landmarks[61];
			newlandmarks[53] = landmarks[60];
			newlandmarks[72] = landmarks[75];
			newlandmarks[54] = landmarks[59];
			newlandmarks[55] = landmarks[58];
			newlandmarks[78] = landmarks[79];
			newlandmarks[57] = landmarks[62];
			newlandmarks[73] = landmarks[76];
			newlandmarks[56] = landmarks[63];

			newlandmarks[61] = landmarks[52];
			newlandmarks[60] = landmarks[53];
			newlandmarks[75] = landmarks[72];
			newlandmarks[59] = landmarks[54];
			newlandmarks[58] = landmarks[55];
			newlandmarks[79] = landmarks[78];
			newlandmarks[62] = landmarks[57];
			newlandmarks[76] = landmarks[73];
			newlandmarks[63] = landmarks[56];

			newlandmarks[74] = landmarks[77];

			newlandmarks[104] = landmarks[105];
			newlandmarks[77] = landmarks[74];
			newlandmarks[105] = landmarks[104];
			newlandmarks[80] = landmarks[81];
			newlandmarks[82] = landmarks[83];

			newlandmarks[47] = landmarks[51];
			newlandmarks[48] = landmarks[50];

			newlandmarks[81] = landmarks[80];
			newlandmarks[83] = landmarks[82];

			newlandmarks[51] = landmarks[47];
			newlandmarks[50] = landmarks[48];

			newlandmarks[84] = landmarks[90];
			newlandmarks[96] = landmarks[100];
			newlandmarks[85] = landmarks[89];
			newlandmarks[86] = landmarks[88];
			newlandmarks[97] = landmarks[99];

			newlandmarks[103] = landmarks[101];
			newlandmarks[95] = landmarks[91];
			newlandmarks[94] = landmarks[92];

			newlandmarks[90] = landmarks[84];
			newlandmarks[100] = landmarks[96];
			newlandmarks[89] = landmarks[85];
			newlandmarks[88] = landmarks[86];
			newlandmarks[99] = landmarks[97];
			newlandmarks[101] = landmarks[103];
			newlandmarks[91] = landmarks[95];
			newlandmarks[92] = landmarks[94];

		}

		// Derived points read from newlandmarks, so they use the already reordered positions and
		// this block must stay after the swaps. Each center is the plain average of three points,
		// e.g. x values 9, 15 and 12 give 12.
		if ( landmarks.length > 106 ) {
			// eye center

			newlandmarks[106] = new PointF((newlandmarks[3].x + newlandmarks[9].x + newlandmarks[82].x)/3.0f,
										   (newlandmarks[3].y + newlandmarks[9].y + newlandmarks[82].y)/3.0f);

			newlandmarks[107] = new PointF((newlandmarks[23].x + newlandmarks[29].x + newlandmarks[83].x)/3.0f,
											(newlandmarks[23].y + newlandmarks[29].y + newlandmarks[83].y)/3.0f);

		}

		if ( landmarks.length > 109 ) {
			// eyebrow

			float scale = 1.7f;

			// With scale 1.7 each point lies 70 percent of the first-to-second distance beyond the
			// second point.
			newlandmarks[108] = interpolatePoint( newlandmarks[52], newlandmarks[34], scale );
			newlandmarks[109] = interpolatePoint( newlandmarks[55], newlandmarks[36], scale );
			// Slot 110 is the midpoint of the same two extrapolated points stored in 109 and 111.
			newlandmarks[110] = midPoint( interpolatePoint( newlandmarks[55], newlandmarks[36], scale ), interpolatePoint( newlandmarks[58], newlandmarks[39], scale ) );
			newlandmarks[111] = interpolatePoint( newlandmarks[58], newlandmarks[39], scale );
			newlandmarks[112] = interpolatePoint( newlandmarks[61], newlandmarks[41], scale );
		}

		{
			// face outline
			if ( landmarks.length > 113 ) {
				// The factor 3.1 places these three points much further beyond their targets,
				// measured from point 49, than the eyebrow points.
				float scale = 3.1f;

				newlandmarks[113] = interpolatePoint( newlandmarks[49], newlandmarks[64], scale );
				newlandmarks[114] = midPoint(newlandmarks[113], interpolatePoint( newlandmarks[49], newlandmarks[71], scale ));
				newlandmarks[115] = interpolatePoint( newlandmarks[49], newlandmarks[71], scale );

				// Slots 116 to 120 all extend from point 45 through side points with factors 1.9
				// and 2.3, and 119 is the midpoint of the points stored in 118 and 120.
				newlandmarks[116] = interpolatePoint( newlandmarks[45], newlandmarks[2], 1.9f );


				newlandmarks[117] = interpolatePoint( newlandmarks[45], newlandmarks[30], 1.9f );

				newlandmarks[118] = interpolatePoint( newlandmarks[45], newlandmarks[9], 2.3f );	// 관자놀이
				newlandmarks[119] = midPoint(interpolatePoint( newlandmarks[45], newlandmarks[9], 2.3f ), interpolatePoint( newlandmarks[45], newlandmarks[23], 2.3f ));
				newlandmarks[120] = interpolatePoint( newlandmarks[45], newlandmarks[23], 2.3f );	// 관자놀이
			}

		}

		return newlandmarks;
	}





}
