/*
 * Plays the floating heart effect for likes near a user-info view and reuses ImageViews through
 * two pools. Each call picks a small heart level from 0 to 7 or, one time in eleven, a big burst.
 * It then takes or creates a view, positions it with margins relative to the anchor view and
 * starts a random translate-rotate animation. The end listener hides the view, returns it to the
 * pool that matches the level in its tag and lowers the active count.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class LikeAnimationManager {

    /**
     * Hidden views waiting for reuse. Each view stays in the container it was first added to, and
     * the pools keep big and small views apart.
     */
    private Queue<ImageView> smallPool = new LinkedList<ImageView>();
    private Queue<ImageView> bigPool = new LinkedList<ImageView>();
    private RelativeLayout bigContainer;
    private RelativeLayout smallContainer;
    private AtomicInteger activeCount = new AtomicInteger(0); 
    
    private Random random = new Random();
    private long lastAnimTime = 0;
    private int lastLevel = 0;

    public LikeAnimationManager(RelativeLayout animationBigContainer, RelativeLayout animationContainer) {
        this.bigContainer = animationBigContainer;
        this.smallContainer = animationContainer;
    }
    
    private ImageView createImageView() {
        ImageView imageView = new ImageView(smallContainer.getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setBackground(ContextCompat.getDrawable(smallContainer.getContext(), R.drawable.heart_level_list_drawable));

        return imageView;
    }

    /**
     * Inserts at index 0 so the new heart sits below the views already in the group. A null group
     * is skipped, and a NullPointerException from addView is logged rather than thrown.
     */
    private void addViewSafely(ViewGroup viewGroup, View imageView) {
        if(viewGroup != null) {
            try {
                viewGroup.addView(imageView, 0);
            } catch(NullPointerException e) {
                NLog.error("LiveAnimationManager", e.getMessage(), e);
            }
        }
    }

    public void showLikeAnimation(View userInfoRoot) {
        final ImageView imageView;
        boolean isNewView = false;
        int maxActiveCount;
        final AnimationDrawable animDrawable;

        if(AppUtils.isAtLeastApi21()) {
            maxActiveCount = 30;
        } else {
            maxActiveCount = 20;
        }

        // Nothing is shown when the cap of running animations is reached (30 on API 21 and later,
        // else 20), when the anchor is null, or when less than 100 ms have passed since the last
        // start, so fast taps are thinned out.
        if (!(activeCount.get() < maxActiveCount && userInfoRoot != null && System.currentTimeMillis() - lastAnimTime >= 100)) {
            return;
        }

        // nextInt(11) gives 0 to 10, so only 10 picks the big burst, about 9 percent of calls; the
        // rest choose a small level from 0 to 7.
        int type = random.nextInt(11);
        final int level;
        if (type >= 10) {
            level = 8; // 크게 터질 때.
        } else {
            level = random.nextInt(8);
        }

        // When the small pool is empty, a new view is made even for a big heart. Otherwise the
        // pool matching the level is polled, and a new view is made only if that pool is empty.
        if (smallPool.size() == 0) { // 작은 풀이 비어 있으면 새로 만든다.
            imageView = createImageView();
            isNewView = true;
        } else {
            ImageView pooledView;
            if (level >= 8) {
                pooledView = bigPool.poll();
            } else {
                pooledView = smallPool.poll();
            }

            if (pooledView == null) {
                imageView = createImageView();
                isNewView = true;
            } else {
                imageView = pooledView;
            }
        }

        final int userInfoX = (int) userInfoRoot.getX();
        final int userInfoY = (int) userInfoRoot.getY();

        int tempLeft;
        int tempTop;
        Animation animation;
        LevelListDrawable levelListDrawable = (LevelListDrawable) imageView.getBackground();
        final int tempLevel;
        // Big hearts use levels 8 to 10, whose drawable is cast to AnimationDrawable and started.
        // Example: an anchor at x 100 and y 900 that is 600 wide and 300 high gives left 100 - 200
        // = -100 and top 900 - 300 = 600.
        if (level == 8) {
            tempLeft = userInfoX - (userInfoRoot.getWidth() / 3);
            tempTop = userInfoY - (userInfoRoot.getHeight());
            tempLevel = level + random.nextInt(3);
            levelListDrawable.setLevel(tempLevel);
            animDrawable = ((AnimationDrawable) levelListDrawable.getCurrent());
            animDrawable.start();
            int animId = (random.nextInt(2) == 0) ? R.anim.translate_rotate_big_01 : R.anim.translate_rotate_big_02;
            animation = AnimationUtils.loadAnimation(smallContainer.getContext(), animId);
        } else {
            tempLevel = level;
            animDrawable = null;
            // For small hearts, width is a sixth of the anchor width. With the same anchor, width
            // is 100 and top is 900 - 2*100 = 700. Left is 100 + 33 = 133 or 100 + 183 = 283,
            // depending on the animation chosen.
            int width = userInfoRoot.getWidth() / 6;
            tempTop = userInfoY - 2 * (userInfoRoot.getHeight() / 3);
            levelListDrawable.setLevel(level);
            if (random.nextInt(2) == 0) {
                tempLeft = userInfoX + width / 3;
                animation = AnimationUtils.loadAnimation(smallContainer.getContext(), R.anim.translate_rotate_01);
            } else {
                tempLeft = (int) (userInfoX + width * 1.833);
                animation = AnimationUtils.loadAnimation(smallContainer.getContext(), R.anim.translate_rotate_02);
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.leftMargin = tempLeft;
        params.topMargin = tempTop;
        imageView.setLayoutParams(params);
        // The tag holds the final level so the end listener can pick the pool, so it must be set
        // before the animation starts.
        imageView.setTag(tempLevel);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
                Integer tempLevel = (Integer) imageView.getTag();
                if (tempLevel != null) {
                    if (tempLevel < 8 && smallPool != null) {
                        smallPool.add(imageView);
                    } else if (tempLevel >= 8 && bigPool != null) {
                        bigPool.add(imageView);
                    }
                }
                if (animDrawable != null) {
                    animDrawable.stop();
                    animDrawable.setVisible(false, false);
                }
                if (activeCount != null) {
                    activeCount.decrementAndGet();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Reused views are already in their container; only new ones are added.
        if (isNewView) {
            if (tempLevel >= 8) {
                addViewSafely(bigContainer, imageView);
            } else {
                addViewSafely(smallContainer, imageView);
            }
        }

        imageView.setVisibility(View.VISIBLE);
        activeCount.incrementAndGet();
        imageView.startAnimation(animation);
        lastLevel = tempLevel;
        lastAnimTime = System.currentTimeMillis();
    }
}
