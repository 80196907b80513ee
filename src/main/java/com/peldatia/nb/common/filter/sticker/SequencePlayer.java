/*
 * Maps elapsed playback time to a frame index and play count for a frame sequence, writing them
 * into a PlayResultInfo. setPlaybackRange configures an intro of startOffset frames and an
 * optional looping range, and fillPlayResult reads that state under the instance lock.
 */
package com.peldatia.nb.common.filter.sticker;

import com.snowcorp.snow.camera.sticker.player.PlayResultInfo;

public class SequencePlayer {
	protected int lastFrame = -1;
	protected long lastTime = -1;
	protected int startOffset = 0;
	protected int loopStart = -1;
	protected int loopEnd = -1;
	protected int playedCount = 0;
	
	private boolean isInLoop(int frame) {
		if(frame >= startOffset && loopStart != -1 && loopEnd != -1)
			return true;
		else
			return false;
	}
	
	public PlayResultInfo fillPlayResult(long playStartTime, long currentTime, PlayResultInfo playResultInfo) {
		synchronized (this) {
			// When currentTime is before playStartTime, the result object is returned unchanged,
			// possibly null.
			long time = (currentTime - playStartTime);

			if(time >= 0) {
				if(playResultInfo == null)
					playResultInfo = new PlayResultInfo();

				// frame interval in milliseconds
				int frame = (int) (time / 41L);

				if (isInLoop(frame)) {
					int frameIndiceLen = loopEnd - loopStart + 1;
					// Example: startOffset 10 and loop 3..7 give length 5; frame 23 yields play
					// count 1+13/5=3 and index 3+13%5=6.
					int playCount = 1 + (frame - startOffset) / frameIndiceLen;
					// The changed flag compares against the count the passed-in object kept from
					// the previous call.
					playResultInfo.setPlayCountChanged(playResultInfo.getPlayCount() == playCount ? false : true);
					playResultInfo.setPlayCount(playCount);
					playResultInfo.setFrameIndex(loopStart + (frame - startOffset) % frameIndiceLen);
					playResultInfo.setStartTime(playStartTime);
				} else {
					// Without an active loop, frames repeat every startOffset frames: startOffset
					// 10 and frame 23 give count 2 and index 3.
					int playCount = (frame / startOffset);
					playResultInfo.setPlayCountChanged(playResultInfo.getPlayCount() == playCount ? false : true);
					playResultInfo.setPlayCount(playCount);
					playResultInfo.setFrameIndex(frame % startOffset);
					playResultInfo.setStartTime(playStartTime);
				}
				playResultInfo.setFinished(false);
			}
			return playResultInfo;
		}
	}
	
	public void resetPosition() {
		lastFrame = -1;
		lastTime = -1;
	}
	
	public void setPlaybackRange(int startPos, int loopStart, int loopEnd) {
		startOffset = startPos;
		
		// A loop is kept only when loopStart is strictly below loopEnd; otherwise both become -1,
		// which makes isInLoop false.
		if(loopStart < loopEnd) {
			this.loopStart = loopStart;
			this.loopEnd = loopEnd;
		} else {
			this.loopStart = -1;
			this.loopEnd = -1;
		}
	}
	
	public void reset() {
		lastFrame = -1;
		lastTime = -1;
		playedCount = 0;
	}
}
