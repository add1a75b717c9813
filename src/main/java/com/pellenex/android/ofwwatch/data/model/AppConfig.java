/*
 * Carries app branding read from JSON: a logo, a theme string, three lists of screen images and a
 * raw onboarding conversation element. Every field is marked @Ignore, so the ORM table annotation
 * stores none of them. Gson still fills them. getFitImageUrl picks one image URL per list for a
 * given target size, and the three *FitUrl methods only pick which list to pass.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.timeline.Logo;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.List;

import timber.log.Timber;

@Table(name="AppConfig")
public class AppConfig {
    @SerializedName("logo")
    @Expose
    @Ignore
    Logo logo;

    @SerializedName("start_screen")
    @Expose
    @Ignore
    List<ScreenImage> startScreen;

    @SerializedName("main_screen")
    @Expose
    @Ignore
    List<ScreenImage> mainScreen;

    @SerializedName("theme")
    @Expose
    @Ignore
    String theme;

    @SerializedName("on_boarding")
    @Expose
    @Ignore
    List<ScreenImage> onBoarding;

    @SerializedName("onboarding_conversation")
    @Expose
    @Ignore
    private JsonElement onboardingConversation;

    @Expose
    @Ignore
    private BrandProperty property;

    public Logo getLogo() {
        return logo;
    }

    public List<ScreenImage> getStartScreen() {
        return startScreen;
    }

    public List<ScreenImage> getMainScreen() {
        return mainScreen;
    }

    public List<ScreenImage> getOnBoarding() {
        return onBoarding;
    }

    public String getTheme() {
        return theme;
    }

    public String getStartScreenFitUrl(int width, int height) {
        return getFitImageUrl(startScreen, width, height);
    }

    public String getOnboardingFitUrl(int width, int height) {
        return getFitImageUrl(onBoarding, width, height);
    }

    public String getMainScreenFitUrl(int width, int height) {
        return getFitImageUrl(mainScreen, width, height);
    }

    /**
     * Returns null for a null or empty list. Otherwise it keeps the image with the largest
     * whole-number scale that fits both dimensions. Example for a 720x1280 target: a 1440x2560
     * image gives min(2, 2) = 2 and is chosen. A later 720x1280 image gives 1, which is below 2,
     * so it is skipped.
     */
    public String getFitImageUrl(List<ScreenImage> screenImages, int width, int height) {
        if(!(screenImages != null && !screenImages.isEmpty())) return null;

        ScreenImage result = null;
        int scalingFactor = 1;

        try {
            for (ScreenImage screenImage : screenImages) {
                int matchFactor = Math.min(screenImage.getWidthIntValue() / width, screenImage.getHeightIntValue() / height);
                // Uses >= so that of two images with the same scale the later one wins. Integer
                // division gives 0 for any image smaller than the target, and 0 never passes
                // because the scale starts at 1.
                if (matchFactor >= scalingFactor) {
                    scalingFactor = matchFactor;
                    result = screenImage;
                }
            }
        } catch (Exception e) {
            // A zero width or height throws ArithmeticException on the division. So does any
            // failure inside the loop. Either one ends the scan, and the best image found so far
            // is kept.
            Timber.w(e, "Error");
        }

        // Falls back to the first image when none was at least as large as the target in both
        // dimensions, or when the scan failed first.
        if(result == null) {
            result = screenImages.get(0);
        }

        return result.getUrl();
    }

    public BrandProperty getProperty() {
        return property;
    }

    public void setProperty(BrandProperty property) {
        this.property = property;
    }

    public JsonElement getOnboardingConversation() {
        return onboardingConversation;
    }

    public void setOnboardingConversation(JsonElement onboardingConversation) {
        this.onboardingConversation = onboardingConversation;
    }
}
