/*
 * Base for native adapters that scale, place and rotate one RelativeLayout holding the ad.
 * loadAd(AdBase) runs the common load, computes static design dimensions once from display
 * density, and builds adLayout on first use. show calls the subclass bindView, scales the layout
 * to fit a target box, then translates or rotates it according to Constant.screenDirection.
 * adLayout must exist before show, so loadAd has to run first.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.ViewUtils;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

public abstract class NativeAdAdapter extends AdAdapter {

    /**
     * These are static, so every native adapter shares the first computed size; both zero means
     * not yet measured.
     */
    protected static int designWidth = 0;
    protected static int designHeight = 0;
    public RelativeLayout adLayout;

    @Override
    public void loadAd(AdBase adBase) {
        super.loadAd(adBase);

        if (designWidth == 0 && designHeight == 0) {

            WindowManager wm = (WindowManager) AppStart.mApp.getSystemService(Context.WINDOW_SERVICE);
            // With no window service this returns before adLayout is built, leaving it null.
            if (wm == null) return;
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }
            //先以竖屏设计,固定设计宽高
            designWidth = (int) (metrics.density * 320.0f);
            designHeight = (int) (metrics.density * 250.0f);

        }

        if (adLayout == null) {
            //全局控制窗口布局
            adLayout = new RelativeLayout(AppStart.mApp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(designWidth, designHeight);
            adLayout.setLayoutParams(params);
            adLayout.setBackgroundColor(Constant.nativeBackgroundColor);
        }
    }

    public abstract void bindView(String page);

    /**
     * Passing -1 for width or height means the full screen side, and -1 for a margin centres the
     * box on that axis; for directions other than 0, the screen sides used are swapped.
     */
    public void show(int width, int height, int margin_left, int margin_top, String page) {

        bindView(page);

        if (Constant.screenDirection == 0) {
            //竖屏
            if (width == -1) width = AdSize.getWidthPixels();
            if (height == -1) height = AdSize.getHeightPixels();

        } else {
            if (width == -1) width = AdSize.getHeightPixels();
            if (height == -1) height = AdSize.getWidthPixels();
        }

        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
        layoutParams.width = designWidth;
        layoutParams.height = designHeight;

        float radio = 0.0f;

        // Example: a 960x750 design (ratio 1.28) into 1080x1920 (0.5625). The design is relatively
        // wider, so width limits: radio = 1.125, giving 1080x843.75.
        if (designWidth * 1.0f / (designHeight * 1.0f) < (width * 1.0f) / (height * 1.0f)) {
            //根据高度按比例缩放
            radio = (height * 1.0f) / (designHeight * 1.0f);
        } else {
            //根据宽度按比例缩放
            radio = (width * 1.0f) / (designWidth * 1.0f);
        }

        ViewUtils.setScaleX(adLayout, radio);
        ViewUtils.setScaleY(adLayout, radio);

        float width_real = radio * designWidth;
        float height_real = radio * designHeight;

        // These centre the scaled box inside the target: here (1080-1080)/2 = 0 and
        // (1920-843.75)/2 = 538.125.
        float translationX = (width - width_real) / 2.0f;
        float translationY = (height - height_real) / 2.0f;

        // Half the size gained by scaling, here 60 and 46.875, is added to the offsets.
        float moveLeft = (width_real - designWidth) / 2.0f;
        float moveTop = (height_real - designHeight) / 2.0f;

        //根据屏幕方向进行对齐摆放
        if (Constant.screenDirection == 0) {

            //竖屏模式

            if (margin_left == -1) {
                margin_left = (AdSize.getWidthPixels() - width) / 2;
            }
            if (margin_top == -1) {
                margin_top = (AdSize.getHeightPixels() - height) / 2;
            }

            ViewUtils.setTranslationX(adLayout, margin_left + translationX + moveLeft);
            ViewUtils.setTranslationY(adLayout, -(margin_top + translationY + moveTop));

        } else if (Constant.screenDirection == 5) {

            //向左旋转90度
            float move_left = (designWidth - designHeight) / 2.0f;
            if (margin_left == -1) {
                margin_left = (AdSize.getHeightPixels() - width) / 2;
            }

            if (margin_top == -1) {
                margin_top = (AdSize.getWidthPixels() - height) / 2;
            } else {
                // A given top margin is mirrored to the opposite edge before use, while the left
                // margin is used as given; the direction 3 branch mirrors the left margin instead.
                margin_top = AdSize.getWidthPixels() - height - margin_top;
            }

            // After rotation, the horizontal translation is built from the top-margin terms and
            // the vertical one from the left-margin terms.
            ViewUtils.setTranslationX(adLayout, margin_top + translationY + moveTop - move_left);
            ViewUtils.setTranslationY(adLayout, -(margin_left + translationX + moveLeft + move_left));

            ViewUtils.setRotation(adLayout, -90f);

        } else if (Constant.screenDirection == 3) {

            //向右旋转90度
            float move_left = (designWidth - designHeight) / 2.0f;

            if (margin_left == -1) {
                margin_left = (AdSize.getHeightPixels() - width) / 2;
            } else {
                margin_left = AdSize.getHeightPixels() - width - margin_left;
            }

            if (margin_top == -1) {
                margin_top = (AdSize.getWidthPixels() - height) / 2;
            }

            ViewUtils.setTranslationX(adLayout, margin_top + translationY + moveTop - move_left);
            ViewUtils.setTranslationY(adLayout, -(margin_left + translationX + moveLeft + move_left));
            // A screenDirection other than 0, 5 or 3 gets the scale but no translation or
            // rotation.
            ViewUtils.setRotation(adLayout, 90f);
        }

    }

    /**
     * Returns null until a loadAd has built the layout.
     */
    public View getNativeView() {
        return adLayout;
    }
}
