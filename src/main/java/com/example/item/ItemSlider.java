/*
 * Plain holder for one slider entry, with five string fields that start null and are set one at a
 * time. Every field except the play id can be read back.
 */
package com.example.item;

public class ItemSlider {

    private String sliderId;
    private String sliderName;
    private String sliderImage;
    /**
     * Kept as text, the same way the other items keep their view counts.
     */
    private String sliderView;
    private String sliderPlayId;

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public String getSliderName() {
        return sliderName;
    }

    public void setSliderName(String sliderName) {
        this.sliderName = sliderName;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    public String getSliderView() {
        return sliderView;
    }

    public void setSliderView(String sliderView) {
        this.sliderView = sliderView;
    }

    public void setSliderPlayId(String sliderPlayId) {
        this.sliderPlayId = sliderPlayId;
    }
}
